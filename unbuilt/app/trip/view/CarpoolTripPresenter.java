/*
 * Drives navigation for a carpool order on the driver side, reading the trip step, route points
 * and end point from the MapRouter handed to onStart. It turns these into way-point request
 * params, map markers, guide info and zoom views, and passes reroutes, navigation status, start
 * and close back to that router. A start of full navigation passes play-order, pre-order,
 * authorization and route-interception checks. A start asked for while an order is being played is
 * kept in pendingRunnable, and the play-order event handler runs it once playing ends. Main-thread
 * event-bus handlers react to play-order state, destination changes by the passenger, message-view
 * clickability and open-nav requests. Most methods read mapRouter directly, so onStart must have
 * stored it first.
 */
package app.trip.view;

import app.navigation.NavigationGlobal;
import app.navigation.RouteInfo;

import android.content.Context;

import navmodel.MarkerCarrier;
import navmodel.VoiceMessage;

import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.order.trip.BaseOrderBusinessPresenter;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didi.nav.sdk.driver.utils.DriverNavTracker;
import com.didi.nav.sdk.driver.utils.DriverNavUtils;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.RouteCheckUtils;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapRouter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterRequest;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import java.util.ArrayList;
import java.util.List;

import listutil.ListUtils;

import navauth.AuthChecker;

import app.nav.common.AppLogger;
import app.nav.common.NavUtils;

import navvoice.VoiceBroadcaster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import car.holder.ClickableFlagHolder;
import car.holder.FollowFlagHolder;
import navevent.ModifyDestinationEvent;
import navevent.OpenNavEvent;

/**
 * 拼车行程中
 */
public class CarpoolTripPresenter extends BaseOrderBusinessPresenter implements NavContract.Presenter {

    public static final String TAG = "CarpoolTripBPV2";
    
    /**
     * Fetched at the end of onStart; while it is null, isToggleEnabled returns false.
     */
    public IToggle toggle;

    // 全览单独的状态变量
    public boolean zoomAllPending = false;

    /**
     * navPresenter的view
     */
    public NavContract.NavView view;

    /**
     * Set only by casting the request given to onStart; the source of trip step, route points and
     * end point for nearly every method here.
     */
    public MapRouter mapRouter;

    /**
     * Created lazily by getOrderCallback around the navigator; closeFullNav notifies the router of
     * closing only once this exists.
     */
    public CarpoolContract carpoolContract;

    /**
     * Descriptors last given to addMarkers, stored even when no marker manager exists, so
     * getFirstWayPointIndex can still read the first passIndex for zooming.
     */
    public List<NavigationNodeDescriptor> wayPoints;

    /**
     * Filled by addMarkerBeforeRequest in the pickup step only, leaving out points with a zero
     * coordinate; zoomToNoRouteView fits these points into the view.
     */
    public List<LatLng> wayPointLatLngs;
    /**
     * A deferred navigation start, set by startNav while an order is being played and run once by
     * onPlayOrderEvent; onStop, changeToLightView and closeFullNav clear it so a stale start
     * cannot fire later.
     */
    public Runnable pendingRunnable;

    /**
     * The order contract must also be a NavView, otherwise the cast below throws
     * ClassCastException.
     */
    public CarpoolTripPresenter(BaseOrderContract.OrderContract orderContract, String tag, int types) {
        super(orderContract, tag, types);
        view = (NavContract.NavView) orderContract;
    }

    @Override
    public BaseOrderContract.OrderCallback getOrderCallback() {
        // Built once on first request, using the navigator of navPresenter, and reused afterwards.
        if (carpoolContract == null) {
            carpoolContract = new CarpoolContract(navPresenter.getNavigator());
        }
        return carpoolContract;
    }

    @Override
    public void onStop() {
        // Dropped first so that a start deferred during order playing cannot run after the
        // presenter stops.
        pendingRunnable = null;
        AppLogger.logInfo(TAG, "onStop set pendingRunnable null");
        if (navPresenter != null) {
            navPresenter.forcePassNext();
        }
        super.onStop();
        DriverNavTracker.reset();
        AppLogger.logInfo(TAG,"onStop()");
    }

    @Override
    public void onStart(MapRouterRequest request) {
        mapRouter = (MapRouter)request;
        // Trip step 0 is tracked as "pickup"; every other step is tracked as "trip".
        DriverNavTracker.trackOrderStage(orderId, mapRouter.getTripStep() == 0 ? "pickup" : "trip");
        List<RoutePoint> list = mapRouter.getRoutePoints();
        // The destination label is the first route point's name, and the end point's name when
        // there are no route points.
        if (list != null && list.size() > 0) {
            destinationName = list.get(0).getName();
        } else {
            destinationName = mapRouter.getEndPoint().name;
        }
        // Steps 0 and 2 each set their own source-page value; other steps leave it as it was.
        if (mapRouter.getTripStep() == 0) {
            OmegaExtParams.setSourcePage(1);
        } else if (mapRouter.getTripStep() == 2) {
            OmegaExtParams.setSourcePage(2);
        }
        // getWayPointParams returns null exactly when the router has no route points, so the view
        // is told there is no way point in that case.
        view.setNoWayPoint(getWayPointParams() == null);
        // The loading text is shown before the base start, which goes on to request the route.
        orderView.showRouteLoading(context.getResources().getString(R.string.nav_wait_carpool_route));
        super.onStart(request);
        toggle = DriverNavUtils.getNavToggle();
        AppLogger.logInfo(TAG, "onStart(), TripStep: " + mapRouter.getTripStep());
    }

    @Override
    public void addMarkers(LatLng endPoint, List<NavigationNodeDescriptor> wayPointList, String address) {
        wayPoints = wayPointList;
        if (markerManager == null) {
            return;
        }
        if (wayPointList != null && wayPointList.size() > 0) {
            // extractLatLngs drops null descriptors, so the mode array is compacted below to keep
            // the same slots as this list.
            List<LatLng> list = extractLatLngs(wayPointList);
            // Modes are looked up by the slot in the original list, null slots included, so they
            // are copied below into the compacted order; e.g. descriptors [A, null, B] with modes
            // [m0, m1, m2] give points [A, B] and types [m0, m2].
            int[] allModes = queryWayPointModes(wayPointList.size());
            int[] typeArray = new int[list.size()];
            for (int k = 0, n = 0; k < wayPointList.size(); k++) {
                if (wayPointList.get(k) != null) {
                    typeArray[n++] = allModes[k];
                }
            }
            AppLogger.logInfo(TAG, "addMarker, wayPointList:" + list
                    + ", wayPointsModes:" + formatWayPointModes(typeArray));

            // 移除与终点相同的途经点及其顺路类型
            for (int i = 0; i < list.size(); i++) {
                LatLng latLng = list.get(i);
                // Only the first way point equal to the end point is removed, together with the
                // mode at the same index; e.g. points [A, E, B] with modes [1, 2, 3] and end point
                // E become [A, B] and [1, 3].
                if (latLng != null && latLng.equals(endPoint)) {
                    list.remove(i);
                    int[] newTypeArray = new int[list.size()];
                    for (int index = 0, j = 0; j < typeArray.length; j++) {
                        if (i == j) {
                            continue;
                        }
                        newTypeArray[index++] = typeArray[j];
                    }
                    AppLogger.logInfo(TAG, "addMarker, 去重后：wayPointList:" + list
                            + ", wayPointsModes:" + formatWayPointModes(newTypeArray));
                    typeArray = newTypeArray;
                    break;
                }
            }
            markerManager.addWayPointMarkers(list, 99, typeArray);
        }
        // Step 1 gets a plain marker at the end point; steps 0 and 2 get the bind-road end marker
        // plus guide-panel info; any other step gets no end marker.
        if (mapRouter.getTripStep() == 1) {
            markerManager.addMarker(endPoint, 98);
        } else if (mapRouter.getTripStep() == 0
                || mapRouter.getTripStep() == 2) {
            AppLogger.logInfo(TAG, "addMarker, showBindRoadEndMarker:" + endPoint + ", EndPoint:" + mapRouter.getEndPoint());

            markerManager.showBindRoadEndMarker(endPoint);
            // 设置导航引导面板信息
            if (mapRouter.getEndPoint() != null) {
                NaviPoi endPointPoi = toNaviPoi(mapRouter.getEndPoint());
                navPresenter.setGuideInfo(endPointPoi, address);
            }
        }
    }

    @Override
    public LatLng getEndLatLng() {
        // Taken from the router's end point, so onStart must already have run.
        return toLatLng(mapRouter.getEndPoint());
    }

    @Override
    public int getNavSource() {
        return NavSource.CAR_POOL_NAV.getValue();
    }

    @Override
    public MarkerCarrier getEndMarkerCarrier() {
        return toMarkerCarrier(mapRouter.getEndPoint());
    }

    @Override
    public LatLng getCurrentLatLng()
    {
        return NavUtils.getCurrentLatLng(context);
    }

    @Override
    public NaviPoi getStartNaviPoi() {
        // Only the point is filled in, set to the device's current location.
        NaviPoi naviPoi = new NaviPoi();
        LatLng position = getCurrentLatLng();
        naviPoi.point = position;
        return naviPoi;
    }

    @Override
    public NaviPoi getEndNaviPoi() {
        return toNaviPoi(mapRouter.getEndPoint());
    }

    @Override
    public void openNav(boolean isAuto) {
        // A start from outside always honours play-order mode and may therefore be deferred.
        startNav(isAuto, true);
    }
    
    public final void startNav(boolean isAuto, boolean checkPlayOrderMode) {
        // While an order is being played, the start is stored rather than run, and nothing else
        // happens until onPlayOrderEvent sees playing end.
        if (orderView != null && orderView.getMainView() != null && checkPlayOrderMode
                && orderView.getMainView().getPlayOrderMode()) {
            AppLogger.logInfo(TAG, "startNav in playOrderMode "
                    + "isAuto=" + isAuto + "checkPlayOrderMode=" + checkPlayOrderMode);
            // 播单结束后再开始导航
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs again with the play-order check off, so the deferred start cannot be
                    // put off a second time.
                    startNav(isAuto, false);
                }
            };
            return;
        }
        final boolean gotoFinalNavi;
        // A pre-order reached by an automatic start returns here, before the final log line.
        if (mapRouter.isPreOrder() && isAuto) {
            // 预约单
            AppLogger.logInfo(TAG, "startNav: isPreOrder");
            return;
        }
        // Navigation goes ahead unless the order is a region carpool, the start is automatic and
        // the authorization check fails; in that one case nothing is started and only the log line
        // records it.
        if (!mapRouter.isRegionCarpool() || !isAuto
                || AuthChecker.getInstance().isAuthorized(context)) {
            gotoFinalNavi = true;
        } else {
            gotoFinalNavi = false;
        }
        if (gotoFinalNavi) {
            // External navigation is used only when this presenter allows it and the driver
            // setting selects it; otherwise full in-app navigation starts.
            if (canUseExternalNav() && DriverNavUtils.isExternalNav()) {
                DriverSettingFunctions.startExternalNav(context, orderId, true, true);
            } else {
                startFullNav(isAuto);
            }
        }
        AppLogger.logInfo(TAG, "startNav:isAuto(" + isAuto + "),"
                + "isRegionCarpool(" + mapRouter.isRegionCarpool()
                + "),gotoFinalNavi:" + gotoFinalNavi);
    }

    @Override
    public void startFullNav(boolean isAuto) {
        if (mapRouter == null) {
            return;
        }
        // Either interception check returning true stops the start before the base class or the
        // router hears of it; the backup check applies only when isHitNaviBackupAPlus is set.
        if (RouteCheckUtils.interceptStartNav(context, mapRouter.getEndPoint().location,
                mapRouter.getEndPoint().name, true)) {
            return;
        }
        if(isHitNaviBackupAPlus && RouteCheckUtils.interceptBackupNav(context, mapRouter.getEndPoint().location,
                mapRouter.getEndPoint().name, true)){
            return;
        }

        if (labMode) {
            DriverNavTracker.trackStartNav(context, orderId, "2");

        }
        // The base start runs first and only then is the router told that navigation has started.
        super.startFullNav(isAuto);
        mapRouter.onNavStarted();
        // Region carpools get no start announcement; for others the spoken text depends on whether
        // external navigation is selected.
        if (!mapRouter.isRegionCarpool()) {
            String content = DriverNavUtils.isExternalNav()
                    ? context.getResources().getString(R.string.map_router_car_pool_start_nav_out_tts)
                    : context.getResources().getString(R.string.map_router_car_pool_start_nav_tts);
            VoiceMessage voiceMessage = new VoiceMessage(content);
            playVoice(voiceMessage);
        }

    }

    @Override
    public void setupPassPointNav() {
        // Light navigation is switched off and pass-point mode is set up, with way points from
        // buildRouteParams, before the data listener and early markers are installed.
        NavigationGlobal.setLightNavEnabled(false);
        navPresenter.setPassPointEnabled(true);
        navPresenter.setPassPointNavMode(1);
        navPresenter.setWayPoints(buildRouteParams());
        navPresenter.enablePassPointTts(true);
        navPresenter.setDataListener(new DiDiNavigationContract.NavigationCallbacks.DataListener() {
            @Override
            public void onVoice(VoiceMessage voiceMessage) {
                // Each spoken text has the pass-point wording swapped for the destination wording
                // from resources before it is played.
                String content = voiceMessage.getText();
                Context resContext = CarpoolTripPresenter.this.context;
                String passPointName = resContext.getResources().getString(R.string.map_router_carpool_passpoint);
                String destName = CarpoolTripPresenter.this.context.getResources().getString(R.string.map_router_carpool_dest);
                content = content.replace(passPointName, destName);
                voiceMessage.setText(content);
                // In foreground navigation every message is played; in the background only
                // messages of type 1 are.
                if (CarpoolTripPresenter.this.navPresenter.isForegroundNav()) {
                    VoiceBroadcaster.play(voiceMessage);
                } else {
                    if (voiceMessage.getType() == 1) {
                        VoiceBroadcaster.play(voiceMessage);
                    }
                }
            }

            @Override
            public void onPassCrossing() {
                AppLogger.logInfo(TAG, "onPassCrossing");
                VoiceBroadcaster.playPassCrossing();
            }

            @Override
            public void onWayPointName(String waypointName) {

            }
        });
        // Runs last, so the early pickup markers and guide info follow the way-point setup made
        // above.
        addMarkerBeforeRequest();
    }

    @Override
    public List<DriverRouteParamReq.WayPoint> getWayPointParams() {
        // Unlike buildRouteParams, only the location of each route point is sent, and null is
        // returned when there are no route points.
        List<RoutePoint> list = mapRouter.getRoutePoints();
        if (list != null && list.size() > 0) {
            List<DriverRouteParamReq.WayPoint> sendOffList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                DriverRouteParamReq.WayPoint routeParam = new DriverRouteParamReq.WayPoint();
                routeParam.location = toNavLatLng(list.get(i).getLocation());
                sendOffList.add(routeParam);
            }

            return sendOffList;
        }
        return null;
    }

    @Override
    public List<MapElement> getExtraMapElements() {
        return null;
    }

    @Override
    public int getNavType() {
        // Step 0 gives nav type 1 and every other step gives 3.
        return mapRouter.getTripStep() == 0 ? 1 : 3;
    }

    @Override
    public String getOrderStatus() {
        if (mapRouter != null) {
            // Step 1 reports "wait_service" and all other steps "in_service"; before onStart there
            // is no router and "unknown" is returned.
            return mapRouter.getTripStep() == 1 ?
                    "wait_service" :
                    "in_service";
        }
        return "unknown";
    }

    @Override
    public TripTypeEnum getTripType() {
        // Step 0 counts as pickup and every other step as send-off.
        return mapRouter.getTripStep() == 0 ? TripTypeEnum.PICKUP : TripTypeEnum.SENDOFF;
    }

    @Override
    public void onReroute(int rerouteType) {
        // Reroutes before onStart are ignored.
        if (mapRouter != null) {
            mapRouter.onReroute(rerouteType);
        }
    }

    @Override
    public boolean isWayPointEnabled() {
        return true;
    }


    @Override
    public void onRouteInfo(RouteInfo routeInfo) {

    }

    @Override
    public boolean isToggleEnabled() {
        // The experiment parameter is chosen by trip step, pickup or send, and a missing parameter
        // defaults to 0, which means disabled.
        if (toggle != null && toggle.allow() && mapRouter != null) {
            if (mapRouter.getTripStep() == 0) {
                 return toggle.getExperiment().getParam("carpool_pickup", 0) != 0 ;
            } else {
                return toggle.getExperiment().getParam("carpool_send", 0) != 0 ;
            }
        }
        return false;
    }

    @Override
    public boolean isDynamicRouteEnabled() {
        return true;
    }

    @Override
    public boolean isSingleRouteEnabled() {
        return false;
    }

    @Override
    public void onSpeedInfo(NavSpeedInfo info) {

    }

    @Override
    public void setupDynamicRoute(List<NavigationNodeDescriptor> list) {
        // Carpool and dynamic-route modes are turned on and multi-route is turned off before the
        // pass index is set.
        navPresenter.setCarpoolMode(true);
        NavigationGlobal.setDynamicRouteEnabled(true);
        navPresenter.setDynamicRouteState(true);
        NavigationGlobal.setMultiRouteEnabled(false);
        // The pass index comes from the first descriptor; -1 is used when the list or its first
        // entry is null.
        if (list != null) {
            NavigationNodeDescriptor wayPoint = list.get(0);
            if (wayPoint != null) {
                navPresenter.setPassIndex(wayPoint.passIndex);
            } else {
                navPresenter.setPassIndex(-1);
            }
        } else {
            navPresenter.setPassIndex(-1);
        }
    }

    @Override
    public void playVoice(VoiceMessage voiceMessage) {
        VoiceBroadcaster.play(voiceMessage);
    }

    @Override
    public void onNavStatus(int reason, int status) {
        if (mapRouter != null) {
            // Status updates are forwarded only once a router exists.
            mapRouter.onNavStatus(reason,status);
        }

    }

    @Override
    public boolean shouldInterceptBackupNav() {
        // Same backup check that startFullNav makes, against the router's end point.
        return RouteCheckUtils.interceptBackupNav(context, mapRouter.getEndPoint().location,
                mapRouter.getEndPoint().name, true);
    }

    @Override
    public void zoomToBestView() {
        AppLogger.logInfo(TAG, "zoomToBestView topMargin:" + topMargin
                + " bottomMargin:" + bottomMargin + " currentRoute=" + currentRoute);
        // Play-order mode and its bottom margin are read from the main view; they stay false and 0
        // when there is no view.
        boolean playOrderMode = false;
        int playOrderBottomMargin = 0;
        if (view != null && view.getMainView() != null) {
            playOrderMode = view.getMainView().getPlayOrderMode();
            playOrderBottomMargin = view.getMainView().getPlayOrderBottomMargin();
        }
        // Without a current route, the camera fits the device position, early way points and end
        // point, with play-order margins while an order is being played.
        if (currentRoute == null) {
            // 没有当前路线，按所有点做zoom
            if (playOrderMode) {
                zoomToNoRouteView(leftMargin, rightMargin, playOrderTopMargin, playOrderBottomMargin);
            } else {
                zoomToNoRouteView(leftMargin, rightMargin, topMargin, bottomMargin);
            }
        } else {
            // While playing an order with a route, the whole remaining route is zoomed without
            // markers or way-point index, using the play-order margins.
            if (playOrderMode) {
                if (navPresenter != null) {
                    navPresenter.setZoomMargins(leftMargin, rightMargin, playOrderTopMargin, playOrderBottomMargin);
                    navPresenter.zoomToLeftRoute(null, null, -1);
                }
            } else {
                zoomToBestViewMode(2);
            }
        }
    }
    @Override
    public void showNavView(boolean showOrHide) {
        if (orderView == null) {
            return;
        }
        if (showOrHide) {
            // Showing always updates with mode 2 and records that the nav view has been shown.
            orderView.updateNavView(true,
                    2);
            onNavViewShown();
            navViewShown = true;
        } else {
            // A locked nav view cannot be hidden.
            if (navViewLocked) {
                return;
            }
            onNavViewHidden();
            // Once the nav view has been shown, hiding only calls onNavViewHidden; otherwise mode
            // 2 is used once if a zoom-all is pending, then the flag is cleared, and mode 1 is
            // used in all other cases.
            if (!navViewShown) {
                if (zoomAllPending) {
                    orderView.updateNavView(false,
                            2);
                    zoomAllPending = false;
                } else {
                    orderView.updateNavView(false,
                            1);
                }
            }

        }
    }

    @Override
    public void changeToLightView() {
        // Switching to the light view drops any deferred start as well.
        super.changeToLightView();
        pendingRunnable = null;
        AppLogger.logInfo(TAG, "changeToLightView set pendingRunnable null");
    }

    @Override
    public void closeFullNav(boolean stopOrCancelled, LatLng driverPosition) {
        // The closing announcement is skipped when isHitNaviBackupAPlus is set, and also when
        // navigation was stopped or cancelled.
        pendingRunnable = null;
        AppLogger.logInfo(TAG, "closeFullNav set pendingRunnable null");
        if (isHitNaviBackupAPlus) {
            AppLogger.logInfo(TAG, "not broadcast for isHitNaviBackupAPlus");
        } else if (!stopOrCancelled) {
            playVoice(new VoiceMessage(context.getResources().getString(R.string.nav_carpool_close_nav_tts)));
        }
        // The router hears of the close only after getOrderCallback has built the contract.
        if (carpoolContract != null) {
            mapRouter.onNavClosed();
        }

    }

    @Override
    public void onRouteSettingModeChanged(int routeSettingMode) {
        super.onRouteSettingModeChanged(routeSettingMode);
        // Mode 1 leaves a pending zoom-all that showNavView uses the next time it hides the nav
        // view without it having been shown.
        zoomAllPending = routeSettingMode == 1;
        zoomToBestViewMode(routeSettingMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayOrderEvent(FollowFlagHolder playOrderEvent) {
        AppLogger.logInfo(TAG, "onPlayOrderEvent playOrderEvent=" + playOrderEvent);
        // When order playing stops, the map re-zooms first, then any deferred start runs and is
        // cleared so it runs only once.
        if (playOrderEvent != null && !playOrderEvent.isPlaying()) {
            // 播单缩放
            zoomToBestView();
            if (pendingRunnable != null) {
                pendingRunnable.run();
                pendingRunnable = null;
                AppLogger.logInfo(TAG, "receive end playorder event and run pendingRunnable");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationByPassengerEvent(ModifyDestinationEvent event) {
        // Ignored when there is no destination, no router, or no valid route points.
        if (event == null || event.getDestination() == null) {
            return;
        }
        if (mapRouter == null || !ListUtils.isValid(mapRouter.getRoutePoints())) {
            return;
        }
        // The flag is set before the carrier's position is checked, so it stays set even if the
        // check below returns.
        destinationModified = true;
        MarkerCarrier carrier = event.getDestination();
        if (carrier == null || carrier.getPosition() == null) {
            return;
        }
        // The old route is cleared, then a new route is requested from the current position to the
        // new destination, keeping the current way points.
        navPresenter.clearRoute();
        DriverNavTracker.trackOrderStage(orderId, mapRouter.getTripStep() == 0 ? "pickup" : "trip");
        destinationName = carrier.getName();
        orderView.setDestination(destinationName);
        orderView.showRouteLoading(context.getResources().getString(R.string.nav_wait_normal_route));
        navPresenter.requestRoute(getStartNaviPoi(),
                toDestination(carrier),
                getWayPointParams(),
                event.getModifyInfo(), routeRequestExtra);
    }

    /**
     * 设置消息视图是否可交互
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(ClickableFlagHolder msgViewEvent) {
        // A set flag disables the message view; a null event or a cleared flag enables it.
        if (orderView == null) {
            return;
        }
        if (msgViewEvent != null && msgViewEvent.isFlagSet()) {
            // 不可交互
            orderView.disableMsgView();
        } else {
            orderView.enableMsgView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNavEvent(OpenNavEvent event) {
        // Calls openNav, so the open request is still deferred while an order is being played.
        if (context == null || event == null) {
            return;
        }

        openNav(event.isAuto());
    }

    /**
     * Mode 1 zooms the whole remaining route without markers; mode 2 also fits the marker
     * manager's marker and the first way point's index; other modes do nothing.
     */
    private void zoomToBestViewMode(int routeSettingMode) {
        switch (routeSettingMode) {
            case 1:
                if (navPresenter != null) {
                    navPresenter.setZoomMargins(leftMargin, rightMargin, topMargin, bottomMargin);
                    navPresenter.zoomToLeftRoute(null, null,
                            -1);
                }
                AppLogger.logInfo(TAG, "zoomToBestView NAV_ZOOM_ALL");
                break;
            case 2:
                if (navPresenter != null) {
                    List<MapElement> markers = new ArrayList<>();
                    if (markerManager != null) {
                        markers.add(markerManager.getMarker());
                    }
                    navPresenter.setZoomMargins(leftMargin, rightMargin, topMargin, bottomMargin);
                    navPresenter.zoomToLeftRoute(markers, null, getFirstWayPointIndex());
                }
                AppLogger.logInfo(TAG, "zoomToBestView NAV_ZOOM_BACK");
                break;
            default:

                break;
        }
    }

    /**
     * 返回第一个途经点的索引，没有则返回-1
     */
    private int getFirstWayPointIndex() {
        // The index comes from the first stored descriptor, or -1 when the list is missing, empty
        // or starts with null.
        if (wayPoints != null && wayPoints.size() > 0) {
            NavigationNodeDescriptor descriptor = wayPoints.get(0);
            if (descriptor != null) {
                AppLogger.logInfo(TAG, ",WayPoint index:" + descriptor.passIndex);
                return descriptor.passIndex;
            }
        }
        return -1;
    }

    /**
     * 构建顺路需要的参数
     */
    private List<DriverRouteParamReq.WayPoint> buildRouteParams() {
        // Route points that are null or have no pass info are skipped, and an empty result becomes
        // null.
        List<RoutePoint> routePoints = mapRouter.getRoutePoints();
        List<DriverRouteParamReq.WayPoint> paramList = null;
        if (routePoints != null && routePoints.size() > 0) {
            paramList = new ArrayList<>();
            for (RoutePoint point : routePoints) {
                DriverRouteParamReq.WayPoint param = new DriverRouteParamReq.WayPoint();
                if (point == null || point.getPassInfo() == null) {
                    continue;
                }

                // 途经点名称
                param.name = point.getPassInfo().name;

                // 映射出导航端的location类型
                param.location = toNavLatLng(point.getLocation());
                // 途经点类型
                param.type = point.getPassInfo().type;
                // 途经点ID
                param.id = point.getPassInfo().id;

                paramList.add(param);
            }
        }
        // 空数组，则将参数置为null
        if (paramList == null || paramList.size() <= 0) {
            paramList = null;
        }
        return paramList;
    }

    /**
     * 抽取途经点坐标
     */
    private List<LatLng> extractLatLngs(List<NavigationNodeDescriptor> wayPointList) {
        // Null descriptors are dropped, so the result can be shorter than the input, which
        // addMarkers relies on when compacting modes.
        List<LatLng> latLngs = new ArrayList<>();
        for (NavigationNodeDescriptor point : wayPointList) {
            if (point != null) {
                latLngs.add(point.latLng);
            }
        }
        return latLngs;
    }

    /**
     * 查询拼车途经点顺路类型
     * @param length 途经点数量
     */
    private int[] queryWayPointModes(int length) {
        // The array is left all zeros when there is no router or when the router's route-point
        // count differs from length; a null route point gets -1, e.g. length 3 with points [p0,
        // null, p2] gives [mode0, -1, mode2].
        int[] typeArray = new int[length];
        if (mapRouter == null || length <= 0) return typeArray;
        List<RoutePoint> list = mapRouter.getRoutePoints();
        if (list == null || list.isEmpty() || list.size() != length) return typeArray;

        for (int i = 0; i < length; ++i) {
            RoutePoint point = list.get(i);
            if (point != null) {
                typeArray[i] = point.getPassMode();
            } else {
                typeArray[i] = -1;
            }
        }
        return typeArray;
    }

    public final String formatWayPointModes(int[] wayPointsModes) {
        // Only for logging; a null array gives "null", and every value is followed by a comma,
        // e.g. [1, 3] gives "1,3,".
        String modes = wayPointsModes == null ? "null" :"";
        if (wayPointsModes != null) {
            for (int mode : wayPointsModes) {
                modes += mode + ",";
            }
        }
        return modes;
    }

    /**
     * Points are gathered in order as the current position when valid, the early way points, then
     * the end point, and the camera fits them all within the given paddings.
     */
    public final void zoomToNoRouteView(int leftPadding, int rightPadding, int topPadding, int bottomPadding) {
        AppLogger.logInfo(TAG, "zoomToBestViewWithNoRoute");
        List<LatLng> list = new ArrayList<>();
        LatLng myPos = getCurrentLatLng();
        if (NavUtils.isValid(myPos)) {
            list.add(myPos);
        }
        if (wayPointLatLngs != null && wayPointLatLngs.size() > 0) {
            list.addAll(wayPointLatLngs);
        }
        LatLng carPoolPos = getEndLatLng();
        if (carPoolPos != null) {
            list.add(carPoolPos);
        }
        zoomToPoints(list, leftPadding, rightPadding,
                topPadding, bottomPadding);
    }

    public final void addMarkerBeforeRequest() {
        // Runs only in trip step 0 and only when both the marker manager and the router exist.
        if (markerManager == null || mapRouter == null) {
            return;
        }
        // 仅在接乘客阶段提前添加
        if (mapRouter.getTripStep() != 0) {
            return;
        }
        // The last known device location gives navigation a starting position before any route has
        // been returned.
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (location != null && navPresenter != null) {
            AppLogger.logInfo(TAG, "addMarkerBeforRequest updateDefaultPosition location=" + location);
            navPresenter.updateDefaultPosition(location);
        }
        if (mapRouter.getRoutePoints() != null && mapRouter.getRoutePoints().size() > 0) {
            List<RoutePoint> list = mapRouter.getRoutePoints();
            wayPointLatLngs = new ArrayList<>();
            for (RoutePoint point : list) {
                // Points with a missing location or a zero latitude or longitude are left out of
                // the markers.
                if (point == null || point.getLocation() == null
                        || point.getLocation().longitude == 0.0
                        || point.getLocation().latitude == 0.0) {
                    continue;
                }
                LatLng latLng = new LatLng(point.getLocation().latitude, point.getLocation().longitude);
                wayPointLatLngs.add(latLng);
            }
            AppLogger.logInfo(TAG, "addMarkerBeforRequest add carpool markers latLngs=" + wayPointLatLngs);
            // The mode array is sized by the full route-point list, including points skipped
            // above.
            markerManager.addWayPointMarkers(wayPointLatLngs, 99, queryWayPointModes(list.size()));
        }
        // Guide info is set with the end point and no address; addMarkers later supplies the
        // address.
        if (mapRouter.getEndPoint() != null) {
            navPresenter.setGuideInfo(toNaviPoi(mapRouter.getEndPoint()), null);
        }
    }

}
