/*
 * Declares the two halves of a navigation screen and the numbers they share. NavigationCallback is
 * the controller side: it starts, pauses, resumes and stops guidance, chooses and refreshes
 * routes, moves the map camera, drives voice assist and accepts the nested listener types through
 * its set methods. NavigationClickListener is the view side: it draws panels, lanes, big pictures,
 * speed, traffic and route overlays. Each side refers to the other by type. The controller takes
 * its view in setCurrentNavView and returns it from getView, and the view takes the controller in
 * bindNavigation and as its ResultListener type argument. Clicks travel back through
 * ViewEventListener, which both interfaces can register via setNavigationClickListener, and the
 * fields here are all compile-time constants.
 */
package com.didi.nav.sdk.common.navigation;

import app.assistant2.VoiceAssistCallback;
import traffic.TrafficIcon;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import assistant.CompletionListener;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.Projection;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import roadevent.RoadEvent;
import mvp.ResultListener;
import navdata.BigPictureData;
import navinfo.DataPoint;
import model.MultiRouteEtaInfo;
import navdata.NavEndInfo;
import navinfo.RoadConditionInfo;
import overlay.RouteOverlay;
import navinfo.RoutePanel;
import navengine.CameraEvent;
import navengine.LaneInfo;
import app.navigation.NavDataInfo2;
import route.RouteConstants;
import app.navigation.RouteInfo;
import map.route.model.RemainTrafficInfo;
import voice.RouteParamInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every field in an interface is implicitly public static final, and each one here has a constant
 * initializer. Their values are therefore copied into compiled callers, and a change made here
 * reaches a caller only after that caller is rebuilt.
 */
public interface DiDiNavigationContract {
    /**
     * The four modes take the distinct values 1 to 4, in the order default, guide, overview, full,
     * although guide is declared first. Code that stores or compares these numbers relies on them
     * staying distinct.
     */
    int MODE_GUIDE = 2;
    int MODE_OVERVIEW = 3;
    int MODE_FULL = 4;
    int MODE_DEFAULT = 1;

    /**
     * Controller role. It holds actions on guidance and the map, queries of route and trip state,
     * and setters for the nested listener types. It reaches its view only through
     * setCurrentNavView and getView.
     */
    interface NavigationCallback {
        /**
         * The priority names are aliases over four numbers. PRIORITY_MIN and PRIORITY_LOW are 1,
         * PRIORITY_LOW_MID and PRIORITY_ALT are 2, PRIORITY_DEFAULT and PRIORITY_MID are 3, and
         * PRIORITY_HIGH is 4. Because of this, PRIORITY_DEFAULT == PRIORITY_MID is true and
         * ordering by value puts aliases at the same level.
         */
        int PRIORITY_HIGH = 4;
        int PRIORITY_MIN = 1;
        int PRIORITY_DEFAULT = 3;
        int PRIORITY_MID = 3;
        int PRIORITY_LOW = 1;
        int PRIORITY_LOW_MID = 2;
        /**
         * A String among the int priorities, and no priority itself. It is inlined into callers
         * just as the numbers are.
         */
        String DEFAULT_CODE = "999";
        int PRIORITY_ALT = 2;

        /**
         * An implementer that does not override this reports -1, which is never a valid list
         * position. Passing it to List.get throws IndexOutOfBoundsException, so a caller must test
         * for a negative result before indexing.
         */
        default int getRouteIndex() {
            return -1;
        }

        /**
         * This body and the other empty default bodies do nothing. An implementer that skips them
         * drops these notifications silently instead of failing to compile.
         */
        default void onViewReady() {}

        default void onEventAdded(long eventId) {}

        /**
         * Without an override the result is the literal 3, whatever was passed to setNaviType,
         * because that setter is a separate abstract method.
         */
        default int getNaviType() {
            return 3;
        }

        default void onRoadEventRemoved(RoadEvent roadEvent) {}

        /**
         * The view role declares setGuideVisible and setIsAllowNaviOverspeedAnim as abstract
         * methods with these same signatures. A class that implements both interfaces inherits a
         * default and an abstract version of each, so Java requires it to override both.
         */
        default void setGuideVisible(boolean visible) {}

        default void setIsAllowNaviOverspeedAnim(boolean isAllow) {}

        /**
         * Defaults to null, so callers need a null check. getLastNavSpeedInfo and the
         * SpeedListener registered by setSpeedInfoCallback also yield a NavSpeedInfo.
         */
        default NavSpeedInfo getSpeedInfo() {
            return null;
        }

        /**
         * Takes a String route id. selectMapLine, highLightAvoidJamMapLine, getRemainTrafficInfo
         * and getTrafficEventRoutePoints take a long instead, so the two forms need converting
         * before one can stand in for the other.
         */
        void chooseDynamicRoute(String routeId);

        /**
         * Registers a supplier instead of a list, so getZoomElements can be asked again on each
         * use. zoomAndOverView takes its element list directly.
         */
        void setZoomParamsGetter(ZoomBestParamsGetter zoomBestParamsGetter);

        void changeToLightNav();

        /**
         * The argument is an ArrivedListener. Its three methods cover arrival, the end of arrival,
         * and typed arrival events with their info.
         */
        void setNavPassPointListener(ArrivedListener arrivedListener);

        void initFastNavi(boolean fastNavi);

        void startNavWithType(int type);

        void onNaviModeChanged(boolean changed);

        void clearTrafficCauseInfo();

        void setOffRouteListener(OffRouteListener offRouteListener);

        /**
         * The argument is a ValueProvider, whose getValue and getBottomWindowHeight are answered
         * on demand.
         */
        void setOrderViewCallback(ValueProvider valueProvider);

        void setIsNorthMode(boolean northMode);

        boolean isNaviReady();

        void exitNav(int reason);

        void exchangePortrailAndLandscape();

        void showSelfDrivingStartMarker(RouteInfo routeInfo, String tag);

        boolean hasDynamicRoute();

        void setLabel(String label);

        /**
         * Takes a ResultCallback, whose single onResult receives the RouteInfo.
         */
        void setOnRouteChangeListener(ResultCallback resultCallback);

        void hideDynamicRouteScene();

        boolean checkNeedShowNavEndOnBack(String source);

        void setNavQuickSettingClickCallback(View.OnClickListener onClickListener);

        void onMapOperation(boolean fromGesture);

        void setAnimating(boolean animating);

        void setSpeedInfoCallback(SpeedListener speedListener);

        /**
         * Gives the controller its view together with the ViewGroup the view lives in. getView
         * returns the same NavigationClickListener type.
         */
        void setCurrentNavView(ViewGroup container, DiDiNavigationContract.NavigationClickListener view);

        void hideDynamicView();

        void setLaneListener(LaneListener laneListener);

        /**
         * Takes a StateListener. It has eight abstract state and lifecycle calls, and its five
         * default methods can be left as they are.
         */
        void setMapReportWindowCallBack(StateListener stateListener);

        void fullScreenByAssistant(int type);

        MultiRouteEtaInfo getMultiRouteEtaEdaInfo(String routeId);

        /**
         * Bounds arguments come in the order up, down, left, right. applyLineMargins and
         * setLineMargins use left, top, right, bottom, and all of them are plain ints. For
         * example, values meant as left=10 and top=20, passed in that order here, land as up=10
         * and down=20, and the call still compiles.
         */
        void initFullScreenViewBounds(List<DidiMap.ViewBounds> boundsList, int up, int down, int left, int right,
                int maxZoom);

        void setCurNavViewType(int viewType);

        void setCarpoolTrip(boolean carpoolTrip);

        void setEtaEdaInfoCallback(EtaEdaCallback etaEdaCallback);

        void setEnableMJO(boolean enable);

        String getErrorString();

        void setPlateNumber(String plateNumber);

        void setNaviScaleLevel(int level);

        void onReceiveSettingsChanged();

        void setMapSettingWindowCallBack(MapStateCallback mapStateCallback);

        void setMapOperationCallback(MapOperationCallback mapOperationCallback);

        /**
         * The only parameter type is VoiceListener. It carries spoken text with its type, lost
         * voices, speed changes, TTS data and the end of speech.
         */
        void setUseForAmapUploaderListener(VoiceListener voiceListener);

        boolean hasDynamicView();

        void showAdvantageRoute();

        void setIsCarpool(boolean isCarpool);

        /**
         * One of two mode setters. This one takes an animate flag and setNavigationMode does not,
         * while getNavigationMode and getViewMode both return a ViewMode.
         */
        void setNavigationModel(NavigationAdapter.ViewMode viewMode, boolean animate);

        /**
         * Takes a DataListener, which carries data points, text, TTS messages, TTS stops and
         * crossing passes.
         */
        void setNavTtsCallback(DataListener dataListener);

        String getFirstVoiceContent();

        void setTextCallback(TextCallback textCallback);

        void startAnimation();

        /**
         * Accepts a DayNightChangeListener, whose one callback is onNaviModeChanged(boolean).
         */
        void addDayNightChangeListener(DayNightChangeListener animationListener);

        void setNotifyCallback(NotifyCallback notifyCallback);

        void setIsNewTravelV9(boolean newTravel);

        /**
         * Shares its four-int left, top, right, bottom signature with setLineMargins. The two are
         * separate abstract methods, and each implementer defines both.
         */
        void applyLineMargins(int left, int top, int right, int bottom);

        void initFullScreenViewBoundsInBigInfo(List<DidiMap.ViewBounds> boundsList, int up, int down, int left,
                int right, int maxZoom);

        void setLineMargins(int left, int top, int right, int bottom);

        /**
         * Offsets run top, bottom, left, right here. That is a third ordering, beside the bounds
         * methods' up, down, left, right and the margin methods' left, top, right, bottom.
         */
        void zoomAndOverView(List<MapElement> zoomElements, int topOffset, int bottomOffset, int leftOffset,
                int rightOffset);

        void setNaviRunning(boolean running);

        void setNavCloseCallback(ArrivedActionListener arrivedActionListener);

        void stopNav();

        void setSafeNotifyJsonData(String jsonData);

        void stopSDKNav();

        boolean hasMultiRoute();

        void updatePassengerTraceId(String traceId);

        /**
         * Fast navigation has its own entry points: initFastNavi, startFastNavi, isFastNavi, and
         * onNaviModeChanged2 with an isFastNavi flag.
         */
        boolean startFastNavi(RouteInfo routeInfo);

        com.didi.nav.sdk.common.navigation.NavigationState getNavigationState();

        void setOuterDialogShow(boolean show);

        void setParallelOffRouteEnable(boolean enable);

        void setNavStatus(int status);

        boolean changeBetterRoute();

        /**
         * The new destination comes as a NaviPoi with a SearchRouteCallback alongside.
         * quitModifyDest and voiceEnterModifyDest are the other destination-editing calls.
         */
        void changeDestination(NaviPoi naviPoi, navigation.NavigationApi.SearchRouteCallback searchRouteCallback);

        void hideBigPicture(boolean hide, String source);

        boolean isInCarpoolTrip();

        void doPassPointChangedRequest(List<NavigationNodeDescriptor> naviNodes);

        void setRoadConditionVisible(boolean visible);

        /**
         * This method and isRouteOpen, isRouteSelected, getRouteDistance and getRemainDistance all
         * accept any int. Nothing in their types rules out -1, the value getRouteIndex returns by
         * default.
         */
        boolean canShowLane(int index);

        boolean isDriverOnRoute();

        void setIntervalText(String intervalText);

        void forcePassNext();

        void setRoadConditionsSettingAllow(boolean allow);

        boolean isEventPending();

        void hideMultiRouteCard(String routeId, boolean animate);

        List<Integer> getAvoidCircleParams();

        float getDrivedDistance();

        String getEDAText();

        String getETAText();

        String getFormatETAText();

        String getLinkId();

        LatLng getMatchedPoint();

        List<Long> getOptionalNavRouteIds();

        String getOrderId();

        int getOrderStage();

        navdata.TrafficData.TrafficInfo getTrafficInfo();

        DiDiNavigationContract.NavigationClickListener getView();

        boolean allowShowEventReportWindow(boolean fromUser);

        boolean isFullAllMode();

        /**
         * The lock has a setter here and a reader, isRouteLocked. The view declares its own
         * setRouteLocked.
         */
        void setRouteLocked(boolean locked);

        void highLightAvoidJamMapLine(long routeId);

        void setRoutePanelVisible(boolean visible);

        void setUseOperationAutoBack(boolean use);

        void showTestDialog(int type);

        void onClickVoiceAssistIcon();

        boolean isNavVisible();

        void onDestroyView();

        boolean isNavigationRequestLoading();

        void voiceChooseDynamicRoute();

        /**
         * Same signature as the view's three-argument showBigPicture. The hiding counterpart here
         * is hideBigPicture(boolean, String).
         */
        void showBigPicture(boolean show, int type, String source);

        int getDisplayMode();

        void onClickQuitBtn();

        List<TrafficEventRoutePoint> getTrafficEventRoutePoints(long routeId);

        boolean isRouteLocked();

        boolean isRouteOpen(int index);

        void fromNGReportWindow();

        void setUseSdkDefaultEda(boolean useSdkDefaultEda);

        boolean isRouteSelected(int index);

        void onPassDialogShow(boolean hasDialog);

        void fromNGTrafficJamAutoRemoveWindow();

        void quitModifyDest();

        int getRouteCount();

        String getRouteType();

        String getTripDescription();

        void refreshOverspeedAreaList();

        /**
         * The controller, ValueProvider and the view each declare a getBottomWindowHeight of this
         * exact name.
         */
        int getBottomWindowHeight();

        void setSpeedLimitVisible(boolean visible);

        String getTripId();

        boolean isWindowAllowed();

        /**
         * Receives one of the four TouchToCloseStatus values. The
         * NavTouchToCloseView.TouchListener taken by setTouchToCloseStatusChangedListener is a
         * different type.
         */
        void onCloseStatusChanged(TouchToCloseStatus touchToCloseStatus);

        void setRouteText(String routeText);

        boolean isDriverDistanceInfoValid();

        void clearAllEventStatus();

        void setNextPointIndex(int index);

        TrafficCauseInfo getTrafficCauseInfo();

        void hideMFTSceneWindow(boolean hide);

        void onRefresh();

        void setNavReportClickCallback(View.OnClickListener onClickListener);

        int resolveLaneType(int type);

        void setOrderPoints(List<DriverRouteParamReq.OrderPoint> orderPoints);

        boolean isNaviModeChanging();

        void dismissNav();

        void setNaviMissionListener(NaviMissionListener naviMissionListener);

        void setUseNavFullViewV2(boolean useNavFullViewV2);

        void switchToSideRoute();

        void showNavEndBigPicture(boolean show, String source);

        void setSpecialEventType(String specialEventType);

        void naviMissionDialogDisMiss();

        void naviMissionDialogShow(long missionId);

        void notifyTrafficDialogShow(long eventId, boolean isShow);

        void hideNavErrorView();

        void onClickQuickSetting();

        void setDay(boolean isDay);

        void pauseNav();

        void setOmegaOrderStage(int stage);

        void setDynamicDependenciesView(ViewGroup viewGroup);

        boolean isOperation();

        void setUseNavNewQuickBtn(boolean use);

        int getCurNavViewType();

        void setNaviMapState(boolean isEntering);

        String getCurRoadName();

        int getRouteDistance(int index);

        /**
         * This overload returns void and takes no callback, so it gives the caller no outcome. The
         * overload below takes a RefreshRouteCallback.
         */
        void refreshRoute(int reason);

        void refreshRoute(int reason, RouteConstants.RefreshRouteCallback refreshRouteCallback);

        void rejectChargeRoute();

        /**
         * Returns a boolean. Its trailing parameters, fromUser, CompletionListener, WakeScene and
         * playGreeting, match the tail of the view's startRoute, so those values can be passed on
         * unchanged.
         */
        boolean startVoiceAssist(String text, boolean fromUser, CompletionListener assistantListener,
                WakeScene wakeScene, boolean playGreeting);

        boolean isNavActive();

        boolean isRouteMatched(String routeId);

        void selectMapLine(long routeId);

        void sendActionToNG(int action);

        void setAccidentDialogState(long eventId, boolean isShow);

        void setAutoSetNaviMode(boolean autoSet);

        void setCalculateRouteCallback(app.navigation.NavConstants.CalculateRouteCallback routeReadyListener);

        void setCurRoadNameVisible(boolean visible);

        void setDestinationPosition(LatLng destinationPosition);

        void setDynamicRouteListener(DynamicRouteListener dynamicRouteListener);

        void setDynamicRouteState(boolean state);

        void setElementsInDestBestView(Map<MapElement, Integer> elements, boolean animate);

        void setGuideInfo(NaviPoi naviPoi, String guideInfo);

        void setGuidelineDest(LatLng guidelineDest);

        void setIsAllowVoiceAssist(boolean isAllow);

        void setKeepTrafficEvent(boolean keepTrafficEvent);

        void setLandScapeView(boolean isLandScape);

        void setMp3PkgDirName(String dirName);

        void setNGVoicePlayMode(int playMode);

        void setNaviScene(int scene);

        /**
         * Both roles declare a setter of this name that takes the view's ViewEventListener. That
         * listener is the type for item clicks, long clicks and close clicks.
         */
        void setNavigationClickListener(
                DiDiNavigationContract.NavigationClickListener.ViewEventListener viewEventListener);

        void setNeedIncreasePlayPriority(boolean increase);

        void setOnOrderTravel(boolean onOrderTravel);

        void setOrderId(String orderId);

        void setPassPointNavMode(int mode);

        void setRealDayNight(boolean realDayNight);

        /**
         * Six booleans in a row, so the compiler cannot catch swapped arguments.
         * setRouteStrategy(true, true, false, false, false, false) compiles whether the caller
         * meant to avoid congestion or to avoid high speed.
         */
        void setRouteStrategy(boolean usePrefer, boolean avoidCongestion, boolean avoidHighSpeed,
                boolean usePredictionTraffic, boolean useCap, boolean useMinTime);

        void setSpecialLightMode(boolean specialLightMode);

        void setTrafficDialogState(long eventId, boolean isShow);

        /**
         * scale and compassRotate are both double and the two points are both PointF, so swapping
         * either pair compiles.
         */
        void setTrafficGuideBarn(double scale, PointF traBarIconPoint, PointF traBarCompassPoint,
                double compassRotate);

        void setTrafficGuideIconState(boolean isEnlarge);

        void setFullScreenState(boolean fullScreen);

        void setEndNaviPoi(NaviPoi naviPoi);

        void changeToFullNav(NavigationAdapter.ViewMode mode);

        void setTrafficNotifyListener(TrafficNotifyListener trafficNotifyListener);

        void setProjection(Projection projection);

        void setTrafficVisible(boolean visible);

        void setDynamicDependenciesView2(ViewGroup viewGroup);

        boolean isFastNavi();

        boolean isNavRunning();

        void setOverspeedVisible(boolean visible);

        boolean isTrafficPanelShown();

        void setShowFullScreenTimeAtOnce(int type);

        RemainTrafficInfo getRemainTrafficInfo(long routeId);

        void updateDefaultPosition(DIDILocation location);

        void resumeNav();

        boolean isRouteAvailable();

        NavigationAdapter.ViewMode getNavigationMode();

        void setNavigationMode(NavigationAdapter.ViewMode mode);

        /**
         * The listener type comes from NavTouchToCloseView. The enum form of the status is taken
         * by onCloseStatusChanged.
         */
        void setTouchToCloseStatusChangedListener(NavTouchToCloseView.TouchListener touchListener);

        boolean isRestored();

        /**
         * The short overload takes elements, points and one padding. The long one adds a bounds
         * list and up, down, left, right ints, in the same order as initFullScreenViewBounds.
         */
        void zoomToLeftRoute(List<MapElement> elements, List<LatLng> points, int padding);

        void zoomToLeftRoute(List<MapElement> elements, List<LatLng> points, int padding,
                List<DidiMap.ViewBounds> boundsList, int up, int down, int left, int right);

        /**
         * Has a single abstract method, so a lambda can implement it. It is registered with
         * setTextCallback.
         */
        interface TextCallback {
            void onText(String text);
        }

        /**
         * Registered with setTrafficNotifyListener. Its onRoadEventRemoved has the signature of
         * the controller's default method of that name, so a class implementing both interfaces
         * must override it.
         */
        interface TrafficNotifyListener {
            void onTrafficPanelShow(boolean show);

            void onRoadEvent(RoadEvent roadEvent, boolean isShow);

            void onRoadEventRemoved(RoadEvent roadEvent);

            void onNotifyTrafficDialogEvent(ClickBlockBubbleParam clickBlockBubbleParam);
        }

        interface ResultCallback {
            void onResult(RouteInfo routeInfo);
        }

        interface ZoomBestParamsGetter {
            List<MapElement> getZoomElements();
        }

        /**
         * Five abstract methods, so it cannot be written as a lambda. onSpeedChanged and speakTts
         * both take a NavDataInfo2.
         */
        interface VoiceListener {
            void onVoice(String text, String type);

            void onLostVoices(NavLostVoicesInfo navLostVoicesInfo);

            void onVoiceEnd();

            void onSpeedChanged(NavDataInfo2 navDataInfo);

            void speakTts(NavDataInfo2 p0);
        }

        /**
         * Registered with setLaneListener. onPanelChanged adds an int height that onPanelToggle
         * lacks.
         */
        interface LaneListener {
            void onPanelToggle(boolean show);

            void onPanelChanged(boolean show, int height);
        }

        /**
         * Registered with setOffRouteListener. onOffRoute delivers a RouteInfo and a reason
         * String, while onOffRouteText delivers only text.
         */
        interface OffRouteListener {
            void onOffRoute(RouteInfo routeInfo, String reason);

            void onOffRouteText(String text);
        }

        interface ArrivedListener {
            void onArrive();

            void onArriveEnd();

            void onArriveEvent(String eventType, NavArrivedEventBackInfo navArrivedEventBackInfo);
        }

        interface AnimationListener {
            void onAnimation(boolean isDay);
        }

        interface ValueProvider {
            int getValue();

            int getBottomWindowHeight();
        }

        interface NotifyCallback {
            void onNotify();
        }

        /**
         * Registered with setSpeedInfoCallback, which takes this type and not the
         * SpeedInfoCallback interface declared further down.
         */
        interface SpeedListener {
            void onSpeedInfo(NavSpeedInfo navSpeedInfo);
        }

        /**
         * Registered with setEtaEdaInfoCallback. Both values arrive as ints in one call, so a
         * listener always receives them as a pair.
         */
        interface EtaEdaCallback {
            void onEtaChanged(int eta, int eda);
        }

        /**
         * Registered with setMapOperationCallback. Its method has the signature of
         * NavigationCallback.onMapOperation.
         */
        interface MapOperationCallback {
            void onMapOperation(boolean fromGesture);
        }

        interface StateListener {
            boolean isActive();

            boolean isDisabled();

            void onRefresh();

            void onStart();

            boolean isPaused();

            boolean isReady();

            void onStop();

            boolean isRunning();

            // The report and vote windows the window manager asks about; a host without them answers false.
            default boolean isShowingManualEventVoteBottomView() {
                return false;
            }

            default boolean isEventVoteDetailDialogShow() {
                return false;
            }

            default boolean isOneKeyReportWindowShowing() {
                return false;
            }

            default void dismissOneKeyReportWindow() {
            }

            default void updateBottomView() {
            }
        }

        /** Told when guidance pauses or resumes. */
        interface GuideStateListener {
            void onGuideStateChanged(boolean isPause);
        }

        /**
         * Registered with setMapSettingWindowCallBack. It offers three no-argument queries and one
         * onDismiss call.
         */
        interface MapStateCallback {
            boolean isAnimating();

            boolean isInteractive();

            void onDismiss();

            boolean isVisible();
        }

        /**
         * Registered with setNavTtsCallback. Only onDataChanged has a default, which leaves five
         * abstract methods, so an implementation must be a class and not a lambda.
         */
        interface DataListener {
            default void onDataChanged() {}

            void onData(DataPoint dataPoint);

            void onDataText(String text);

            void showTtsMessage(navmodel.VoiceMessage message);

            void onTtsStop(String text);

            void onPassCrossing();
        }

        /**
         * Registered with setNavCloseCallback. onActionResult pairs the arrival info with a
         * success flag.
         */
        interface ArrivedActionListener {
            void onActionEnd();

            void onActionStart();

            void onActionResult(NavArrivedEventBackInfo navArrivedEventBackInfo, boolean success);
        }

        void resumeVoiceAssist(String sno);


        void setNaviType(int naviType);

        void onPasswayDialogShow(boolean show);

        void onSettingWindowChanged();


        void updateSendOffStatus(boolean enable);

        boolean voiceEnterModifyDest();

        void jumpToPay(String paramString);


        void setNavigationViewBottomMargin(int paramInt);

        void setNavigationInfoListener(DiDiNavigationContract.NavigationCallback.NavigationInfoListener paramNavigationInfoListener);


        void clickIllegalParkingView();

        int getDistanceToNextEvent();

        void setCloseClickCallBack(ActionCallback back);

        void forceCloseAllWindows(boolean isHideAll);

        void setServerErrorListener(ServerErrorListener l);

        void playManualVoice();

        void showMultiRouteCard(String event);

        boolean isNavEndBigPictureShown();

        void cancelDynamicRoute(String cancelType);

        /**
         * startNav has two overloads. One takes the RouteInfo to follow and the other a
         * display-mode int, and both return a boolean. startNavWithType and startFastNavi are
         * further ways to start.
         */
        boolean startNav(RouteInfo startedRouteInfo);

        RoutePlanner getPlanner();

        void notifyClickRouteInPanel(long routeId);

        void hideNavEndBigPicture(boolean isClearCache, String refreshSource);

        boolean startNav(int displayMode);

        boolean checkMultiRouteReady();

        boolean onClickNaviModeChange();

        boolean isDynamicRouting();

        void setUseAverageSpeed(boolean useAverageSpeed);

        void onMapVisibility(boolean visibility);

        void setOrderStage(int orderStage);

        void voiceChooseFastRoad();

        boolean isAllowVoiceAssist();

        /**
         * The window is identified by an int id and a String name. The view declares the same
         * method.
         */
        void onDialogShow(boolean isShow, int windowId, String windowName);

        int getMainSideParallelRoad();

        boolean isNaviMode();

        void onDataRetryClick();


        void setNavVoiceOpen(boolean isOpen);

        /**
         * switchBridge and switchMainRoad take an int and return a boolean. getBridgeParallelRoad
         * and getMainSideParallelRoad return ints of the same kind.
         */
        boolean switchBridge(int bridge);

        void audioPermissionForbiddenInCallState(boolean forbidden);

        void voiceCancelFastRoad();

        void onClickReport();

        void voiceCancelDynamicRoute();

        String getNextBroadcast();

        void onCloseClick();

        void setIsAllowTrafficCause(boolean isAllow);

        void onClickTrafficIconOnTrafficbar(TrafficIcon icon);

        void setTripId(String mTirpId);

        boolean switchMainRoad(int road);

        String getNavigationInfo();

        int getBridgeParallelRoad();

        void audioPermissionForbidden(boolean forbidden);

        boolean isSpecialNavView();

        void switchToYawRoadType(boolean bYawRoadType);

        /**
         * Takes a remaining-time int and returns an int. The signature alone does not fix the unit
         * of either value.
         */
        int getRemainTime(int remainTime);

        void resetToDefaultZoomBack();


        void setIsDolphin(boolean isDolphin);

        void pauseQuitVoiceAssistView();

        void onNaviModeChanged2(boolean isFastNavi);

        int getViewType();

        int getRemainDistance(int index);

        boolean isStateThreeOrFive();

        void showRoadConditionView(boolean visible);

        /**
         * Shares cardInfo, autoFinish, callback, scene and extend with the view's showVoiceCard,
         * which adds a navigating flag and a progress callback.
         */
        boolean showVoiceAssistCard(String mCardInfo, boolean mAutoFinish, VoiceAssistCallback mCallback, WakeScene mScene, boolean mExtend);

        String getDestinationName();

        boolean checkIfShowCrossCEOnBack(String isTrafficSource);

        void setAllowRefreshRouteWhenLightNav(boolean isAllow);

        void setLocalNavigationListener(DiDiNavigationContract.NavigationCallback.LocalNavigationListener listener);


        boolean isAdapterNavigating();

        boolean isNavStateActive();

        void resetZoomBackTimer();

        NavSpeedInfo getLastNavSpeedInfo();

        NavigationAdapter.ViewMode getViewMode();

        boolean isLocalNavActive();

        interface ActionCallback {

            void onFinish();
        }

        /**
         * This interface and several below declare no methods, so implementing one requires no
         * code. Of them, LocalNavigationListener, NavigationInfoListener, RoutePlanner and
         * ServerErrorListener appear in this contract's signatures.
         */
        interface ActionListener {
        }

        interface ArriveCallback {
        }

        interface CameraListener {
        }

        /**
         * Its onDataRetryClick repeats a controller method of the same name.
         */
        interface DataRetryListener {

            void retryData();

            void onDataRetryClick();

            void onArrived();
        }

        /**
         * Has one abstract method, so a lambda can be passed to addDayNightChangeListener.
         */
        interface DayNightChangeListener {

            void onNaviModeChanged(boolean p0);
        }

        interface EtaCallback {
        }

        interface EventListener {
        }

        /**
         * onClickTrafficIcon takes the same TrafficIcon type as the controller's
         * onClickTrafficIconOnTrafficbar.
         */
        interface FullScreenListener {

            void setShrunk(boolean p0);

            void onClickTrafficIcon(TrafficIcon icon);
        }

        interface LocalNavigationListener {
        }

        interface ModeSwitchListener {

            void onModeSwitch(boolean p0);
        }

        interface NavOptionListener {
        }

        interface NaviStatusCallback {
        }

        interface NavigationEventListener {
        }

        interface NavigationInfoListener {
        }

        interface RouteCallback {
        }

        interface RouteChangeListener {
            void onRouteChangeNaviInner(navengine.NaviRoute route);
        }

        interface RoutePlanner {
        }

        interface RouteRequestListener {
        }

        interface ServerErrorListener {
        }

        interface SpeedInfoCallback {
        }

        interface StatusCallback {
        }

        interface ViewCallback {
        }

        interface ViewSwitchListener {
        }

        /**
         * roadType is an int, as are the road values read by getMainSideParallelRoad and
         * getBridgeParallelRoad and those passed to the view's showMainSideRoad and
         * showBridgeRoad.
         */
        interface ParallelRoadListener {
            void onParallelRoadChanged(boolean show, int roadType);

            void onGpsSignalChanged(boolean gpsGood);
        }

        interface CrossingPictureListener {
            void onCrossingPictureShow(String frontPicUrl, String backPicUrl);

            void onCrossingPictureHide();
        }

        /**
         * Its onNotifyTrafficDialogEvent has the same signature as the one in
         * TrafficNotifyListener, so a class implementing both supplies one method for the two.
         */
        interface TrafficBubbleListener {
            void onTrafficBubbleChanged(navevent.TrafficEvent event, boolean show);

            void onNotifyTrafficDialogEvent(ClickBlockBubbleParam param);
        }

        interface OperationListener {
            void onOperationStatus(boolean operation);
        }

        interface NaviTextListener {
            void onNaviTextUpdate(String text);
        }

        /**
         * Delivers a whole list of events in one call, with the route and order ids as Strings and
         * the service type as an int.
         */
        interface TrafficEventListener {
            void onSetTrafficEvent(List<navevent.TrafficEvent> events, String routeId, String orderId,
                    boolean inFullNav, int serviceType);
        }
    }

    /**
     * Ordinals follow declaration order, from 0 for ACTION_DOWN to 3 for ACTION_CANCEL. Inserting
     * or reordering constants changes ordinal() and compareTo for any code that stores or compares
     * them.
     */
    enum TouchToCloseStatus {
        ACTION_DOWN,
        ACTION_UP_CANCEL,
        ACTION_UP_EXECUTE,
        ACTION_CANCEL
    }

    /**
     * View role. It extends ResultListener with NavigationCallback as the type argument, and
     * bindNavigation takes that same controller type.
     */
    interface NavigationClickListener extends ResultListener<DiDiNavigationContract.NavigationCallback> {
        void showMessage(String message);

        void showLanePicture(boolean show, LaneInfo laneInfo);

        void showNearRoadTips(boolean show, String tips, String extra);

        void setNearRoad(boolean nearRoad, String extra);

        void setOperationStatus(boolean operating, boolean fullView2D);

        boolean isRoadConditionHidden();

        void updateNavState(boolean show, String state);

        void setRouteState(int state, String text, String routeId);

        int getDetailHeight();

        void setVoiceAssistVisible(boolean visible);

        void setRoadName(boolean gotoRoad, String roadName, boolean animate);

        void showTextItem(cache.NavCacheItem item);

        boolean isNavigationReady();

        void updateNavigationState(boolean show, int state, boolean hijack);

        boolean isRouteStateEnabled();

        void updateRouteState(boolean show, int state, boolean hijack);

        void refreshRouteView();

        void cancelRouteRequest();

        void updateLaneLine(int state, LaneInfo laneInfo, String routeId);

        void updateMapScale(navmodel.MapScaleInfo scaleInfo);

        void addNavEvent(b8.NavEvent event);

        /**
         * Only three distinct scale values exist. SCALE_ONE, SCALE_ONE_ALT and SCALE_ONE_MIN are
         * 1, the three TWO names are 2, and SCALE_THREE and SCALE_THREE_ALT are 3, so each alias
         * compares equal to its base name.
         */
        int SCALE_THREE_ALT = 3;
        int SCALE_TWO = 2;
        int SCALE_TWO_ALT = 2;
        int SCALE_TWO_MIN = 2;
        int SCALE_THREE = 3;
        int SCALE_ONE_ALT = 1;
        int SCALE_ONE_MIN = 1;
        int SCALE_ONE = 1;

        /**
         * These defaults do nothing or return fixed values, so a view that skips them compiles and
         * these calls have no effect. getLaneCount returns 0 when it is not overridden.
         */
        default void onMFTAddStopButtonClick(String info) {}

        default void updateLaneInfo(boolean visible, LaneInfo laneInfo) {}

        default void setIconBitmap(Bitmap icon, String distance, String mode) {}

        default int getLaneCount() {
            return 0;
        }

        default void showServiceArea(int tipsId, LaneInfo laneInfo, String namePrefix) {}

        default void onResumeFromBackground() {}

        void clearOverlay();

        void pauseRouteView();

        void removeOverlays();

        void setShowFullScreenTimeAtOnce(int type);

        int getOverlayState();

        void setOverlayText(String text);

        void resetToDefaultZoomBack();

        /**
         * title, subtitle and extra are adjacent Strings, so the compiler does not check their
         * order. showNavView orders similar names as title, subtitle, timestamp, extra, tag, so
         * arguments copied between the two calls must be rearranged.
         */
        void showRouteView(ViewGroup container, RoutePanel.RouteParams params, boolean autoZoomEnable,
                int scaleLevel, String title, String subtitle, String extra, long timestamp, boolean animate,
                int type);

        boolean isPanelShown();

        void setCurrentIndex(int index);

        void resumePanel();

        void setIsCarpool(boolean isCarpool);

        void hidePanel();

        void refreshPanel();

        void setRemainingText(String remaining, String unit);

        void showNavView(ViewGroup container, boolean visible, int orientation, String title, String subtitle,
                long timestamp, String extra, String tag, boolean animate);

        void setTipText(String text, int type);

        int getDistanceCount();

        int getBottomWindowHeight();

        void onSettingChanged();

        void setCongestionVisible(boolean visible);

        /**
         * voiceFlag and eventsFlag are both long, and text, desc and tipText are Strings separated
         * by an int, so position is the only guard against swapped arguments.
         */
        void showNavigation(ViewGroup container, boolean allowVoice, long voiceFlag, String text, String desc,
                int scale, String tipText, long eventsFlag);

        void setBottomVisible(boolean visible);

        /**
         * These accessors expose the view's parts. The road-condition types come from the widget
         * package, and the other three are the nested types declared below.
         */
        com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView getRoadConditionView();

        com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder getRoadConditionHolder();

        BigPictureHolder getBigPictureHolder();

        RecenterView getRecenterView();

        MapController getMapController();

        /** The crossing/big-picture panel of the view: shown in big mode, told about voice assist. */
        interface BigPictureHolder {
            void setShown(boolean shown);

            void setVoiceAssist(boolean isVoiceAssist);
        }

        /** The button that brings the map back to following the car. */
        interface RecenterView {
            void refresh();
        }

        /** The overview map's camera controls. */
        interface MapController {
            void resetView();

            void setNorthUp();
        }

        void setHintText(String text, boolean active);

        void setOverspeedParams(int maxSpeed, int currentSpeed, int duration);

        void hideGuide();

        void setOverviewVisible(boolean visible);

        void setNavEndInfo(NavEndInfo navEndInfo);

        void showBigPictureData(BigPictureData bigPictureData);

        /**
         * Has two overloads. This one adds an int mask and a remember flag, and the one-argument
         * form, which the controller also declares, takes only visibility.
         */
        void setTrafficVisible(boolean active, int mask, boolean remember);

        void setTrafficVisible(boolean visible);

        void setTextVisible(boolean visible);

        int getBigmodeTopMargin();

        /**
         * The same three text getters as on the controller, with identical signatures.
         */
        String getEDAText();

        String getETAText();

        String getFormatETAText();

        View getRealNavigationView();

        void setTrafficStyle(boolean showCircles, int iconStyle, boolean useDefault);

        void refreshView();

        void setGuideVisible(boolean visible);

        void resetRouteState();

        void setCarpoolText(String carpoolText);

        void showRouteOverlays(ViewGroup container, boolean visible, List<RouteOverlay> routeOverlays,
                String type);

        void setSpeedLimitVisible(boolean visible);

        void setOverlayMode(int mode);

        void clearRouteInfo();

        View wrapView(View view);

        void setTurnIcons(Bitmap icon, Bitmap dashIcon);

        void hideBottomBar();

        void setSwitchEnabled(boolean enabled);

        void hideAll();

        /**
         * Same signature as the controller's showBigPicture. The no-argument showBigPicture,
         * hideBigPicture, hideBigView and setBigPictureEnabled are the view's other big-picture
         * calls.
         */
        void showBigPicture(boolean show, int type, String source);

        void showBigPicture();

        void setRoadCondition(RoadConditionInfo roadConditionInfo);

        void setTrafficCauseInfo(TrafficCauseInfo trafficCauseInfo);

        void addOverlay(View view);

        void setRouteText(String routeText);

        boolean isBigView();

        void hideTrafficBar();

        void setRoadConditionVisible(boolean visible);

        void onMapReady();

        void updateSpeedInfo(boolean visible, NavSpeedInfo navSpeedInfo);

        void setFacilities(ArrayList<NavHighwayFacility> highwayFacilities);

        void hideAllPanels();

        void setRouteLocked(boolean routeLocked);

        boolean isRouteValid(String routeId);

        void setDetailState(boolean visible, int count);

        void clearRouteOverlay();

        void removeOneAddStopNodeBtnViews(int poiId);

        void resetHighwayFacilities();

        void updateFacilities(ArrayList<NavHighwayFacility> highwayFacilities);

        void hideDynamicView();

        void resetAll();

        void updateScale(int tipsId, int result, float direction);

        void setFullScreen(boolean fullScreen);

        void setDayNightMode(boolean isDay);

        void dismissVoiceView();

        void updateRemainingText(boolean isMin, String text, String unit);

        /**
         * startAnimation, pauseNav, resumeNav, dismissNav, setLabel, setLandScapeView and
         * isRouteAvailable all share signatures with NavigationCallback methods. A class
         * implementing both roles therefore writes each of them once.
         */
        void startAnimation();

        void setNavEndConnectLoading(boolean isConnectLoading);

        void setOverspeedVisible(boolean visible);

        void clearAll();

        void setGuideStatusPanel(boolean visible, boolean active);

        void setStateFlags(boolean first, boolean second);

        void updateLaneState(boolean visible, int count, boolean animate);

        void dismissAll();

        void dismissNav();

        void setEventPending(boolean pending);

        void showBigCard(boolean visible, String text, boolean animate);

        void hideBigView();

        /**
         * Overloaded by setPanelVisible(boolean, int), so a call with an int second argument
         * selects the other form.
         */
        void setPanelVisible(boolean visible, boolean valid, boolean changed);

        void onDestroy();

        void onExploreCameraEvent(List<CameraEvent> exploreCameras);

        /**
         * Mirrors Android's key-handling signature, where a true result conventionally means the
         * event was consumed.
         */
        boolean onKeyDown(int keyCode, KeyEvent event);

        void onRefresh();

        boolean isNavigating();

        void pauseNav();

        void setAnimationEnabled(boolean enabled);

        boolean isTrafficPanelShown();

        /**
         * Fourteen parameters of mixed types. enableMJO and showBalloon are ints set among
         * booleans, and pointId and showExploreCardMaxDistance are both long, so a misplaced
         * argument of the same type compiles silently.
         */
        void showNavigationView(ViewGroup navigationView, long pointId, String distance, int naviStrategy,
                int enableMJO, boolean isShowFullBubble, int showBalloon, boolean isShowAccidentView,
                boolean isEventPending, boolean fromNativeNav, long showExploreCardMaxDistance,
                DynamicRouteListener.TextParam textParam, boolean isPassengerRoute, boolean isRouteLocked);

        void setIsAllowNaviOverspeedAnim(boolean isAllow);

        void setIsAllowVoiceAssist(boolean isAllow);

        void setNavigationClickListener(ViewEventListener viewEventListener);

        void setAnimating(boolean isAnimating);

        /**
         * The trailing fromUser, CompletionListener, WakeScene and playGreeting parameters line up
         * with the controller's startVoiceAssist.
         */
        void startRoute(boolean show, String text, RouteParamInfo routeParamInfo, boolean fromUser,
                CompletionListener assistantListener, WakeScene wakeScene, boolean playGreeting);

        void resumeNav();

        void setLabel(String label);

        void setLandScapeView(boolean isLandScape);

        boolean isRouteAvailable();

        void setEtaText(String text);

        void showThreeFASTNaviSmallView();

        /**
         * Three abstract methods, so an implementation must be a class and not a lambda. Item ids
         * are plain ints.
         */
        interface ViewEventListener {
            void onItemClick(int id);

            void onItemLongClick(int id);

            void onCloseClick();
        }

        void resetMapView();

        void exitRouteChoose();

        void restoreFullNav();

        /**
         * showBridgeRoad and showMainSideRoad share the shape (boolean, int, boolean), alongside
         * ParallelRoadListener's boolean show and int roadType.
         */
        void showBridgeRoad(boolean p0, int p1, boolean p2);

        void showMainSideRoad(boolean p0, int p1, boolean p2);

        void refreshRoute();

        void setRemainCount(int p0);

        void setGpsGood(boolean p0);

        void setGpsType(int p0);

        void updateCarPosition(int p0, int p1, float p2);

        void hideQuanoTorHint();

        void showQuanoTorHint(String p0, String p1);

        void showTips(String p0);

        void setTurnIcon(Bitmap p0, String p1, String p2);

        void setModeSwitch(boolean p0);

        void setTotalLeft(int p0, int p1, int p2);

        void setNextRoadName(String p0);

        void hideBigPicture();

        void showTrafficCause(TrafficCauseInfo p0);

        void showArriveBasicRouteDest();

        void showHighwayFacility(ArrayList<NavHighwayFacility> p0);

        void showSpeedIcon(boolean p0, NavSpeedInfo p1);

        void updateHighwayFacility(ArrayList<NavHighwayFacility> p0);

        void hideHighwayFacility();

        void setPanelVisible(boolean visible, int state);

        void setNaviInfoVisible(boolean p0);

        void setFullAllMode(boolean p0);

        void updateOperationStatus(boolean p0);

        void setTurnBitmaps(Bitmap p0, Bitmap p1);

        void setLightTurnIcon(String p0);

        void setDirectionText(String p0);

        void setDistanceToNextEvent(boolean p0, String p1, String p2);

        void setDistanceToNext(int p0);

        void showBetterRoute(String p0);

        void onPasswayDialogShow(boolean p0);

        void onQuitVoice();

        void setNavWindowVisible(boolean p0);

        void setMjoVisible(boolean p0);

        void setVoiceAssistEnabled(boolean p0);

        /**
         * detach, initView, onAttached and bindNavigation are attachment and binding calls. The
         * interface states no order among them.
         */
        void detach();

        void initView();

        void onAttached();

        /**
         * The reverse of NavigationCallback.setCurrentNavView: here the view receives the
         * controller.
         */
        void bindNavigation(NavigationCallback p0);

        void showRoadYaw();

        /**
         * The long overload carries a RoadYawInfo, three adjacent String keys and a long duration.
         * hideRoadYaw and isRoadYawAllowed are the related calls.
         */
        void showRoadYaw(ViewGroup container, model.NavCache.RoadYawInfo roadYawInfo, boolean navigating, int mapStyle,
                String routeId, String routeKey, String sessionKey, long duration, boolean hasNewDynamicView, int bottom);

        void updateNavEndProgress(navroute.NavEndParam param);

        /**
         * Adds a navigating flag and a progress callback to the arguments of the controller's
         * showVoiceAssistCard.
         */
        void showVoiceCard(boolean navigating, String cardInfo, z7.VoiceProgressCallback progressCallback,
                boolean autoFinish, VoiceAssistCallback callback, WakeScene scene, boolean extend);

        void hideRoadYaw();

        void setSendOffStatus(int p0);

        void setHasEvent(boolean p0);

        void setDistanceToNextCount(int p0);

        void setDynamicViewVisible(boolean p0, int p1, boolean p2);

        void setRouteViewVisible(boolean p0, int p1, boolean p2);

        void dismissIllegalParkingView();

        void setBigMode(boolean isBigMode, int duration, boolean showContainer);


        void refreshWindow();

        void setBigPictureEnabled(boolean p0);


        void resetCards();

        void setMapOperated(boolean p0);

        void setMapTouched(boolean p0);

        void hideNavEndView();

        void setOuterDialogShow(boolean p0);

        void hideMultiRoute();

        /**
         * Apart from closeOverlay, each method from here to audioPermissionForbidden repeats a
         * NavigationCallback method with the same signature. A class implementing both roles
         * supplies each one once.
         */
        void onNaviModeChanged(boolean p0);

        void setUseAverageSpeed(boolean p0);

        void onMapVisibility(boolean p0);

        void voiceChooseFastRoad();

        void voiceChooseDynamicRoute();

        void onDialogShow(boolean p0, int p1, String p2);

        void setNavVoiceOpen(boolean p0);

        void audioPermissionForbiddenInCallState(boolean p0);

        void voiceCancelFastRoad();

        void voiceCancelDynamicRoute();

        /**
         * Takes a String and returns a boolean. It is the one method in this run with no
         * controller counterpart.
         */
        boolean closeOverlay(String p0);

        void audioPermissionForbidden(boolean p0);

        void onEnterFullView();

        void setFullView(boolean p0);

        void onExitFullView();

        int getBottomOffset();

        void updateZoomLevel(int p0);

        void dismissBottomView();

        void setNaviVisible(boolean p0);

        void updateLandscape(boolean p0, boolean p1);

        void hideDialog();

        /**
         * Three adjacent booleans, so the compiler does not check their order.
         */
        void updateNaviMode(boolean p0, boolean p1, boolean p2);

        int getViewState();

        void refreshVoiceView();

        boolean isRoadYawAllowed();

        void refreshDestination();

        void bindRoute(String p0, boolean p1);

        void setRouteIndex(int p0);

        void setNavVisible(boolean p0);

        void setMapGesture(boolean p0);

        void setCompassVisible(boolean p0);


        /**
         * The view's own full-navigation query. The controller's separate query of full mode is
         * isFullAllMode.
         */
        boolean isFullNavShowing();
    }
}
