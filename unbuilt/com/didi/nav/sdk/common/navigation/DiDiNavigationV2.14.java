package com.didi.nav.sdk.common.navigation;

import android.os.CountDownTimer;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import java.util.Map;

import app.navigation.NavConstants;
import b8.BigPictureData;
import c2.MethodMarker;
import c2.MethodRegistration;
import voice.presenter.VoiceViewContract;
import dialog.InnerWindowManager;
import dialog.NavStatusManager;
import app.nav.common.AppLogger;
import app.nav.common.NavUtils;
import app.assistant2.VoiceAssistCallback;
import app.navi.core.NaviCoreBase;
import z7.VoiceProgressCallback;

/**
 * The registration applies to every method name matched by this pattern.
 */
@MethodRegistration(methodModifiers = 1, methodReg = "\\w*")
public class DiDiNavigationV2 extends NaviCoreBase implements DiDiNavigationContract.NavigationCallbacks {

    private static final String TAG = "DiDiNavigationV2";

    public DiDiNavigationContract.NavigationView navView;

    public NavStatusManager dialogState;
    public InnerWindowManager dynamicViewState;

    public boolean isDestroyed = false;
    public String broadcastText = "";
    public String destinationName = "";

    public DiDiNavigationContract.NavigationView.NavigationClickListener navigationClickListener;
    public DiDiNavigationContract.NavigationCallbacks.ArrivedListener naviStateListener;

    public NaviMissionListener missionListener;
    public DiDiNavigationContract.NavigationCallbacks.RouteChangeListener missionStateCallback;
    public boolean isAllowVoiceAssist;
    public boolean isAllowTrafficCause = false;

    public boolean enableRouteCache = false;

    public NavigationAdapter navigationAdapter;
    /**
     * Starts at 0. showVoiceAssistCard refuses to open the card while this is 1, 2 or 3.
     */
    public int navStatus = 0;
    public BigPictureData bigPicture;
    public String routeId = "";
    public boolean isBigMode = false;
    public DynamicRouteListener dynamicRouteListener;

    /**
     * Starts as LIGHT. showVoiceAssistCard overwrites it with the 3D mode it applies, so it holds
     * the last mode this class set.
     */
    public NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;

    /**
     * Only created elsewhere. setAutoSetNaviMode(false) cancels it and drops the reference.
     */
    public CountDownTimer countDownTimer = null;
    public boolean isNorthUp = false;

    public int voiceProgress;

    /**
     * 设置路特征
     */
    @Override
    public void setRouteStrategy(boolean isAllowTollRoad, boolean isAllowHighWay,
                                 boolean isMinTime, boolean isAllowMainRoad, boolean isAllowAuxiliaryRoad, boolean isAllowOrderCharging) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setRouteStrategy (" +
                isAllowTollRoad + "," +
                isAllowHighWay + "," +
                isMinTime + "," +
                isAllowMainRoad + "," +
                isAllowAuxiliaryRoad + "," + isAllowOrderCharging +
                ")");
        // Most setters here forward to the adapter only when it exists. Calls made before it is
        // set are logged and then dropped.
        if (navigationAdapter != null) {
            navigationAdapter.setRouteStrategy(isAllowTollRoad, isAllowHighWay, isMinTime, isAllowMainRoad, isAllowAuxiliaryRoad, isAllowOrderCharging);
        }
    }

    @Override
    public void setNaviScene(int sceneValue) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setNaviScene (" + sceneValue + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setNaviScene(sceneValue);
        }
    }

    @Override
    public int getRemainDistance(int index) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: getRemainDistance (" + index + ")");
        // Without an adapter this returns 0, which looks the same as a real distance of zero.
        if (navigationAdapter != null) {
            return navigationAdapter.queryRemainDistance(index);
        }
        return 0;
    }

    // 视图状态映射：0→1，1→3，其他→0
    public final int convertViewState() {
        // A state of -1 maps to 0 without further reads. Otherwise the state is read again for
        // each comparison, so 0 gives 1, 1 gives 3, and anything else stays 0.
        int state = navView.getViewState();
        int result = 0;
        if (state != -1) {
            if (navView.getViewState() == 0) {
                result = 1;
            } else if (navView.getViewState() == 1) {
                result = 3;
            }
        }
        return result;
    }

    /**
     * 设置是否允许导航超速动画
     */
    @Override
    public void setIsAllowNaviOverspeedAnim(boolean allow) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setIsAllowNaviOverspeedAnim (" + allow + ")");
        if (navView != null) {
            navView.setIsAllowNaviOverspeedAnim(allow);
        }
    }

    @Override
    public void setIsAllowVoiceAssist(boolean isAllowVoiceAssist) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setIsAllowVoiceAssist (" + isAllowVoiceAssist + ")");
        // The flag is stored only when a view exists. With a null view the call changes nothing.
        if (navView != null) {
            this.isAllowVoiceAssist = isAllowVoiceAssist;
            navView.setIsAllowVoiceAssist(isAllowVoiceAssist);
            // The road condition view is shown whatever value was passed, including false.
            showRoadConditionView(true);
        }
    }

    @Override
    public void refreshRoute(int orderId) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: refreshRoute (" + orderId + ")");
        if (navigationAdapter != null) {
            navigationAdapter.refreshRoute(orderId);
            // The end big picture is hidden only after the adapter accepted the refresh. The order
            // id is added to the reason string for the log.
            hideNavEndBigPicture(true, "refreshRoute-" + orderId);
        }
    }

    @Override
    public void rejectChargeRoute() {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: rejectChargeRoute ()");
        NavigationAdapter kitAdapter = this.navigationAdapter;
        if (kitAdapter != null) {
            kitAdapter.rejectChargeRoute();
        }
    }

    @Override
    @MethodMarker
    public boolean isStateThreeOrFive() {
        return dialogState.isStateThreeOrFive();
    }

    @Override
    public void showRoadConditionView(boolean visible) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: showRoadConditionView (" + visible + ")");
        if (navView == null) {
            return;
        }
        RoadConditionView conditionView = navView.getRoadConditionView();
        if (conditionView != null) {
            if (visible) {
                conditionView.show();
            } else {
                conditionView.hide();
            }
        }
    }

    /**
     * 弹出语音助手
     *
     * @return 返回语音助手是否成功弹出
     */
    @Override
    public boolean showVoiceAssistCard(String mCardInfo, boolean mAutoFinish,
                                       VoiceAssistCallback mCallback, WakeScene mScene, boolean mExtend) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: showVoiceAssistCard (" + mCardInfo + "," + mAutoFinish + ","
                + mCallback + "," + mScene + "," + mExtend + ")");
        // Both the view and the adapter are needed: the card goes into the view, and the view mode
        // goes to the adapter.
        if (navView == null || navigationAdapter == null) {
            return false;
        }
        String name = dialogState.getStateName();
        AppLogger.logInfo(TAG, "onShowVoiceAssistCard getCurStateName:" + name + " navStatus=" + navStatus);
        // The card is only considered when this dialog check passes. Otherwise the method returns
        // false without touching any state.
        if (dialogState.isPasswayDialogShowing()) {
            // Big pictures are hidden before the card opens so they do not overlap it.
            if (dialogState.isBigWindowShowing()) {
                hideBigPicture(false, "showVoiceAssistCard");
            }
            if (dialogState.isStateSix()) {
                hideNavEndBigPicture(false, "showVoiceAssistCard");
            }

            // Nav status 1, 2 or 3 blocks the card. Any other value, including the default 0, lets
            // it through.
            if (navStatus != 1 && navStatus != 3 && navStatus != 2) {
                // The voice mode is turned on, MJO is disabled, inner windows are cleared and the
                // mission dialog is closed before showVoiceCard runs. The card then opens on a
                // cleared screen.
                setVoiceAssistMode(true);
                setEnableMJO(false);
                dynamicViewState.clearInnerWindow();

                naviMissionDialogDisMiss();

                navView.showVoiceCard(isAdapterNavigating(), mCardInfo, new VoiceProgressCallback() {
                    @Override
                    public void onProgress(VoiceViewContract holder, int progress) {
                        super.onProgress(holder, progress);
                        // Each progress update from the card is passed back to this instance
                        // through the static setProgress.
                        DiDiNavigationV2.setProgress(DiDiNavigationV2.this, progress);
                    }
                }, mAutoFinish, mCallback, mScene, mExtend);
                // The view mode is left alone while a dynamic view is shown or the nav state is
                // active. Those cases are only logged.
                if (!(dynamicViewState.isDynamicViewShow() || isNavStateActive())) {
                    // FULL_2D is kept as it is. Any other mode becomes FULL_3D_NORTH when
                    // north-up, or FULL_3D otherwise, and is sent to the adapter.
                    if (viewMode != NavigationAdapter.ViewMode.FULL_2D) {
                        if (isNorthUp) {
                            viewMode = NavigationAdapter.ViewMode.FULL_3D_NORTH;
                            navigationAdapter.setViewMode(viewMode);
                        } else {
                            viewMode = NavigationAdapter.ViewMode.FULL_3D;
                            navigationAdapter.setViewMode(viewMode);
                        }

                    }
                } else {
                    AppLogger.logInfo(TAG, "showVoiceAssistCard not handle Viewmodel for dy="
                            + dynamicViewState.isDynamicViewShow() + " mdest=" + isNavStateActive());
                }

                navView.refreshVoiceView();
                // Line margins are applied only when required, using the current paddings and the
                // cached 13dp value.
                if (isLineMarginRequired())
                    applyLineMargins(getBottomPadding(), getCachedCode(), getBigModeBottomOffset(), getCurrentBottom());
                // True is returned only on this path, after the card has been shown.
                return true;
            }
        }
        return false;
    }

    @Override
    @MethodMarker
    public String getDestinationName() {
        return destinationName;
    }

    public int cachedCode;

    // 13dp 换算为像素后缓存
    public final int getCachedCode() {
        // 0 means not yet computed. At a density of 2.0, 13dp becomes 26px and is then reused. If
        // the conversion ever gives 0, it is recomputed on the next call.
        if (cachedCode == 0) {
            cachedCode = NavUtils.dpToPx(context, 13);
        }
        return cachedCode;
    }

    /**
     * @return  是否显示了十字路口放大图
     */
    @Override
    @MethodMarker
    public boolean checkIfShowCrossCEOnBack(String isTrafficSource) {
        String msg = "checkIfShowCrossCEOnBack, source:" + isTrafficSource + ",";
        // The checks run from cheapest to most specific. Each failure returns false before any
        // view is changed.
        if (bigPicture == null) {
            AppLogger.logError(TAG, msg + "Drawable == null return");
            return false;
        }
        // No cross enlargement is shown while the big window is already up.
        if (dialogState.isBigWindowShowing()) {
            AppLogger.logError(TAG, msg + "isBigMode return");
            return false;
        }
        // 需要判断多个条件，看是否真实需要显示十字路口放大图
        if (!isNeedEffectCrossingEnlargement(isTrafficSource)) {
            return false;
        }
        // The mission card is hidden and the bottom views are updated before the big view appears,
        // so they make room for it.
        if (missionListener != null) {
            missionListener.needHideMission();
        }
        dynamicViewState.dispatchBottomViewUpdate();
        AppLogger.logInfo(TAG, msg + "true, show");
        // It reuses the cached bigPicture and its own type.
        showBigView("cachedBigViewData", bigPicture, bigPicture.getType());
        return true;
    }

    @Override
    public void selectMapLine(long id) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: selectMapLine (" + id + ")");
        if (navigationAdapter != null) {
            navigationAdapter.selectMapLine(id);
        }
    }

    @Override
    public void sendActionToNG(int i2) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: sendActionToNG (" + i2 + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.sendActionToNG(i2);
    }

    @Override
    public void setAccidentDialogState(long i, boolean dialogState) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setAccidentDialogState (" + i + "," + dialogState + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setAccidentDialogState(i, dialogState);
        }
    }

    @Override
    public void setAutoSetNaviMode(boolean autoSetMode) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setAutoSetNaviMode (" + autoSetMode + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setAutoSetNaviMode(autoSetMode);
        }
        // Turning auto mode off also cancels any pending countdown. The reference is cleared so
        // later null checks see no timer. Turning it on leaves the timer as it is.
        if (!autoSetMode && countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void setCalculateRouteCallback(NavConstants.CalculateRouteCallback callback) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setCalculateRouteCallback (" + callback + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setCalculateRouteCallback(callback);
        }
    }

    @Override
    public void setCurRoadNameVisible(boolean visible) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setCurRoadNameVisible (" + visible + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setCurRoadNameVisible(visible);
        }
    }

    @Override
    public void setDestinationPosition(LatLng latLng) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setDestinationPosition (" + latLng + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setDestinationPosition(latLng);
        }
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener listener) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setDynamicRouteListener (" + listener + ")");
        // Only stored here. It is not forwarded to the adapter.
        dynamicRouteListener = listener;
    }

    @Override
    public void setDynamicRouteState(boolean mIsDynamicRoute) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setDynamicRouteState (" + mIsDynamicRoute + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setDynamicRouteState(mIsDynamicRoute);
    }

    @Override
    public void setElementsInDestBestView(Map<MapElement, Integer> elementsMap, boolean flag) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setElementsInDestBestView (" + elementsMap + "," + flag + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setElementsInDestBestView(elementsMap, flag);
        }
    }

    @Override
    public void setGuideInfo(NaviPoi poi, String guideInfo) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setGuideInfo (" + poi + "," + guideInfo + ")");
        // Only the length of the guide text is logged, or "null" when it is absent.
        AppLogger.logInfo(TAG, "setGuideInfo, endPoi:" + poi + "recommendInfo size = " + (guideInfo == null ? "null" : guideInfo.length()));
        if (navigationAdapter != null) {
            navigationAdapter.setGuideInfo(poi, guideInfo);
        }
    }

    @Override
    public void setGuidelineDest(LatLng latLng) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setGuidelineDest (" + latLng + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setGuidelineDest(latLng);
    }

    @Override
    public void setKeepTrafficEvent(boolean keepTrafficEvent) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setKeepTrafficEvent (" + keepTrafficEvent + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setKeepTrafficEvent(keepTrafficEvent);
        }
    }

    @Override
    public void setLandScapeView(boolean isLandScape) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setLandScapeView (" + isLandScape + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setLandScapeView(isLandScape);
        }
    }

    @Override
    public void setMp3PkgDirName(String dirName) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setMp3PkgDirName (" + dirName + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setMp3PkgDirName(dirName);
        }
    }

    @Override
    public void setNGVoicePlayMode(int mode) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setNGVoicePlayMode (" + mode + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setNGVoicePlayMode(mode);
        }
    }

    @Override
    public void setNavigationClickListener(DiDiNavigationContract.NavigationView.NavigationClickListener listener) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setNavigationClickListener (" + listener + ")");
        // The listener is stored even when the view is null.
        this.navigationClickListener = listener;
        if (navView != null) {
            navView.setNavigationClickListener(listener);
        }
    }

    @Override
    public void setNeedIncreasePlayPriority(boolean needIncreasePlayPriority) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setNeedIncreasePlayPriority (" + needIncreasePlayPriority + ")");
        // The flag passed in is stored in enableRouteCache.
        this.enableRouteCache = needIncreasePlayPriority;
    }

    @Override
    public void setOnOrderTravel(boolean isOnOrder) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setOnOrderTravel (" + isOnOrder + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setOnOrderTravel(isOnOrder);
        }
    }

    @Override
    public void setOrderId(String orderId) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setOrderId (" + orderId + ")");
        // The order id is kept in routeId. It is not forwarded to the adapter.
        this.routeId = orderId;
    }

    @Override
    public void setPassPointNavMode(int passPointNavMode) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setPassPointNavMode (" + passPointNavMode + ")");
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setPassPointNavMode(passPointNavMode);
    }

    @Override
    @MethodMarker
    public void setRealDayNight(boolean isDay) {
        // Unlike the other setters, this one writes no log line.
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setRealDayNight(isDay);
    }

    @Override
    public void setSpecialLightMode(boolean isSpecialLightMode) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setSpecialLightMode (" + isSpecialLightMode + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setSpecialLightMode(isSpecialLightMode);
        }
    }

    @Override
    public void setTrafficDialogState(long i, boolean dialogState) {
        AppLogger.logInfo(TAG, "DiDiNavigationV2: setTrafficDialogState (" + i + "," + dialogState + ")");
        if (navigationAdapter != null) {
            navigationAdapter.setTrafficDialogState(i, dialogState);
        }
    }
}
