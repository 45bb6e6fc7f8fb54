package com.didi.nav.sdk.common.navigation;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import base.NavigationBase;
import cache.NavCache;
import cache.NavCacheItem;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import app.nav.common.AppLogger;
import app.nav.common.EventTracker2;
import common.NaviStatReporter;
import common.ReportedEventCache;
import app.nav.common.RouteTypeHelper;
import dialog.DialogWindowState;
import dialog.NavStatusManager;
import lane.LaneInfo;
import panel.NavigationConstants;
import c2.MethodRegistration;

import java.util.ArrayList;
import java.util.List;

@MethodRegistration(methodModifiers = 1, methodReg = "\\w*")
public class DiDiNavigationV2 extends NavigationBase implements DiDiNavigationContract.NavigationCallback {
    public ReportedEventCache reportedEventCache;
    public boolean fastNavi;
    public DiDiNavigationContract.NavigationCallback.EtaEdaInfoCallback etaEdaCallback;
    public DiDiNavigationContract.NavigationCallback.NaviStatusCallback naviStatusCallback;
    public DiDiNavigationContract.NavigationCallback.MapOperationCallback mapOperationCallback;
    public int displayMode;
    public int defaultZoomLevel;
    public int currentBottom;
    public NaviMissionListener missionListener;
    public int baseTopLineMargin;
    public int cachedBottomMargin;
    public int cachedCode;
    public List<DidiMap.ViewBounds> fullScreenBounds;
    public int fullScreenLeft;
    public int fullScreenTop;
    public int fullScreenRight;
    public int fullScreenBottom;
    public int laneOffset;
    public boolean hasPendingRoute;
    public DiDiNavigationContract.NavigationView navView;
    public List<DidiMap.ViewBounds> boundsList;
    public int boundsLeft;
    public int boundsTop;
    public int boundsRight;
    public long startTimeMillis;
    public int boundsBottom;
    public boolean laneShowing;
    public DynamicRouteListener.TextParam textParam;
    public DiDiNavigationContract.NavigationCallback.AmapUploaderListener amapUploaderListener;
    public DynamicRouteListener.RouteSimpleInfo currentRouteInfo;
    public DynamicRouteListener.RouteSimpleInfo cachedRouteInfo;
    /**
     * Created at construction. showTestDialog recreates it if it is later set to null.
     */
    public Handler handler = new Handler();
    public NavCache navCache = new NavCache();
    public String businessType = "";
    public String curRoadName = "";
    public boolean isAllowTrafficCause = false;
    /**
     * Initialized to -1 and passed unchanged to the route-select report until it is assigned.
     */
    public int routeIndex = -1;
    public TrafficCauseInfo trafficCauseInfo = null;
    public boolean hasEvent = false;
    public int distanceToNextCount = 0;
    public int lastEvent = -1;
    public int currentRouteIndex = 0;
    public String routeId = "";
    public boolean isBigMode = false;
    public boolean overlayShown = true;
    public boolean hasDialogPending = false;
    public boolean isCompassVisible = true;
    /**
     * Starts true. Only setUseSdkDefaultEda changes it in this class.
     */
    public boolean useSdkDefaultEda = true;
    public NavigationAdapter navigationAdapter;
    public final int landscapeTop;
    public final int laneTop;
    public final int defaultTop;
    public NavStatusManager dialogState;
    public DialogWindowState dynamicViewState;

    /**
     * Chooses between the two bounds sets: boundsList in full navigation, fullScreenBounds
     * otherwise. When the lane view is showing, laneOffset is added to the top edge, so turning
     * lanes on or off must be followed by another call to this method.
     */
    public final void apply3DOffset() {
        boolean full = isInFullNav2();
        int offset = 0;
        if (full) {
            navigationAdapter.setMapBounds(boundsList, boundsLeft, boundsTop + (laneShowing ? laneOffset : offset),
                    boundsRight, boundsBottom);
        } else {
            // The bottom edge only grows, never shrinks. For example, fullScreenBottom 200 with
            // currentBottom 320 and a dynamic window showing gives 320. With currentBottom 150, it
            // stays at 200.
            int bottom = fullScreenBottom;
            // A dynamic or big-mode window may need more room at the bottom
            if ((dynamicViewState.isDynamicViewShow() || dynamicViewState.isBigModeWindow())
                    && currentBottom > fullScreenBottom) {
                bottom = currentBottom;
            }
            navigationAdapter.setMapBounds(fullScreenBounds, fullScreenLeft,
                    fullScreenTop + (laneShowing ? laneOffset : offset), fullScreenRight, bottom);
        }
    }

    @Override
    public void initFullScreenViewBounds(
            List<DidiMap.ViewBounds> vb,
            int left, int top, int right, int bottom, int laneHeight
    ) {
        String s = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: initFullScreenViewBounds (")
                .append(vb).append(",")
                .append(left).append(",")
                .append(top).append(",")
                .append(right).append(",")
                .append(bottom).append(",")
                .append(laneHeight).append(")");
        AppLogger.logInfo(s, sb.toString());
        // Stores the list reference as passed, so later changes by the caller show up here.
        this.fullScreenBounds = vb;
        this.fullScreenLeft = left;
        this.fullScreenTop = top;
        this.fullScreenRight = right;
        this.fullScreenBottom = bottom;
        this.laneOffset = laneHeight;
        // baseTopLineMargin keeps the top edge without the lane offset. laneOffset is added to
        // fullScreenTop later, only while lanes are showing.
        baseTopLineMargin = top;
    }

    @Override
    public void showTestDialog(int type) {
        String s = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: testShowDialog (")
                .append(type).append(")");
        AppLogger.logInfo(s, sb.toString());
        AppLogger.logInfo(s, "testShowDialog, type:" + type);
        // The handler is recreated so the delayed test steps below can still be posted after the
        // field has been cleared.
        if (handler == null) {
            handler = new Handler();
        }
        switch (type) {
            case 1: {
                String name = "demo_user";
                Drawable drawable = context.getResources().getDrawable(R.drawable.for_test_big_view);
                trafficListener.onBannerShow(name, drawable, 0);
                // Runs one second after the banner is shown, on the handler's thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavCacheItem cacheItem = new NavCacheItem();
                        cacheItem.progress = 0.5f;
                        cacheItem.text = "test";
                        DiDiNavigationV2.getNavView(DiDiNavigationV2.this).showTextItem(cacheItem);
                    }
                }, 1000L);
                break;
            }
            case 2: {
                DynamicRouteListener.TextParam param = new DynamicRouteListener.TextParam();
                param.diffEda = "";
                param.eta = 120L;
                param.diffJamLen = 12345299;
                param.isInconsistentScence = true;
                param.windowText = "\u65b0\u8def\u7ebf\u66f4\u5feb";
                DynamicRouteListener.RouteSimpleInfo info = new DynamicRouteListener.RouteSimpleInfo();
                info.mainRoute = true;
                info.eda = 3222L;
                info.eta = 7380L;
                info.highLight = true;
                info.money = 100;
                info.trafficLightCnt = 3;
                info.routeId = getTripDescription();
                param.routeList.add(info);
                info = new DynamicRouteListener.RouteSimpleInfo();
                info.mainRoute = false;
                info.eda = 3222L;
                info.eta = 7380L;
                info.highLight = true;
                info.money = 100;
                info.trafficLightCnt = 23;
                info.routeId = getTripDescription();
                param.routeList.add(info);
                routeListener.showDynamicRoute(param, 0, 1);
                break;
            }
            case 3: {
                ParallelRoadInfo roadInfo = new ParallelRoadInfo();
                roadInfo.setShow(true);
                roadInfo.setConfidence(85);
                roadInfo.setRoadType(6);
                roadInfo.setMainSideYawType(6);
                trafficListener.onParallelRoad(roadInfo);
                break;
            }
            case 4:
                trafficListener.onReset();
                break;
            case 5:
                // Does nothing unless the listener is active. In state two it redraws instead of
                // changing the layout.
                if (trafficListener.isActive()) {
                    if (dialogState.isStateTwo()) {
                        trafficListener.onRedraw();
                        break;
                    }
                    trafficListener.onLayoutChange();
                }
                break;
            case 6:
                routeListener.showRouteSaveTip(3733L, "20", "\u65b0\u8def\u7ebf\u8282\u7ea62\u5206\u949f", 1, 0);
                break;
            case 7:
                trafficListener.onNightModeChanged(true);
                break;
            case 8:
                dismissRoadYaw();
                break;
            case 9: {
                StreetViewOfDest dest = new StreetViewOfDest(context.getResources()
                        .getDrawable(R.drawable.nav_high_way_exit_icon), true);
                trafficListener.onStreetViewOfDest(dest);
                break;
            }
            case 10:
                trafficListener.onLandscapeChanged();
                break;
            case 11:
                trafficListener.onEventWithId(90L, "\u4e0b\u4e2a\u8def\u53e3\u540d");
                break;
            case 12:
                // With a dialog pending this reports arrival. Otherwise it sends a name update.
                if (hasDialogPending) {
                    trafficListener.onArrived();
                    break;
                }
                trafficListener.onNameUpdate("\u8fd9\u662ftitle", "\u8fd9\u662f\u5185\u5bb9");
                break;
            case 13: {
                LaneInfo lane = new LaneInfo();
                lane.setId(171532247L);
                lane.setType(0);
                lane.setDistance(100);
                lane.setVisible(true);
                lane.setPosition(new LatLng(39.96052, 116.52833));
                lane.setHighlight(false);
                lane.setText("");
                lane.setKind(0);
                List<LaneInfo> laneList = new ArrayList<>();
                laneList.add(lane);
                trafficListener.onLaneList(laneList);
                break;
            }
            case 14:
                trafficListener.onArrivedInfo(null);
                break;
            case 15: {
                DriverYawReason yawReason = new DriverYawReason();
                yawReason.setToastText("\u53d1\u9001\u504f\u822a\uff0c\u539f\u89c4\u5212\u8def\u7ebf\u662f\u5426\u53ef\u4ee5\u901a\u884c\u5417");
                yawReason.setExtraData("{\"LinkId\":11111,\"YawReasonType\":2}");
                onDriverYaw(yawReason);
                break;
            }
            case 16:
                trafficListener.onOverlayToggle(!overlayShown);
                break;
            case 17:
                // This is the only case that checks trafficListener for null. The other cases
                // dereference it directly.
                if (trafficListener != null) {
                    ArrayList<NavHighwayFacility> list = new ArrayList<>();
                    ArrayList<Integer> list2 = new ArrayList<>();
                    list2.add(Integer.valueOf(1));
                    list2.add(Integer.valueOf(2));
                    list2.add(Integer.valueOf(3));
                    NavHighwayFacility first = new NavHighwayFacility();
                    first.setFacilityName("\u5b9a\u5174\u670d\u52a1\u7ad9");
                    first.setKind(1);
                    first.setRemanenDistance(1000.0F);
                    // Both facilities share the same subKinds list object, so changing it for one
                    // changes it for both.
                    first.setSubKinds(list2);
                    list.add(first);

                    NavHighwayFacility second = new NavHighwayFacility();
                    second.setFacilityName("\u9ad8\u7891\u5e97\u6536\u8d39\u7ad9");
                    second.setKind(1);
                    second.setRemanenDistance(2000.0F);
                    second.setSubKinds(list2);
                    list.add(second);
                    trafficListener.onFacilityList(list);
                }
                break;
            default:
                // Types above 17 fall through to this chain of timed sequences. Unknown types
                // return silently.
                switch (type) {
                    case 100: {
                        // First runs case 1, which shows the banner and posts its own one-second
                        // step. The road yaw is then shown at 2 s, hidden at 4 s, and dismissed at
                        // 6 s.
                        showTestDialog(1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DiDiNavigationV2.getNavView(DiDiNavigationV2.this).showRoadYaw();
                                // Each step posts the next, so the delays add up rather than
                                // running in parallel.
                                DiDiNavigationV2.getHandler(DiDiNavigationV2.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DiDiNavigationV2.getNavView(DiDiNavigationV2.this).hideRoadYaw();
                                        DiDiNavigationV2.getHandler(DiDiNavigationV2.this).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                DiDiNavigationV2.getTrafficListener(DiDiNavigationV2.this).onDismissed();
                                            }
                                        }, 2000L);
                                    }
                                }, 2000L);
                            }
                        }, 2000L);
                        // These posted runnables are never removed here, so they run even if the
                        // view changes in between.
                        return;
                    }
                    case 101: {
                        // Road yaw is shown now and hidden 5 s later.
                        navView.showRoadYaw();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DiDiNavigationV2.getNavView(DiDiNavigationV2.this).hideRoadYaw();
                            }
                        }, 5000L);
                        return;
                    }
                    case 102: {
                        // Steps the send-off status 1, 2, 3, 4 at 5 s intervals, then returns it
                        // to 0 at 20 s.
                        navView.setSendOffStatus(1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DiDiNavigationV2.getNavView(DiDiNavigationV2.this).setSendOffStatus(2);
                                DiDiNavigationV2.getHandler(DiDiNavigationV2.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DiDiNavigationV2.getNavView(DiDiNavigationV2.this).setSendOffStatus(3);
                                        DiDiNavigationV2.getHandler(DiDiNavigationV2.this).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                DiDiNavigationV2.getNavView(DiDiNavigationV2.this).setSendOffStatus(4);
                                                DiDiNavigationV2.getHandler(DiDiNavigationV2.this).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        DiDiNavigationV2.getNavView(DiDiNavigationV2.this).setSendOffStatus(0);
                                                    }
                                                }, 5000L);
                                            }
                                        }, 5000L);
                                    }
                                }, 5000L);
                            }
                        }, 5000L);
                        return;
                    }
                    default:
                        return;
                }
        }
    }

    @Override
    public void setUseSdkDefaultEda(boolean useSdk) {
        String st = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: isUseSdkDefaultEda (")
                .append(useSdk).append(")");
        AppLogger.logInfo(st, sb.toString());
        useSdkDefaultEda = useSdk;
    }

    @Override
    public void setEtaEdaInfoCallback(DiDiNavigationContract.NavigationCallback.EtaEdaInfoCallback callback) {
        String st = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: setEtaEdaInfoCallback (")
                .append(callback).append(")");
        AppLogger.logInfo(st, sb.toString());
        etaEdaCallback = callback;
    }

    @Override
    public void setRoadConditionsSettingAllow(boolean allow) {
        String st = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: setRoadConditionsSettingAllow (")
                .append(allow).append(")");
        AppLogger.logInfo(st, sb.toString());
        // Returns quietly when there is no view. The road-condition view gets this object as its
        // owner on every call.
        DiDiNavigationContract.NavigationView currView = navView;
        if (currView == null) {
            return;
        }
        com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView rc = currView.getRoadConditionView();
        if (rc != null) {
            rc.setAllowed(allow);
            rc.setOwner(this);
        }
    }

    @Override
    public String getCurRoadName() {
        String s1 = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: getCurRoadName ")
                .append("()");
        AppLogger.logInfo(s1, sb.toString());
        // Returns an empty string until a road name has been set.
        String currRoadName = curRoadName;
        return currRoadName;
    }

    public final void syncRouteState() {
        DiDiNavigationContract.NavigationView currView = this.navView;
        // The null check uses a local copy, but the later calls read the field again.
        if (currView == null) {
            return;
        }
        currView.setHasEvent(hasEvent);
        this.navView.setDistanceToNextCount(distanceToNextCount);
        // Always clears the navigation state and sets the route state to 1 with the current
        // routeId.
        this.navView.updateNavState(false, null);
        this.navView.setRouteState(1, null, this.routeId);
    }

    @Override
    public void chooseDynamicRoute(String routeId) {
        String s = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: chooseDynamicRoute (")
                .append(routeId).append(")");
        AppLogger.logInfo(s, sb.toString());
        NavigationAdapter currAdapter = this.navigationAdapter;
        // With no adapter, neither tracking nor statistics run and navigation is not exited.
        if (currAdapter == null) {
            return;
        }
        currAdapter.setDynamicRouteEnabled(true);
        EventTracker2.trackEvent("6_2");
        String mode = isNaviMode() ? "navi" : "light";
        String type = getRouteType();
        String ref = businessType;
        long now = System.currentTimeMillis();
        long start = startTimeMillis;
        long elapsed = now - start;
        // Integer division truncates: 61 500 ms elapsed gives 61.
        long elapsedSec = elapsed / 1000;
        String flag = fastNavi ? "fast" : "normal";
        String currentRouteId = this.routeId;
        boolean mapFlag = isCompassVisible;
        DynamicRouteListener.TextParam text = textParam;
        // avoidId and avoidType both come from textParam.avoidEventId. Both are empty when
        // textParam is null.
        String avoidId = "";
        if (text != null) {
            avoidId = text.avoidEventId;
        }
        String avoidType = text != null ? text.avoidEventId : "";
        int eventType = getAvoidEventType(avoidType);
        int textParamType = RouteTypeHelper.getTextParamType(textParam);
        NaviStatReporter.reportRouteSelect(mode, routeId, type, ref,
                elapsedSec, flag, currentRouteId, mapFlag, avoidId, eventType, textParamType,
                routeIndex);
        // The route-change report is sent once, and both route infos are then dropped.
        // hasPendingRoute itself is not cleared here.
        if (hasPendingRoute) {
            NaviStatReporter.reportRouteChange(this.routeId, 1,
                    currentRouteInfo, cachedRouteInfo);
            currentRouteInfo = null;
            cachedRouteInfo = null;
        }
        // Leaves navigation with code 2 only when in navigation mode.
        if (isNaviMode()) {
            exitNav(2);
        }
    }

    @Override
    public void fullScreenByAssistant(int mode) {
        String s = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: fullScreenByAssistant (")
                .append(mode).append(")");
        AppLogger.logInfo(s, sb.toString());
        // Both flags are passed as true for every assistant-initiated change.
        setFullScreenView(mode, true, true);
    }

    @Override
    public void clearTrafficCauseInfo() {
        String c = "DiDiNavigationV2";
        StringBuffer add = new StringBuffer()
                .append("DiDiNavigationV2: clearTrafficCauseInfo ")
                .append("()");
        String logStr = add.toString();
        AppLogger.logInfo(c, logStr);
        trafficCauseInfo = null;
        // Unlike the other view calls, this one does not check navView for null.
        navView.setTrafficCauseInfo(null);
    }

    /**
     * Padding is chosen in priority order: landscape first, then the normal portrait layout, then
     * the big-mode window or navigation-end state. The result is passed as the third argument of
     * setMapPadding, the same slot apply3DOffset treats as the top.
     */
    public final void reset3DOffset(String str) {
        int padding;
        if (isLandscape()) {
            // In landscape without lanes the padding is 0, not defaultTop.
            padding = laneShowing ? landscapeTop : 0;
        } else if (!dialogState.isBigModeWindow() && !dialogState.isNavEnd()) {
            padding = laneShowing ? laneTop : defaultTop;
        } else {
            // Reached only in portrait when a big-mode window is up or navigation has ended. The
            // value depends on the isBigMode field, not on the dialog state checked above.
            padding = isBigMode ? 40 : 20;
        }
        String c = "DiDiNavigationV2";
        String msg = "reset3DOffset v2, s:" + str + ", top:" + padding + ", isLandscape:" + isLandscape()
                + ", isLaneShowing:" + laneShowing + ", isBigMode:" + dialogState.isBigModeWindow() + ", isNavEnd:"
                + dialogState.isNavEnd();
        AppLogger.logInfo(c, msg);
        navigationAdapter.setMapPadding(0, 0, padding, 0);
    }

    @Override
    public void setMapSettingWindowCallBack(DiDiNavigationContract.NavigationCallback.MapSettingWindowCallback callback) {
        String s1 = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: setMapSettingWindowCallBack (")
                .append(callback).append(")");
        AppLogger.logInfo(s1, sb.toString());
        dynamicViewState.setMapSettingCallback(callback);
    }

    @Override
    public void setMapOperationCallback(DiDiNavigationContract.NavigationCallback.MapOperationCallback callback) {
        String s1 = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: setMapOperationCallback (")
                .append(callback).append(")");
        AppLogger.logInfo(s1, sb.toString());
        mapOperationCallback = callback;
    }

    @Override
    public void setUseForAmapUploaderListener(DiDiNavigationContract.NavigationCallback.AmapUploaderListener uploaderListener) {
        String tag = "DiDiNavigationV2";
        StringBuffer sb = new StringBuffer()
                .append("DiDiNavigationV2: setUseForAmapUploaderListener (")
                .append(uploaderListener).append(")");
        AppLogger.logInfo(tag, sb.toString());
        amapUploaderListener = uploaderListener;
    }

}
