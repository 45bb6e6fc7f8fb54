/*
 * Drives the pickup leg of an order, in which the driver heads to the passenger's boarding point,
 * on top of the base order presenter. onStart stores the PickupOrderInfo, builds the
 * PassengerRouteManager and resolves the pickup point; the later callbacks read that shared state
 * to place markers, frame the map, pick local or third-party navigation and report arrival.
 * startPoi and startName hold the current pickup point: getPickupPoi, getPickupLatLng and
 * getPickupCarrier prefer startPoi and fall back to the order's start point, and a passenger
 * destination change replaces it. Starting navigation can be held back in pendingRunnable while
 * the play-order view is showing, then run when the play-order-ended event arrives. onStart must
 * run before the other calls, since order is only set there, and onStop releases the manager,
 * timer and TTS callback.
 */
package pickup;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.setting.sdk.MapSettings;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.order.trip.BaseOrderBusinessPresenter;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didi.nav.sdk.driver.utils.BlockChecker;
import com.didi.nav.sdk.driver.utils.DriverConfig;
import com.didi.nav.sdk.driver.utils.DriverNavUtils;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.DriverTracker;
import com.didi.nav.sdk.driver.utils.NavLauncher;
import com.didi.nav.sdk.driver.utils.NavPathUtils;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapNaviDailyDataControl;
import com.didichuxing.map.maprouter.sdk.base.OrderInfo;
import com.didichuxing.map.maprouter.sdk.base.PassengerPoint;
import com.didichuxing.map.maprouter.sdk.base.PickupOrderInfo;
import com.didichuxing.map.maprouter.sdk.base.WayPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import car.holder.ClickableFlagHolder;
import car.holder.FollowFlagHolder;
import car.holder.KeyedRecord;
import event.ModifyDestinationEvent;
import car.holder.NoOpHolder;
import event.OpenNavEvent;
import geo.GeoUtils;
import app.nav.common.AppLogger;
import app.nav.common.EventTracker;
import app.nav.common.MarkerDrawer;
import jalrira.NavConfig;
import app.nav.common.NavToast;
import app.nav.common.NavUtils;
import app.navigation.NavigationGlobal;
import app.navigation.RouteInfo;
import navmodel.MarkerCarrier;
import navmodel.MarkerData;
import navmodel.VoiceMessage;
import navinfo.DataPoint;
import navsetting.NavSettings;
import passenger.PassengerCallbacks;
import passenger.PassengerMarkers;
import passenger.PassengerRouteManager;
import app.navi.core.RouteParams;
import voice.VoiceBroadcaster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PickupPresenter extends BaseOrderBusinessPresenter implements PickupContract.PresenterContract {

    /**
     * Log tag used for every log line written by this presenter.
     */
    public static final String TAG = "PickupBPV2";
    /**
     * Set by onStart from the OrderInfo it receives; nearly every method reads it, so most calls
     * assume onStart has already run.
     */
    public PickupOrderInfo order;
    public NavigationTripController tripController;
    public PassengerRouteManager passengerRouteManager;
    /**
     * Pickup point for navigation; takes priority over order.getStartPoint() in the getPickup*
     * methods and is replaced when the passenger changes the destination.
     */
    public NaviPoi startPoi = null;
    /**
     * Experiment toggle read in onStart and checked by needIncreasePlayPriority.
     */
    public IToggle pickupToggle;

    /**
     * Deferred navigation start stored by doStartFinalNav while play-order mode is on; volatile
     * because it is written from several callbacks and cleared in onStop, closeFullNav and
     * changeToLightView so an old start cannot fire after those.
     */
    public volatile Runnable pendingRunnable; // 记录待执行的任务

    /**
     * Latest remaining distance from onLeftDistanceUpdate; -1 means no update has arrived yet,
     * which isLeftDistanceValid treats as invalid whenever a limit is set.
     */
    public int leftDistance = -1;
    public final BlockChecker blockChecker = new BlockChecker();
    /**
     * True when the order's map config has hide_dest_name_control equal to 1; it stops the order's
     * end point from being set as guide info.
     */
    public boolean hideDestName = false;

    public PickupPresenter(BaseOrderContract.View contract, String orderId, int bizId) {
        super(contract, orderId, bizId);
    }

    // 接乘客距离 变化 监听
    public PassengerCallbacks.LocationListener leftDisListener = new PassengerCallbacks.LocationListener() {

        @Override
        public void onPassengerLocationChange(List<PassengerPoint> validPointList) {
            // Once navigation has stopped, passenger updates are ignored so the markers and the
            // camera stay as they are.
            if (isStopNav()) {
                AppLogger.logInfo(TAG, "onPassengerLocationChange, but is isStopNav, return");
                return;
            }
            if (validPointList != null && validPointList.size() > 0) {
                DriverNavUtils.reportPassengerLocation(order, "pickup", orderId);
                DriverNavUtils.reportPassengerDistance(order, "pickup", orderId);
                DriverNavUtils.reportPassengerPoints(validPointList, orderId, false);
                // updatePassengers needs both the manager and the navigation route; either can be
                // null before setup or after onStop.
                if (!validPointList.isEmpty() && passengerRouteManager != null && navigation != null) {
                    passengerRouteManager.updatePassengers(validPointList, getPickupLatLng(), navigation.getNaviRoute(),
                            navigation.isOverviewMode(), orderId);
                    // Skipped in full navigation and while avoid-traffic tips are on screen, so
                    // the camera isn't moved away from the navigation or tips view.
                    if (!isFullNav() && !avoidTipsShown) {
                        zoomToBestView();
                    }
                }
            }
        }
    };

    /**
     * Called at the end of initNavParamsBeforeRequest so the start marker, the guide info and the
     * car position show before any route comes back.
     */
    private void addMarkerBeforeRequest() {
        AppLogger.logInfo(TAG, "addMarkerBeforRequest");
        if (markerManager != null) {
            // Type 99 is the same marker type buildWayPointMarkers gives to waypoints.
            markerManager.showDefaultStartMarker(getPickupLatLng(), 99);
            // The start marker changed, so the set of elements kept inside the best view is
            // rebuilt; a null list means only the start marker is added.
            notifyElementsInDestBestView("addMarkerBeforRequest" ,null);
        }
        if (order.getEndPoint() != null && !hideDestName) {
            navigation.setGuideInfo(toNaviPoi(order.getEndPoint()), null);
        }
        // 更新定位点
        DIDILocation didiLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        // getLastKnownLocation may have no fix yet; then the default car position is left
        // unchanged.
        if (didiLocation != null && navigation != null) {
            AppLogger.logInfo(TAG, "addMarkerBeforRequest updateDefaultPosition location=" + didiLocation);
            navigation.updateDefaultPosition(didiLocation);
        }
    }

    @Override
    public void onStart(OrderInfo routeInfo) {
        this.order = (PickupOrderInfo) routeInfo;
        String mapConfig = order.getMapCustomConfig();
        if (!TextUtils.isEmpty(mapConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(mapConfig);
                // getInt throws JSONException when the key is missing or not numeric; the catch
                // logs it and hideDestName stays false.
                hideDestName = jsonObject.getInt("hide_dest_name_control") == 1;
            } catch (JSONException e) {
                AppLogger.logInfo(TAG, "mapCustomConfig exception:" + e);
            }
        }
        AppLogger.logInfo(TAG, "onStart(), hideDestName = " + hideDestName);

        // Built before super.onStart, so any override here that checks passengerRouteManager finds
        // it non-null if the base class calls it from there.
        passengerRouteManager = new PassengerRouteManager(context, 1,
                DriverNavUtils.getPassengerKey(routeInfo), DriverNavUtils.getPassengerExtra(routeInfo), view, orderId);
        // Every marker add or remove on the passenger layer rebuilds the elements the camera must
        // keep in view.
        passengerRouteManager.setMarkerListener(new PassengerMarkers.Listener() {
            @Override
            public void onRemoveAllMarkers() {
                notifyElementsInDestBestView("onRemoveAllMarkers" ,null);
            }

            @Override
            public void onRemoveMarker(String source, @NonNull List<MapMarker> mapMarkers) {
                notifyElementsInDestBestView("onRemoveMarker" ,mapMarkers);
            }

            @Override
            public void onAddMarker(@NonNull MapMarker mapMarker, @NonNull List<MapMarker> mapMarkers) {
                notifyElementsInDestBestView("onAddMarker" ,mapMarkers);
            }
        });

        if (order != null && order.getStartPoint() != null) {
            startPoi = toNaviPoi(order.getStartPoint());
            startName = order.getStartPoint().name;

            // Compares the device location with the order's start point, only to report orders
            // taken far away from the pickup point; the flow goes on either way.
            DIDILocation g = DIDILocBusinessHelper.getInstance().getLocation(1);
            if (g != null && startPoi != null && startPoi.point != null) {
                int d = (int) GeoUtils.distanceBetween(g.getLongitude(), g.getLatitude(), this.startPoi.point.longitude, this.startPoi.point.latitude);
                AppLogger.logInfo(TAG, "gps and order start point, distance:" + d + ", g:" + g + ", s:" + startPoi.point);
                // The threshold is compared against the integer-truncated result of
                // GeoUtils.distanceBetween, in whatever unit that method returns.
                if (d > 100000) {
                    // 未在起点城市
                    EventTracker.newEvent("map_remote_order_bt")
                            .addAttribute("g_lng", g.getLongitude())
                            .addAttribute("g_lat", g.getLatitude())
                            .addAttribute("s_lng", startPoi.point.longitude)
                            .addAttribute("s_lat", startPoi.point.latitude)
                            .addAttribute("orderid", orderId)
                            .addAttribute("distance", d)
                            .track();
                }
            }
        }
        OmegaExtParams.setSourcePage(1);
        DriverTracker.trackPageShow(orderId, "pick");
        DriverTracker.trackPageEnter(context, orderId, 1);

        // The base start runs only after order, startPoi and startName are set, since the
        // overrides it may call read them.
        super.onStart(routeInfo);
        // The timer is only created when biz-time tracking is enabled; cancelTimer in onStop stops
        // it.
        startBizTimer();

        // The listener is added after the base start, so passenger updates only arrive once the
        // base presenter is set up.
        passengerRouteManager.addLocationListener(TAG + "-onStart", leftDisListener);
        pickupToggle = DriverNavUtils.getPickupPlayToggle();

        AppLogger.logInfo(TAG, "onStart()");
    }

    /**
     * Returns the display name of the pickup point: startName when it is non-empty, otherwise the
     * order's start point name, otherwise an empty string (never null from this method's own
     * branches, unless the order point's name is null).
     */
    private String resolveStartName() {
        String target = "";
        if (!TextUtils.isEmpty(startName)) {
            target = startName;
        } else {
            if (order != null && order.getStartPoint() != null) {
                target = order.getStartPoint().name;
            }
        }
        return target;
    }

    private LatLng getEndLatLng() {
        return toLatLng(order.getEndPoint());
    }

    /**
     * Turns the order's waypoints into markers with type 99; returns null rather than an empty
     * list when there are no waypoints, and skips null entries, so 3 waypoints with one null give
     * a list of 2.
     */
    private List<MarkerData> buildWayPointMarkers() {
        List<WayPoint> waypoints = order.getWayPoints();
        if (waypoints != null && waypoints.size() > 0) {
            List<MarkerData> list = new ArrayList<>();
            for (int i = 0; i < waypoints.size(); i++) {
                WayPoint wp = waypoints.get(i);
                if (wp != null) {
                    MarkerData data = new MarkerData();
                    data.position = toWayPointLatLng(wp.location);
                    data.name = wp.name;
                    data.type = 99;
                    data.uid = wp.uid;
                    list.add(data);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Checks leftDistance against the configured limit. With a limit of 500: -1 gives false, 600
     * gives false and 300 gives true. A limit of 0 or less turns the check off and always gives
     * true.
     */
    private boolean isLeftDistanceValid() {
        int limit = DriverNavUtils.getLeftDistanceLimit();
        if (limit > 0) {
            if (leftDistance == -1) {
                return false;
            }
            if (leftDistance > limit) {
                return false;
            }
        }
        return true;
    }

    /**
     * Decides if the driver counts as arrived: the distance from the pickup point to latLng (or to
     * the current location when latLng is null) must not exceed getArriveDistance. A missing
     * pickup point or missing current location counts as distance 0, so the check passes. Example:
     * arrive distance 200 and a distance of 150 gives true; 250 gives false.
     */
    private boolean isDistanceAllow(LatLng latLng) {
        LatLng startLatLng = getPickupLatLng();
        boolean allow = false;
        int leftDis;
        if (startLatLng != null) {
            if (latLng == null) {
                LatLng current = NavUtils.getCurrentLatLng(context);
                if (current == null) {
                    leftDis = 0;
                } else {
                    leftDis = (int) NavUtils.getDistance(startLatLng.longitude, startLatLng.latitude,
                            current.longitude, current.latitude);
                }
            } else {
                leftDis = (int) NavUtils.getDistance(startLatLng.longitude, startLatLng.latitude,
                        latLng.longitude, latLng.latitude);
            }
        } else {
            leftDis = 0;
        }
        int arriveDistance = DriverNavUtils.getArriveDistance();
        if (leftDis <= arriveDistance) {
            allow = true;
        }
        AppLogger.logInfo(TAG, "isDistanceAllow:leftDis=" + leftDis + ", arrdv_distance=" + arriveDistance + ", " + allow);
        return allow;
    }

    /**
     * All five conditions must hold: the feature flag is on, the region is exactly "NG" and the
     * switch is exactly "1"; the isEmpty checks come before equals so a null value returns false
     * instead of throwing.
     */
    private boolean isArriveCallbackOpen() {
        return DriverNavUtils.isArriveCallbackEnabled()
                && !TextUtils.isEmpty(DriverNavUtils.getArriveRegion())
                && !TextUtils.isEmpty(DriverNavUtils.getArriveSwitch())
                && DriverNavUtils.getArriveRegion().equals("NG")
                && DriverNavUtils.getArriveSwitch().equals("1");
    }

    /**
     * Tells the order that the driver reached the pickup point, but only if the arrive callback is
     * enabled and lastPoint is within the arrive distance; the debug toasts only show in debug
     * builds.
     */
    private void passArriveDestToDriver(LatLng lastPoint) {
        AppLogger.logInfo(TAG, "passArriveDestToDriver: ");
        if (context != null && isArriveCallbackOpen() && isDistanceAllow(lastPoint)) {
            if (NavConfig.DEBUG) {
                NavToast.showConfirmShort(context, "OKOKOK\u56de\u8c03\u7ed9\u53f8\u673a\u7aef\u4e86");
            }
            AppLogger.logInfo(TAG, "passArriveDestToDriver: to driver");
            order.notifyArriveDest(orderId);
        } else {
            AppLogger.logInfo(TAG, "not passArriveDestToDriver: to driver");
            if (NavConfig.DEBUG) {
                NavToast.showConfirmShort(context, "NONONO\u6ca1\u6cd5\u56de\u8c03\u7ed9\u53f8\u673a\u7aef\u4e86");
            }
        }
    }

    @Override
    public LatLng getCurrentLatLng() {
        return NavUtils.getCurrentLatLng(context);
    }

    @Override
    public NaviPoi getFromPoi() {
        NaviPoi fromPoi = new NaviPoi();
        fromPoi.point = getCurrentLatLng();
        return fromPoi;
    }

    @Override
    public TripTypeEnum getTripType() {
        return TripTypeEnum.PICKUP;
    }

    @Override
    public void onAvoidForward(boolean isAvoidForward) {
        if (view == null) {
            return;
        }
        if (isAvoidForward) {
            view.showAvoidTrafficTips(true, 2);
            showAvoidForward();
            avoidTipsShown = true;
        } else if (!avoidTipsLocked) {
            hideAvoidForward();
            if (!avoidTipsShown) {
                // 如果此时没有在展示免堵提示看，则隐藏该视图
                view.showAvoidTrafficTips(false , 1);
            }
        }
    }

    @Override
    public void addMarker(LatLng latLng, List<NavigationNodeDescriptor> wayPoints, String policyInfo) {
        AppLogger.logInfo(TAG, "addMarker, latLng:" + latLng + ", wayPoints:" + wayPoints + ", recommendInfo:" + policyInfo);
        navigation.setGuidelineDest(latLng);
        markerManager.showDefaultStartMarker(latLng, 99);

        markerManager.showPassPointMarkers(buildWayPointMarkers());

        if (order.getEndPoint() != null && !hideDestName) {
            NaviPoi naviPoi = toNaviPoi(order.getEndPoint());
            // uid is cleared on this copy before it is passed as guide info;
            // addMarkerBeforeRequest passes the converted point with its uid as is.
            naviPoi.uid = null;
            navigation.setGuideInfo(naviPoi, null);
        }
        if (passengerRouteManager != null) {
            passengerRouteManager.updateRoute(order, true, latLng);
        }
    }

    @Override
    public void initNavParamsAfterRequest(List<NavigationNodeDescriptor> wayPoints) {
        navigation.setFullNavMode(true);
        NavigationGlobal.setShowLaneHovGray(true);
        navigation.setDynamicRouteState(true);
        navigation.setCarLogoLocation(-1);

        boolean isSetting = MapSettings.getInstance(context).isGuideLineOpen();
        NavigationGlobal.setGuideLineOpen(isSetting);

    }

    @Override
    public void initNavParamsBeforeRequest() {
        AppLogger.logInfo(TAG, "initNavParamsBeforeRequest");
        if (passengerRouteManager != null) {
            passengerRouteManager.setRouteParams(bizType, DriverNavUtils.getRouteParams(order));
        }
        NavigationGlobal.setOrderNav(true);
        navigation.setPassPointNavMode(0);
        navigation.setShareStartEnabled(!isPassWayOrder());

        navigation.setNavTtsCallback(new DiDiNavigationContract.NavigationCallback.DataListener() {
            @Override
            public void showTtsMessage(VoiceMessage voiceMessage) {
                // Type 17 messages are also reported as traffic-limit prompts, with the current
                // link id when navigation is available.
                if (null != voiceMessage && voiceMessage.getType() == 17) {
                    DriverTracker.trackTrafficLimit(orderId , null == navigation ? "" : navigation.getLinkId() , voiceMessage.getText() , "pickup");
                }

                // 全览状态时直接播报
                if (navigation.isOverviewMode()) {
                    playVoice(voiceMessage);
                } else {
                    // Outside overview mode only priority 1 messages are played; all others are
                    // dropped.
                    if (voiceMessage.getPriority() == 1) {
                        playVoice(voiceMessage);
                    }
                }
            }

            @Override
            public void onTtsStop(String s) {
                // do nothing
            }

            @Override
            public void onData(DataPoint dataPoint) {
                // do nothing
            }

            @Override
            public void onDataText(String text) {
                // do nothing
            }

            @Override
            public void onPassCrossing() {
                AppLogger.logInfo(TAG, "onPassCrossing");
                // Reaching a crossing flushes the voice broadcaster.
                VoiceBroadcaster.flush();
            }
        });
        navigation.setStateListener(new DiDiNavigationContract.NavigationCallback.GuideStateListener() {
            @Override
            public void onGuideStateChanged(boolean isPause) {
                // Pausing guidance also pauses passenger route updates, and resuming starts them
                // again.
                if (passengerRouteManager != null) {
                    passengerRouteManager.setPaused(isPause);
                }
            }
        });
        addMarkerBeforeRequest();
    }

    @Override
    public boolean checkBlocked() {
        return blockChecker.check(navigation, context, orderId);
    }

    @Override
    public boolean isPickupScene() {
        return true;
    }

    // 请求接口后，是否用新轨迹点再画route
    @Override
    public boolean redrawRouteWithNewTrack() {
        return false;
    }

    @Override
    public String getPageName() {
        return "pick_up";
    }

    @Override
    public void onStop() {
        pendingRunnable = null;
        AppLogger.logInfo(TAG, "onStop set pendingRunnable null");

        startPoi = null;

        DriverTracker.resetPickupTime();

        DriverTracker.trackPickupTime(orderId);
        cancelTimer();
        if (passengerRouteManager != null) {
            // The marker listener is removed after destroy, so marker changes during destroy still
            // reach notifyElementsInDestBestView.
            passengerRouteManager.destroy();
            passengerRouteManager.setMarkerListener(null);
            passengerRouteManager = null;
        }
        leftDisListener = null;

        if (navigation != null) {
            navigation.setNavTtsCallback(null);
        }
        tripController = null;
        super.onStop();
        AppLogger.logInfo(TAG, "onStop()");
    }

    @Override
    public void startNav(boolean fromAuto) {
        if (fromAuto) {
            if (isPreOrder()) {
                AppLogger.logInfo(TAG, "isPreOrder, not go startFinalNav");
                return;
            }
            if (isPassWayOrder()) {
                AppLogger.logInfo(TAG, "startNav pass way order");
                startFinalNav(true);
            } else if (isAutoStartNav()){
                AppLogger.logInfo(TAG, "startNav auto start nav");
                startFinalNav(true);
            } else {
                AppLogger.logInfo(TAG, "not go startFinalNav");
            }
        } else {
            startFinalNav(false);
        }

    }

    private boolean isAutoStartNav() {
        return context != null && NavSettings.getInstance().isAutoStartNav(context);
    }

    private boolean isPassWayOrder() {
        return order != null && order.isPassWay();
    }

    private boolean isPreOrder() {
        return order != null && order.isPreOrder();
    }

    @Override
    public MarkerCarrier getPickupCarrier() {
        return null != startPoi && null != startPoi.point ? new MarkerCarrier(startPoi.point, startPoi.name, startPoi.uid)
                : toMarkerCarrier(order.getStartPoint());
    }

    @Override
    public NaviPoi getPickupPoi() {
        return null != startPoi ? startPoi : toNaviPoi(order.getStartPoint());
    }

    @Override
    public LatLng getPickupLatLng() {
        return null != startPoi && null != startPoi.point ? startPoi.point : toLatLng(order.getStartPoint());
    }

    @Override
    public int getNavSource() {
        return NavSource.NORMAL_NAV.getValue();
    }

    @Override
    public int getOrderType() {
        return 1;
    }

    @Override
    public BaseOrderContract.Controller getController() {
        if (tripController == null) {
            tripController = new NavigationTripController(navigation.getMap());
        }
        return tripController;
    }

    @Override
    public void zoomToBestView() {
        AppLogger.logInfo(TAG, "zoomToBestView topMargin:" + topMargin + " bottomMargin:" + bottomMargin);
        if (navigation != null) {
            boolean inPlayOrderMode = false;
            int playOrderBottomMargin = 0;
            if (view != null && view.getMainView() != null) {
                inPlayOrderMode = view.getMainView().getPlayOrderMode();
                playOrderBottomMargin = view.getMainView().getPlayOrderBottomMargin();
            }
            List<LatLng> routePointList = null;
            if (passengerRouteManager != null) {
                routePointList = passengerRouteManager.getRoutePoints();
            }
            AppLogger.logInfo(TAG, "zoomToBestView ==> isInPlayoderMode=" + inPlayOrderMode + " playOrderBottomMargin=" + playOrderBottomMargin);
            if (null == currentRoute) {
                AppLogger.logInfo(TAG, "zoomToBestView ==> currentRoute is null");
                zoomToBestViewWithNoRoute(routePointList);
            } else if (inPlayOrderMode) {
                navigation.applyLineMargins(leftMargin, rightMargin, 100, playOrderBottomMargin);
                navigation.zoomToLeftRoute(getBestViewElements(), routePointList, -1);
            } else {
                navigation.applyLineMargins(leftMargin, rightMargin, topMargin, bottomMargin);
                navigation.zoomToLeftRoute(getBestViewElements(), routePointList, -1);
            }

        }
    }

    /**
     * 没有当前路线时, 地图展示路线点、当前位置和起点
     */
    public final void zoomToBestViewWithNoRoute(List<LatLng> routePointList) {
        AppLogger.logInfo(TAG, "zoomToBestViewWithNoRoute");
        List<LatLng> latLngs = new ArrayList<>();
        if (null != routePointList && !routePointList.isEmpty()) {
            latLngs.addAll(routePointList);
        }

        LatLng mainPoint = getCurrentLatLng();
        if (NavUtils.isValidLatLng(mainPoint)) {
            latLngs.add(mainPoint);
        }

        LatLng startPoint = getPickupLatLng();
        if (NavUtils.isValidLatLng(startPoint)) {
            latLngs.add(startPoint);
        }

        zoomToPoints(latLngs);
    }

    @Override
    public void closeFullNav(boolean isNearDestPoint, LatLng lastPoint) {
        pendingRunnable = null;
        AppLogger.logInfo(TAG, "closeFullNav set pendingRunnable null");

        if (order != null) {
            order.onNavClosed();
        }
        if (isNearDestPoint) {
            if (null != lastPoint) {
                passArriveDestToDriver(lastPoint);
            }
        } else {
            playVoice(new VoiceMessage(context.getResources().getString(R.string.nav_finish_text)));
        }
    }

    @Override
    public void changeToLightView() {
        // Going back to the light view also drops any deferred navigation start.
        super.changeToLightView();
        pendingRunnable = null;
        AppLogger.logInfo(TAG, "changeToLightView set pendingRunnable null");
    }

    @Override
    public void startLocalNav(boolean isAuto) {
        if (order == null) {
            return;
        }
        if (NavLauncher.checkBeforeStart(context, getPickupLatLng(), resolveStartName(), true)) {
            return;
        }
        if (needCheckFarFromStart && NavLauncher.checkFarFromStart(context, getPickupLatLng(), resolveStartName(), true)) {
            return;
        }
        if (reportNavStart) {
            DriverTracker.trackLocalNav(context, orderId, "1");
        }
        super.startLocalNav(isAuto);
        // The order is told only after the base start has returned.
        order.onLocalNavStarted();
        AppLogger.logDebug(TAG, "MapNaviDailyDataControl.isOpenCollection():" + MapNaviDailyDataControl.isOpenCollection());
    }

    @Override
    public void playVoice(VoiceMessage voiceMessage) {
        if (voiceMessage != null) {
            VoiceBroadcaster.play(voiceMessage);
        }
    }

    @Override
    public void onSpeedInfo(NavSpeedInfo info) {
        if (order != null) {
            order.setSpeedInfo(info);
        }
    }

    @Override
    public void onStartNav(int autoStart) {
        super.onStartNav(autoStart);
        if (autoStart == 2) {
            // 自动起航
            DriverTracker.trackStart(orderId, 1, 2);
        } else if (autoStart == 1) {
            // 操作起航
            DriverTracker.trackOperateStart(orderId, 1, 2);
        }

    }

    @Override
    public void onLeftDistanceUpdate(int leftDis) {
        leftDistance = leftDis;
        if (order != null) {
            order.setLeftDistance(leftDis);
        }
        if (passengerRouteManager != null) {
            passengerRouteManager.addLocationListener(TAG + "-onLeftDis", leftDisListener);
        }
    }
    /**
     * Read once when the presenter is created; a negative value stops passenger markers from being
     * added to the best view.
     */
    public int distanceApollo = DriverNavUtils.getPassengerBestViewDistance();
    /**
     * Rebuilds the map of elements the navigation keeps inside its destination best view: the
     * start marker with value 200 and each non-null passenger marker with distanceApollo. Example:
     * distanceApollo 300 with two passenger markers gives three entries; distanceApollo -1 gives
     * only the start marker.
     */
    public final void notifyElementsInDestBestView(String source, @Nullable List<MapMarker> mapMarkers) {
        if (null == navigation) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("source:").append(source);
        sb.append(", distanceApollo:").append(distanceApollo);
        Map<MapElement, Integer> elementIntegerMap = new HashMap<>();
        if (null != markerManager && null != markerManager.getStartMarker()) {
            elementIntegerMap.put(markerManager.getStartMarker(), 200);
            sb.append(", start:").append(markerManager.getStartMarker().getPosition());
        }

        if (distanceApollo >= 0 && null != mapMarkers) {
            for (MapMarker mapMarker : mapMarkers) {
                if (null != mapMarker) {
                    elementIntegerMap.put(mapMarker, distanceApollo);
                    sb.append(", psg:").append(mapMarker.getPosition());
                }
            }
        }
        AppLogger.logInfo(TAG, "notifyElementsInDestBestView  locs:" + sb.toString());
        navigation.setElementsInDestBestView(elementIntegerMap, false);
    }

    @Override
    public void onApproach(int approachType) {
        super.onApproach(approachType);
        zoomToBestView();
        DriverTracker.trackApproach();
        DriverTracker.trackStart(orderId , 1 , 1);
    }

    @Override
    public void reportRenderState(int renderType, int approachType) {
        if (order != null) {
            order.reportRender(renderType, approachType);
        }
    }

    @Override
    public void onRouteInfoUpdate(RouteInfo routeInfo) {
        if (order != null && routeInfo != null) {
            // Invalid route info is ignored, so the order keeps its last valid start info.
            if (routeInfo.isValid()) {
                order.setStartInfo(routeInfo.getInfo());
            }
        }
    }

    /**
     * Countdown timer for biz-time tracking; null when tracking is disabled or after cancelTimer.
     */
    public CountDownTimer timer = null;

    private void startBizTimer() {
        if (DriverNavUtils.isBizTimeTrackEnabled()) {
            // Android CountDownTimer with a 10 s total and 1 s tick; only onFinish matters, and
            // after 10 s it reports whether navigation had started by then.
            timer = new CountDownTimer(10000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    DriverTracker.trackBizTime("pickup",
                            navStarted ? "yes" : "no", orderId);
                }
            };
            timer.start();
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Always starts with the play-order check on, so a start during play-order is deferred.
     */
    private void startFinalNav(boolean fromAuto) {
        doStartFinalNav(fromAuto, true);
    }

    /**
     * Launches the third-party app chosen in the open-nav event; pass-way orders always use local
     * navigation, and full navigation is stopped first so two navigations don't run at once.
     */
    public final void startSelectedNav(boolean fromAuto, String selNavPath) {
        AppLogger.logInfo(TAG, "startFinalNav selectedNavPath=" + selNavPath);
        if (isPassWayOrder()) {
            startLocalNav(fromAuto);
            return;
        }
        MarkerCarrier carrier = getPickupCarrier();
        if (carrier != null) {
            if (isFullNav()) {
                AppLogger.logInfo(TAG, "go third Nav stop d fullNav");
                stopFullNav();
            }
            NavPathUtils.startThirdNav(context, selNavPath, carrier.getPoint(),
                    carrier.getName(), fromAuto, orderId);
        }
    }

    private void playForceToDidiVoice() {
        if (context != null) {
            VoiceMessage message = NavUtils.createForceVoice(context.getResources().getString(R.string.map_nav_force_to_didi_by_pick));
            playVoice(message);
        }
    }

    /**
     * Decides how navigation starts: with goCheck set and play-order mode on, it stores a runnable
     * that calls back here with goCheck false, so it is not deferred twice, and each new deferral
     * replaces the last. Otherwise pass-way orders go local; a path saved for this exact order is
     * used ("local" means built-in); with no saved path it shows the path dialog, uses local by
     * default, or uses the default path from settings.
     */
    public final void doStartFinalNav(boolean isGoToFinalNavi, boolean goCheck) {
        // 播单中时先挂起, 待播单结束后再起航
        if (view != null && view.getMainView() != null && goCheck) {
            boolean inPlayOrderMode = view.getMainView().getPlayOrderMode();
            AppLogger.logInfo(TAG, "startFinalNav in playOrderMode==> isAuto = " + isGoToFinalNavi + " playOrderMode=" + inPlayOrderMode + " checkPlayOrderMode=" + goCheck);
            if (inPlayOrderMode) {
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        doStartFinalNav(isGoToFinalNavi, false);
                    }
                };
                return;
            }
        }

        if (isPassWayOrder()) {
            startLocalNav(isGoToFinalNavi);
            return;
        }
        String navPathForOrder = MapSettings.getInstance(context).getNavPathForOrder();
        String navPathOrderId = MapSettings.getInstance(context).getNavPathOrderId();

        AppLogger.logInfo(TAG, "startFinalNav navPathForOrder=" + navPathForOrder + " navPathOrderId=" + navPathOrderId + " orderId=" + orderId);
        // The saved path counts only when it was stored for this same orderId; a path saved for
        // another order falls through to the default branch.
        if (!TextUtils.isEmpty(navPathForOrder) && TextUtils.equals(navPathOrderId, orderId)) {
            if (TextUtils.equals("local", navPathForOrder)) {
                //如果是走本地导航 则直接执行本地导航
                AppLogger.logInfo(TAG, "choonse LOCAL_NAVI form navi detail...");
                startLocalNav(isGoToFinalNavi);
            } else {
                startNavByPath(isGoToFinalNavi, navPathForOrder);
            }
        } else {
            if (needShowNavPathDialog()) {
                DriverSettingFunctions.showNavPathDialog(context, orderId, isGoToFinalNavi, false);
            } else if (useLocalNavByDefault()) {
                startLocalNav(isGoToFinalNavi);
            } else {
                String defaultNavPath = NavSettings.getInstance().getDefaultNavPath(context);
                startNavByPath(isGoToFinalNavi, defaultNavPath);
            }
        }
    }

    /**
     * Two recognized third-party paths are refused: the force voice plays, local navigation starts
     * and the refusal is tracked. Any other path opens that app at the pickup point if a carrier
     * exists.
     */
    private void startNavByPath(boolean isGoToFinalNavi, String navPath) {
        if (NavPathUtils.isBaidu(navPath)) {
            AppLogger.logInfo(TAG, "startFinalNav reject baidu");
            playForceToDidiVoice();
            startLocalNav(isGoToFinalNavi);
            DriverTracker.trackRejectThirdNav(orderId, navPath);
        } else if (NavPathUtils.isAmap(navPath)) {
            AppLogger.logInfo(TAG, "startFinalNav reject amap");
            playForceToDidiVoice();
            startLocalNav(isGoToFinalNavi);
            DriverTracker.trackRejectThirdNav(orderId, navPath);
        } else {
            MarkerCarrier carrier = getPickupCarrier();
            if (carrier != null) {
                NavPathUtils.startThirdNav(context, navPath, carrier.getPoint(),
                        carrier.getName(), isGoToFinalNavi, orderId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNavEvent(OpenNavEvent openNavEvent) {
        if(context == null || openNavEvent == null){
            return ;
        }
        if (DriverConfig.getInstance().isNavPathDialogEnabled()) {
            String path = openNavEvent.getNavPath();
            AppLogger.logInfo(TAG, "onOpenNavEvent path = " + path);
            if (!TextUtils.isEmpty(path) && !TextUtils.equals(path, "local")) {
                //走第三方导航
                startSelectedNav(openNavEvent.isAuto(), path);
            } else {
                startFinalNav(openNavEvent.isAuto());
            }
        } else {
            startFinalNav(openNavEvent.isAuto());
        }
    }

    @Override
    public boolean isFarFromStart() {
        return NavLauncher.checkFarFromStart(context, getPickupLatLng(), resolveStartName(), true);
    }

    @Override
    public boolean needIncreasePlayPriority() {
        if (pickupToggle != null && pickupToggle.allow()) {
            int sceneType = pickupToggle.getExperiment().getIntParam("normal_pickup", 0);
            if (sceneType != 0) {
                String bizType = RouteParams.getInstance().getPageType() + "";
                String autoClickBiz = pickupToggle.getExperiment().getStringParam(
                        "bizType", "");
                if (!TextUtils.isEmpty(autoClickBiz)) {
                    String[] array = autoClickBiz.split(",");
                    if (array != null && array.length > 0) {
                        for (String biz : array) {
                            if (TextUtils.equals(bizType, biz)) {
                                AppLogger.logInfo(TAG, "needIncreasePlayPriority hint Biz=" + biz);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationByPassengerEvent(ModifyDestinationEvent modifyDestinationEvent) {
        if (modifyDestinationEvent != null && null != modifyDestinationEvent.getNewPoint()) {
            destinationModified = true;
            MarkerCarrier markerCarrier = modifyDestinationEvent.getNewPoint();
            if (markerCarrier != null && markerCarrier.getPoint() != null) {
                DriverTracker.trackPageShow(orderId, "pick");
                startName = markerCarrier.getName();
                startPoi = carrierToNaviPoi(markerCarrier);

                view.setStartName(startName);
                view.showWaitingText(context.getResources().getString(R.string.nav_wait_normal_route));

                navigation.requestRoute(getFromPoi(), startPoi, getViaPoints(), modifyDestinationEvent.getExtra(), routeListener);
            }
        }
    }

    @Override
    public List<DriverRouteParamReq.Point> getViaPoints() {
        return null;
    }

    @Override
    public List<MapElement> getBestViewElements() {
        List<MapElement> list = new ArrayList<>();
        if (markerManager != null && markerManager.getStartMarker() != null) {
            list.add(markerManager.getStartMarker());
        }
        if (passengerRouteManager != null) {
            list.addAll(passengerRouteManager.getMarkers());
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassengerMultiRoutesEvent(KeyedRecord selectRoutePlanEvent) {
        if (selectRoutePlanEvent != null && !TextUtils.isEmpty(selectRoutePlanEvent.getKey())) {
            navigation.selectRoute(selectRoutePlanEvent.getKey());
            navigation.refreshRoute(routeListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavDetailEvent(NoOpHolder baseEvent) {
        DriverSettingFunctions.openNavDetail(context, orderId, false, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(ClickableFlagHolder msgViewEvent) {
        if (view == null) {
            return;
        }
        if (msgViewEvent != null && msgViewEvent.getValue()) {
            view.showMsgView();
        } else {
            view.hideMsgView();
        }
    }

    /**
     * 接乘前往途中的播单状态在播报的时候   不要联动播单页面起航前往接乘点
     * 但是应该当播单状态停止后,   自动进入起航态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayOrderEvent(FollowFlagHolder flagHolder) {
        // A false value means play-order ended: the camera is reframed and any deferred start runs
        // once, then is cleared so it can't run again.
        AppLogger.logInfo(TAG, "onPlayOrderEvent playOrderEvent=" + flagHolder);
        if (null != flagHolder && !flagHolder.getValue()) {
            zoomToBestView();
            if (null != pendingRunnable) {
                pendingRunnable.run();
                AppLogger.logInfo(TAG, "receive end playorder event and run pendingRunnable");
                pendingRunnable = null;
            }
        }
    }

}
