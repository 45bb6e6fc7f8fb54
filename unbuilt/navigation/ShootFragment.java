/*
 * Wraps one navigation controller in a facade, so callers can drive route planning, guidance,
 * simulation and map overlays without touching the controller directly. The constructor builds the
 * controller from the application context and a map and sets a line width of 10. It also registers
 * a map vendor listener that puts a fresh controller in place when the vendor changes. Most
 * instance methods pass their arguments on to whichever controller is current; when that field is
 * null they do nothing or return a fixed default. Route requests travel in the nested holder
 * classes. calculateRouteRequest fills in a missing NaviRequest before handing a request over, and
 * the static extra search builds its own controller.
 */
package navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.GroundOverlayOptions;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviTypeEnum;

import flp.log.LogListener;

import callback.DayNightModeChangeCallback;
import callback.DetectCallback;
import callback.DynamicRouteListener;
import callback.GetLatestLocationListener;
import callback.NaviCallback;
import callback.SearchOffRouteCallback;
import callback.SearchRouteCallback;
import callback.TrafficForPushListener;
import callback.TtsListener;

import nav.model.DnsRecord2;
import nav.model.NaviBinder;
import model.NaviRequest;
import model.OrderInfo;
import nav.model.RouteSource;
import model.RouteStrategy;
import model.RouteType;
import nav.model.RouteWrapper;
import nav.model.TimeoutConfig;

import java.util.List;

/**
 * Holds the map, the application context and the current controller for one map. The controller
 * can change under callers when the map vendor changes, so read it through this object rather than
 * keeping it.
 */
public class ShootFragment {

    /**
     * Two integer route type codes, 1 for the default route and 2 for the alternate route. Nothing
     * in this class passes them anywhere; they are only declared here.
     */
    public static class RouteTypeConstants {
        public static final int ROUTE_TYPE_DEFAULT = 1;
        public static final int ROUTE_TYPE_ALTERNATE = 2;
    }


    /**
     * A mutable bag of route inputs that is handed as a whole to the controller's calculateRoute
     * or addRoute. startPoint and endPoint are the only fields the facade checks for null.
     * calculateRouteRequest may also write currentRoute back into the caller's instance.
     */
    public static class RouteRequest {
        /**
         * Leaves currentRoute null, so calculateRouteRequest will build one from startPoint and
         * the motion fields before routing.
         */
        public RouteRequest(LatLng startPoint, LatLng endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }
        /**
         * Used by the deprecated calculateRoute. There the NaviRequest is the source of the start
         * point and is also stored as currentRoute.
         */
        public RouteRequest(NaviRequest currentRoute, LatLng startPoint, LatLng endPoint) {
            this.currentRoute = currentRoute;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }
        public LatLng startPoint;
        public LatLng endPoint;
        public int sort;
        public String address;
        public String phoneNumber;
        public String vehicleId;
        public int priority;
        public String plateNo;
        public String tag;
        public String title;
        public String driverId;
        public String endAddress;
        public float speed;
        public long timestamp;
        public double bearing;
        public boolean isSimulated;

        public int routeCount;
        public boolean useCache;
        public long duration;
        public SearchRouteCallback listener;
        public RouteType routeType;
        public String cityName;
        public int version;
        public RouteStrategy routeStrategy;
        public NaviRequest currentRoute;


        /**
         * Field initializers give zero retries and auto-refresh on. The status constants below are
         * plain codes 0, 1 and 2 for idle, routing and done.
         */
        public int maxRetry = 0;
        public boolean autoRefresh = true;

        public static final int STATUS_IDLE = 0;
        public static final int STATUS_ROUTING = 1;
        public static final int STATUS_DONE = 2;

    }

    /**
     * 路线选项封装类
     */
    public static class RouteOptions {
        /**
         * startExtraRouteSearch refuses the search and returns false if start or end is null.
         */
        public LatLng start;
        public LatLng end;

        public List<LatLng> passPoints;
        public boolean avoidHighway;
        public boolean avoidTolls;
        public boolean preferHighway;
        public boolean avoidCongestion;
        public float zoomLevel;
        public int maxResults;
        public boolean trafficAware;
        public String plateNumber;
        /**
         * These defaults hold until a caller changes them: default style, traffic display and
         * voice are on, and mode is 0.
         */
        public boolean useDefaultStyle = true;
        public boolean showTraffic = true;
        public int mode = 0;
        public String city;
        public boolean enableVoice = true;
        public RouteStrategy routeStrategy;
        /**
         * Despite its name, this field holds a RouteType, while routeStrategy above holds the
         * RouteStrategy. Keep the two apart when filling in options.
         */
        public RouteType strategy;

        public RouteOptions(LatLng start, LatLng end) {
            this.start = start;
            this.end = end;
        }
    }

    public static final String TAG = "hundredfortysixvfqscxo";
    public static final String TAG_ROUTE_PLAN = "tag_route_plan";
    /**
     * Public and replaceable. Every forwarding method null-checks it at call time, and the vendor
     * listener reassigns it. A reference returned earlier by getNaviController may therefore point
     * at a controller that has already been destroyed.
     */
    public com.didi.common.navigation.internal.navi.hundredfortysixvfqscxo_2 naviController;
    public GroundOverlayOptions overlayModel;
    public Map map;
    public Context context;

    /**
     * Converts density-independent pixels to physical pixels using the display density of the
     * given context.
     */
    public final float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 makes a later int cast round to the nearest pixel instead of cutting the
        // fraction off. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which casts to 5,
        // where a plain cast of 4.5 would give 4.
        return dp * scale + 0.5f;
    }

    /**
     * Runs a route search on a new controller built by NaviFactory.createNavigation, not the
     * fallback variant. It is independent of any instance's controller and map vendor listener.
     * The controller is neither stored nor destroyed here.
     */
    public static boolean startExtraRouteSearch(Context context, RouteOptions options, Map map, SearchRouteCallback listener) {
        // Unlike calculateRouteRequest, this method also requires a non-null listener. Any missing
        // input gives false before a controller is built.
        if (options == null || options.start == null || options.end == null || listener == null) {
            return false;
        }
        com.didi.common.navigation.internal.navi.hundredfortysixvfqscxo_2 controller = NaviFactory.createNavigation(context, map);
        if (controller == null) {
            return false;
        }

        // The result is whatever the new controller reports for starting the search.
        return controller.startExtraRouteSearch(options, listener);
    }

    /**
     * This and the forwarding methods that follow share one rule. With no controller, a setter is
     * silently ignored and nothing is queued, so settings applied before a controller exists are
     * lost.
     */
    public void setUseDefaultRes(boolean useDefaultRes) {
        if (naviController != null) {
            naviController.setUseDefaultRes(useDefaultRes);
        }
    }

    public void setUserAttachPoints(List<NaviRequest> naviUserPoints) {
        if (naviController != null) {
            naviController.setUserAttachPoints(naviUserPoints);
        }
    }

    public void setVehicle(String vehicle) {
        if (naviController != null) {
            naviController.setVehicle(vehicle);
        }
    }

    public void setWayPoints(List<LatLng> passPoints) {
        if (naviController != null) {
            naviController.setWayPoints(passPoints);
        }
    }

    public void setZoomToRouteAnimEnable(boolean enable) {
        if (naviController != null) {
            naviController.setZoomToRouteAnimEnable(enable);
        }
    }

    public void showCarMarkerInfoWindow(Map.OnCarMarkerInfoWindowClickListener carMarkerInfoWindowClickListener) {
        if (naviController != null) {
            naviController.showCarMarkerInfoWindow(carMarkerInfoWindowClickListener);
        }
    }

    public void showNaviOverlay(boolean show) {
        if (naviController != null) {
            naviController.showNaviOverlay(show);
        }
    }

    /**
     * Returns false both when there is no controller and when the controller declines to simulate.
     * Callers cannot tell these two cases apart.
     */
    public boolean simulateNavi() {
        if (naviController != null) {
            return naviController.simulateNavi();
        }
        return false;
    }

    /**
     * Gives false without a controller; otherwise it returns the controller's answer for starting
     * guidance on the given route.
     */
    public boolean startNavi(RouteWrapper route) {
        if (naviController != null) {
            return naviController.startNavi(route);
        }
        return false;
    }

    public void stopCalculateRouteTask() {
        if (naviController != null) {
            naviController.stopCalcuteRouteTask();
        }
    }

    public void stopNavi() {
        if (naviController != null) {
            naviController.stopNavi();
        }
    }

    public void stopSimulateNavi() {
        if (naviController != null) {
            naviController.stopSimulateNavi();
        }
    }

    public void switchToRoadType(boolean use3DRoad) {
        if (naviController != null) {
            naviController.switchToRoadType(use3DRoad);
        }
    }


    /**
     * Passes the index to the controller's indexed getRemainTime. Returns 0 without a controller,
     * which is the same value as a real remaining time of zero.
     */
    public int getRemainTimeAt(int routeIndex) {
        if (naviController != null) {
            return naviController.getRemainTime(routeIndex);
        }
        return 0;
    }

    public void setKeDaXunFei(boolean ke) {
        if (naviController != null) {
            naviController.setKeDaXunFei(ke);
        }
    }

    public void setMarkerOverlayVisible(boolean visible) {
        if (naviController != null) {
            naviController.setMarkerOvelayVisible(visible);
        }
    }

    public void setNavLogger(LogListener logger) {
        if (naviController != null) {
            naviController.setNavLogger(logger);
        }
    }

    public void setNavOverlayVisible(boolean visible) {
        if (naviController != null) {
            naviController.setNavOverlayVisible(visible);
        }
    }

    public void setNaviBarHeightAndBottom(int top, int bottom) {
        if (naviController != null) {
            naviController.setNaviBarHighAndBom(top, bottom);
        }
    }

    public void setNaviCallback(NaviCallback callback) {
        if (naviController != null) {
            naviController.setNaviCallback(callback);
        }
    }

    public void setNaviFixingProportion(float x, float y) {
        if (naviController != null) {
            naviController.setNaviFixingProportion(x, y);
        }
    }

    public void setNaviFixingProportion2D(float x, float y) {
        if (naviController != null) {
            naviController.setNaviFixingProportion2D(x, y);
        }
    }

    public void setDynamicRouteListener(DynamicRouteListener listener) {
        if (naviController != null) {
            naviController.setDynamicRouteListener(listener);
        }
    }

    public void setCarMarkerBitmap(BitmapDescriptor icon) {
        if (naviController != null) {
            naviController.setCarMarkerBitmap(icon);
        }
    }

    public void chooseNewRoute() {
        if (naviController != null) {
            naviController.chooseNewRoute();
        }
    }

    public void setExtraStatisticalInfo(RouteSource extraStatisticalInfo) {
        if (naviController != null) {
            naviController.setExtraStatisticalInfo(extraStatisticalInfo);
        }
    }

    public void setDestinationPosition(LatLng destinationPosition) {
        if (naviController != null) {
            naviController.setDestinationPosition(destinationPosition);
        }
    }

    public void setCurrentPasspointIndex(int passIndex) {
        if (naviController != null) {
            naviController.setCurrentPasspointIndex(passIndex);
        }
    }

    /**
     * Returns -1 when there is no controller. Otherwise it returns the controller's result
     * unchanged, so -1 only marks the missing controller if the controller never returns -1
     * itself.
     */
    public int addRoute(RouteRequest request) {
        if (naviController == null) return -1;

        return naviController.addRoute(request);
    }

    public void setGuidelineDest(LatLng dest) {
        if (naviController != null) {
            naviController.setGuidelineDest(dest);
        }
    }

    /**
     * Calls the no-argument overload, unlike getRemainTimeAt. It also gives 0 without a
     * controller.
     */
    public int getRemainTime() {
        if (naviController != null) {
            return naviController.getRemainTime();
        }
        return 0;
    }

    public void chooseDynamicRoute() {
        if (naviController != null) {
            naviController.choseDaynamicRoute();
        }
    }

    public void setIsShowCamera(boolean isShowCamera) {
        if (naviController != null) {
            naviController.setIsShowCamera(isShowCamera);
        }
    }

    public void removeNavigationOverlay() {
        if (naviController != null) {
            naviController.removeNavigationOverlay();
        }
    }

    /**
     * Gives 0 without a controller, the same as a real remaining distance of zero.
     */
    public int getRemainDistance(int routeIndex) {
        if (naviController != null) {
            return naviController.getRemainDistance(routeIndex);
        }
        return 0;
    }

    public void setAutoChooseNaviRoute(boolean isAuto) {
        if (naviController != null) {
            naviController.setAutoChooseNaviRoute(isAuto);
        }
    }

    public boolean isNowNightMode() {
        if (naviController != null) {
            return naviController.isNowNightMode();
        }
        return false;
    }

    public void setCrossingEnlargePictureEnable(boolean enable) {
        if (naviController != null) {
            naviController.setCrossingEnlargePictureEnable(enable);
        }
    }

    public void onLocationChanged(NaviRequest request, int type, String errorMsg) {
        if (naviController != null) {
            naviController.onLocationChanged(request, type, errorMsg);
        }
    }

    public int getNaviTime() {
        if (naviController != null) {
            return naviController.getNaviTime();
        }
        return 0;
    }

    /**
     * Tears down the controller but keeps the reference, so later calls through this facade still
     * reach the destroyed instance. The vendor listener added in the constructor also stays
     * registered on the map.
     */
    public void destroy() {
        if (naviController != null) {
            naviController.onDestroy();
        }
    }

    /**
     * Routes with the listener passed as an argument; the request's own listener field is not
     * consulted here. Returns false, without calling the controller, if the request, either
     * endpoint or the controller is missing.
     */
    public boolean calculateRouteRequest(RouteRequest request, SearchRouteCallback listener) {
        if (request == null || request.startPoint == null || request.endPoint == null || naviController == null) {
            return false;
        }
        // Sync request to current route if not available
        if (request.currentRoute == null) {
            // Only the start coordinates, bearing, sort, speed and timestamp are copied. For a
            // start point of (39.9, 116.4), startLat becomes 39.9 and startLng becomes 116.4. The
            // end point is not copied into the NaviRequest.
            NaviRequest naviReq = new NaviRequest();
            naviReq.startLat = request.startPoint.latitude;
            naviReq.startLng = request.startPoint.longitude;
            naviReq.bearing = request.bearing;
            naviReq.sort = request.sort;
            naviReq.speed = request.speed;
            naviReq.timestamp = request.timestamp;
            // Writes into the caller's object. If the same request is reused with a moved
            // startPoint, the old NaviRequest is kept unless the caller sets currentRoute back to
            // null first.
            request.currentRoute = naviReq;
        }
        return naviController.calculateRoute(request, listener);
    }

    /**
     * The NaviRequest's startLat and startLng become the start point, and the same object becomes
     * currentRoute. Only the end point is supplied separately.
     */
    @Deprecated
    public boolean calculateRoute(NaviRequest request, LatLng endPoint, SearchRouteCallback listener) {
        if (request == null || endPoint == null || naviController == null) {
            return false;
        }
        // Goes straight to the controller without the fill-in step of calculateRouteRequest,
        // because currentRoute is already set by the constructor.
        RouteRequest req = new RouteRequest(request, new LatLng(request.startLat, request.startLng), endPoint);
        return naviController.calculateRoute(req, listener);
    }

    public void removeRoute(int index) {
        if (naviController != null) {
            naviController.removeRoute(index);
        }
    }


    public void setBusUserPoints(List<LatLng> points) {
        if (naviController != null) {
            naviController.setBusUserPoints(points);
        }
    }

    public void setElectriEyesPictureEnable(boolean enable) {
        if (naviController != null) {
            naviController.setElectriEyesPictureEnable(enable);
        }
    }


    public void setDriverPhoneNumber(String number) {
        if (naviController != null) {
            naviController.setDidiDriverPhoneNumber(number);
        }
    }

    /**
     * Returns null without a controller, so callers must null-check the position before using it.
     */
    public LatLng getReportCarPosition() {
        if (naviController != null) {
            return naviController.getReportCarPosition();
        }
        return null;
    }

    public void setDayNightMode(NaviDayNightTypeEnum mode) {
        if (naviController != null) {
            naviController.setDayNightMode(mode);
        }
    }

    /**
     * Returns the controller's bar height, or 0 when there is no controller.
     */
    public int getNaviBarHeight() {
        if (naviController != null) {
            return naviController.getNaviBarHight();
        }
        return 0;
    }

    public void setGetLatestLocationListener(GetLatestLocationListener listener) {
        if (naviController != null) {
            naviController.setGetLatestLocationListener(listener);
        }
    }

    /**
     * Returns null without a controller, the same as getReportCarPosition.
     */
    public LatLng getCarPosition() {
        if (naviController != null) {
            return naviController.getCarPosition();
        }
        return null;
    }

    public void setDayNightModeChangeCallback(DayNightModeChangeCallback callback) {
        if (naviController != null) {
            naviController.setDayNightModeChangeCallback(callback);
        }
    }

    public void forcePassNext() {
        if (naviController != null) {
            naviController.forcePassNext();
        }
    }

    public void setGuideLineOpen(boolean open) {
        if (naviController != null) {
            naviController.setGuideLineOpen(open);
        }
    }

    public void setConfig(TimeoutConfig config) {
        if (naviController != null) {
            naviController.setConfig(config);
        }
    }

    public void animateToCarPosition() {
        if (naviController != null) {
            naviController.animateToCarPosition();
        }
    }

    public void setOrder(OrderInfo order) {
        if (naviController != null) {
            naviController.setDidiOrder(order);
        }
    }

    public void setDynamicRouteState(boolean enable) {
        if (naviController != null) {
            naviController.setDynamicRouteState(enable);
        }
    }

    /**
     * Returns the raw field, which may be null and is replaced whenever the map vendor changes.
     */
    public com.didi.common.navigation.internal.navi.hundredfortysixvfqscxo_2 getNaviController() {
        return naviController;
    }

    public void chooseOldRoute() {
        if (naviController != null) {
            naviController.chooseOldRoute();
        }
    }

    public void hideCarMarkerInfoWindow() {
        if (naviController != null) {
            naviController.hideCarMarkerInfoWindow();
        }
    }

    /**
     * Returns null when there is no controller.
     */
    public RouteWrapper getCurrentRoute() {
        if (naviController != null) {
            return naviController.getCurrentRoute();
        }
        return null;
    }

    /**
     * Returns 0 when there is no controller.
     */
    public long getNaviDestinationId() {
        if (naviController != null) {
            return naviController.getNaviDestinationId();
        }
        return 0;
    }

    public void onStatusUpdate(String carId, int status, String msg) {
        if (naviController != null) {
            naviController.onStatusUpdate(carId, status, msg);
        }
    }

    public void setIsShowNaviLane(boolean show) {
        if (naviController != null) {
            naviController.setIsShowNaviLane(show);
        }
    }

    public boolean playManualVoice() {
        if (naviController != null) {
            return naviController.playMannalVoice();
        }
        return false;
    }

    public void set3D(boolean enable) {
        if (naviController != null) {
            naviController.set3D(enable);
        }
    }

    public void setIsPassNavi(boolean isPassNavi) {
        if (naviController != null) {
            naviController.setIsPassNavi(isPassNavi);
        }
    }

    public void setNaviMapType(NaviMapTypeEnum type) {
        if (naviController != null) {
            naviController.setNaviMapType(type);
        }
    }

    public void setNaviRoute(RouteWrapper route) {
        if (naviController != null) {
            naviController.setNaviRoute(route);
        }
    }

    public void setNaviRouteType(int type) {
        if (naviController != null) {
            naviController.setNaviRouteType(type);
        }
    }

    public void setNaviType(NaviTypeEnum type) {
        if (naviController != null) {
            naviController.setNaviType(type);
        }
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (naviController != null) {
            naviController.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {
        if (naviController != null) {
            naviController.setNavigationLineMargin3DOffset(left, top, right, bottom);
        }
    }

    public void setNavigationLineWidth(int width) {
        if (naviController != null) {
            naviController.setNavigationLineWidth(width);
        }
    }

    public void setNavigationOverlayEnable(boolean enable) {
        if (naviController != null) {
            naviController.setNavigationOverlayEnable(enable);
        }
    }

    public void setOffRouteEnable(boolean enable) {
        if (naviController != null) {
            naviController.setOffRouteEnable(enable);
        }
    }

    public void setOverSpeedListener(DetectCallback callback) {
        if (naviController != null) {
            naviController.setOverSpeedListener(callback);
        }
    }

    /**
     * Returns false both when there is no controller and when the controller rejects the mode.
     */
    public boolean setPassPointNavMode(int mode) {
        if (naviController != null) {
            return naviController.setPassPointNavMode(mode);
        }
        return false;
    }

    public void setSearchOffRouteCallback(SearchOffRouteCallback callback) {
        if (naviController != null) {
            naviController.setSearchOffRouteCallback(callback);
        }
    }

    public void setStartPosition(LatLng position) {
        if (naviController != null) {
            naviController.setStartPosition(position);
        }
    }

    /**
     * The byte array goes to the controller as given; this facade neither reads nor checks it.
     */
    public void setTrafficDataForPush(byte[] data) {
        if (naviController != null) {
            naviController.setTrafficDataForPush(data);
        }
    }

    public void setTrafficForPushListener(TrafficForPushListener listener) {
        if (naviController != null) {
            naviController.setTrafficForPushListener(listener);
        }
    }

    public void setTrafficIconPosition(int type, String data, LatLng position) {
        if (naviController != null) {
            naviController.setTrafficIconPosition(type, data, position);
        }
    }

    public void setTraverId(boolean enable, DnsRecord2 dnsRecord, NaviBinder binder) {
        if (naviController != null) {
            naviController.setTraverId(enable, dnsRecord, binder);
        }
    }

    public void setTtsListener(TtsListener listener) {
        if (naviController != null) {
            naviController.setTtsListener(listener);
        }
    }

    /**
     * Both the controller and the stored context use the application context taken from the given
     * context.
     */
    public ShootFragment(Context context, Map map) {
        naviController = NaviFactory.createNavigationWithFallback(context.getApplicationContext(), map);
        // The vendor listener below sets this same value on every replacement controller, so
        // change both places together.
        naviController.setNavigationLineWidth(10);

        // The listener reads this field when the vendor changes, so it must hold the map that the
        // listener was added to.
        this.map = map;
        this.context = context.getApplicationContext(); // 统一持有 application context
        // The callback passed to the map runs with a MapVendor. When it runs, the current
        // controller is destroyed before a replacement is built from the map's application
        // context, so two controllers never drive the same map at once. It only rebuilds when a
        // controller already exists. The line width of 10 is re-applied to the new controller;
        // other settings applied through this facade are not.
        map.addMapVendorListener(new Map.MapVendorListener() {
            @Override
            public void onMapVendorChanged(MapVendor mapVendor) {
                if (naviController != null) {
                    naviController.onDestroy();
                    // The replacement is built from the map's own context, not from the context
                    // field stored above.
                    naviController = NaviFactory.createNavigationWithFallback(
                            ShootFragment.this.map.getContext().getApplicationContext(), ShootFragment.this.map
                    );
                    naviController.setNavigationLineWidth(10);
                }
            }
        });
    }
}
