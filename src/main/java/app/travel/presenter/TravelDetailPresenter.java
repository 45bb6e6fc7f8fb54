/*
 * Shows one trip's route on a map and keeps the camera framed around it. onStart requests the map
 * asynchronously; when it is ready, the map is configured, a MarkerDrawer and NavigationAdapter
 * are built, and the route drawer is asked for a single route between the contract's start, end
 * and via points. The route callback draws the start, end, driver and pass-point markers and a
 * textured polyline the first time, and only replaces the polyline's points after that; either way
 * it then refits the camera. Down, scroll and double-tap gestures start a main-thread timer that
 * refits the camera 8000 ms after the latest gesture and then repeats. EventBus padding events and
 * location fixes also feed the camera and the car marker, and onStop releases the route, markers,
 * overlay, gesture listener, subscription and pending timer messages.
 */
package app.travel.presenter;

import app.navigation.RouteInfo;

import app.nav.common.AppLogger;
import app.nav.common.MarkerDrawer;
import app.nav.common.MarkerDrawer.MarkerItem;
import app.nav.common.NavUtils;
import app.navi.core.BaseLocationPresenter;
import app.navi.core.RouteParams;
import app.util.CollectionUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.GestureListener;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.MapLayerController;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerInfoWindowOption;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.nav.driving.sdk.params.DrivingParams;
import com.didi.nav.sdk.HostContract;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.RouteRequest;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.nav.sdk.driver.utils.RouteReportUtils;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.map.maprouter.sdk.base.AddressPoint;
import com.didichuxing.map.maprouter.sdk.base.TravelOrderContract;
import com.didichuxing.map.maprouter.sdk.base.ViaPointInfo;

import config.NaviConfig;

import detail.TravelDetailContract;

import event.BestViewChangedEvent;

import navmodel.MarkerData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lifecycle callbacks, the route callback, gesture callbacks and the zoom handler all read and
 * write the public fields below, so a field cleared in onStop is seen by any callback that runs
 * afterwards.
 */
public class TravelDetailPresenter extends BaseLocationPresenter<TravelOrderContract>
        implements TravelDetailContract.Presenter,
        TravelDetailEvents.Listener {

    public static final String TAG2 = "TravelDetailPresenter";
    /**
     * Message code the zoom handler reacts to; any other code is ignored.
     */
    public static final int ZOOM_MSG = 101;
    /**
     * Delay in milliseconds between the last gesture, or the last auto-fit, and the next auto-fit.
     */
    public static final int ZOOM_DELAY_MS = 8000;

    /**
     * Only the first entry is read in this class, as the polyline's colour texture when a route is
     * first drawn.
     */
    public static final String[] TEXTURE_NAMES = {
            "color_texture.png",
            "color_texture_night.png",
            "color_texture_unselected.png",
            "color_texture_unselected_night.png"
    };

    public Context appContext;
    public TravelDetailContract.DetailView view;
    public TravelOrderContract contract;
    /**
     * Passed to NaviConfig as the business type when the navigation adapter is built.
     */
    public int bizType;

    // Padding
    public int paddingLeft;
    /**
     * Camera padding in pixels, passed to calculateZoomToSpanLevel. The values come from a RectF
     * and are truncated, so a padding of 12.7f becomes 12. If the constructor gets no padding,
     * they stay 0 until a BestViewChangedEvent arrives.
     */
    public int paddingRight;
    public int paddingBottom;
    public int paddingTop;

    // Driver start/end POI flags
    public boolean includeDriverStartPoi;
    /**
     * Both flags are copied from the contract in onStart. Each one decides whether the first or
     * last route point gets a driver marker, whether the first or last waypoint is dropped from
     * the pass-point markers, and whether that end of the polyline gets style type 5.
     */
    public boolean includeDriverEndPoi;

    // Map & Navigation
    public DidiMap map;
    public MapLayerController mapExtension;
    public MarkerDrawer mapDrawMarker;
    public NavigationAdapter navigationAdapter;
    public TravelDetailContract.RouteDrawer mapPresenter;
    /**
     * Null until the first successful route that has points and a ready map. After that, later
     * successes only replace its points, and onStop removes it.
     */
    public Polyline routeOverlay;
    public TravelRouteDrawer routeDrawer;
    public String routeId;
    /**
     * Null until a route succeeds, and reset to null on failure, in onStart and in onStop. While
     * it is null or empty, updateBestView frames the start, end and via points instead of the
     * route.
     */
    public List<LatLng> routePoints;
    public String orderId;

    // Zoom
    public boolean userInteracted = false;
    /**
     * The handler is bound to the main looper, so handleMessage runs on the UI thread. The first
     * ZOOM_MSG is posted only by restartZoomTimer, after a gesture. Each message then posts the
     * next one, so the refit repeats every ZOOM_DELAY_MS until onStop removes all pending
     * messages.
     */
    public Handler zoomHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == ZOOM_MSG) {
                userInteracted = false;
                AppLogger.logInfo(TAG2, "Auto zoom to best view and begin again");
                updateBestView();
                // Re-posting here is what makes the refit periodic, not a single shot.
                zoomHandler.sendEmptyMessageDelayed(ZOOM_MSG, ZOOM_DELAY_MS);
            }
        }
    };

    // Callbacks
    public RouteRequest.GetSingleRouteCallback singleRouteCallback = new RouteRequest.GetSingleRouteCallback() {
        @Override
        public void onRetryFail() {
            AppLogger.logInfo(TAG2, "GetSingleRouteCallback, onRetryFail");
        }

        @Override
        public void onSuccess(RouteInfo routeInfo, String strInfo) {
            // A null route is only logged, with nothing drawn or reported.
            if (routeInfo != null) {
                routeId = routeInfo.getRouteId();
                routePoints = routeInfo.getRoutePoints();

                // Returning here also skips the success report, so a route without a point list is
                // neither drawn nor reported.
                if (routePoints == null) {
                    AppLogger.logInfo(TAG2, "GetSingleRoute, onSuccess, routeId:" + routeId + ", but routePoints is null");
                    return;
                }

                AppLogger.logInfo(TAG2, "GetSingleRoute, onSuccess, routeId:" + routeId);

                // With no points or no map yet, nothing is drawn and the camera is not moved, but
                // the success report below still goes out.
                if (routePoints.size() > 0 && map != null) {
                    if (routeOverlay == null) {
                        List<NavigationNodeDescriptor> wayPoints = routeInfo.getWayPoints();
                        
                        // Marker errors are caught so that a failure while building markers does
                        // not stop the polyline from being drawn.
                        try {
                            addMarkers(routePoints, wayPoints);
                        } catch (Exception e) {
                            AppLogger.logWarn(TAG2, "addMarker exception for e = " + e);
                        }

                        // These are static defaults, set before the options object is built so
                        // that it picks them up.
                        PolylineOptions.setDefaultTextureName("color_texture_didi.png");
                        PolylineOptions.setDefaultArrowTextureName("color_arrow_texture_didi.png");

                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.addAll(routePoints);
                        polylineOptions.width(10.0f);
                        // Hands the route's point indexes and path points to the polyline along
                        // with the plain coordinate list.
                        polylineOptions.setRouteData(routeInfo.getPointIndexes(), routeInfo.getPathPoints());
                        polylineOptions.setLineType(0);
                        // Uses the first entry of TEXTURE_NAMES as the colour texture.
                        polylineOptions.setColorTexture(listOfTextures()[0], "", 1);
                        polylineOptions.setArrowVisible(false);
                        polylineOptions.zIndex(10.0f);
                        polylineOptions.setClickable(true);
                        polylineOptions.setVisible(true);

                        // Runs last among the option setters, so its line type and colour arrays
                        // replace the values set above.
                        applyPolylineStyle(routeInfo, polylineOptions);

                        // Keeping the overlay sends any later success to the update branch below.
                        routeOverlay = map.addPolyline(polylineOptions);
                    } else {
                        // Existing polyline: update its points with the stored colour data
                        PolylineOptions options = routeOverlay.getOptions();
                        if (options != null) {
                            // Reuses the colour table already stored on the overlay's options
                            // instead of rebuilding it from the new route's waypoints. The second
                            // row and then the first are passed to setPoints. If there are fewer
                            // than two rows, the overlay keeps its old points.
                            int[][] pointIndex = options.getColors();
                            if (pointIndex != null && pointIndex.length >= 2) {
                                routeOverlay.setPoints(
                                        routePoints,
                                        pointIndex[1],
                                        pointIndex[0]
                                );
                            }
                        }
                    }
                    // Refits the camera after both a first draw and an update.
                    updateBestView();
                }

                RouteReportUtils.reportRouteSuccess(orderId, routeInfo.getRouteId());
            } else {
                AppLogger.logInfo(TAG2, "GetSingleRoute, onSuccess, but route is null");
            }
        }

        @Override
        public void onRouteFailed(String strInfo) {
            AppLogger.logInfo(TAG2, "GetSingleRoute, onFail: " + strInfo);
            // Clearing the points makes the next updateBestView frame the endpoints and via points
            // instead of a stale route.
            routePoints = null;
            RouteReportUtils.reportRouteFail(orderId);
        }
    };

    /**
     * Keeps the original callback so that onStart can put it back after onStop has nulled
     * singleRouteCallback.
     */
    private final RouteRequest.GetSingleRouteCallback initialRouteCallback = singleRouteCallback;

    /**
     * Only onDown, onScroll and onDoubleTap count as user interaction and restart the auto-fit
     * timer. The other callbacks do nothing, and every callback returns false.
     */
    public GestureListener mapGestureListener = new GestureListener() {
        @Override
        public boolean onDown(float v, float v1) {
            onUserInteraction();
            return false;
        }

        @Override
        public boolean onUp(float v, float v1) {
            return false;
        }

        @Override
        public boolean onScroll(float v, float v1) {
            onUserInteraction();
            return false;
        }

        @Override
        public boolean onSingleTap(float v, float v1) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float v, float v1) {
            onUserInteraction();
            return false;
        }

        @Override
        public boolean onLongPress(float v, float v1) {
            return false;
        }

        @Override
        public boolean onFling(float v, float v1) {
            return false;
        }

        @Override
        public void onMapStable() {
        }
    };

    /**
     * The context comes from the view, and the presenter registers itself with that view. Padding
     * edges are truncated to int; a null RectF leaves all four at 0.
     */
    public TravelDetailPresenter(TravelDetailContract.DetailView iView, String orderId,
                                int travelType, RectF padding) {
        super(iView.getContext());
        this.orderId = orderId;
        this.bizType = travelType;
        this.appContext = iView.getContext();
        this.view = iView;

        view.setPresenter(this);

        if (padding != null) {
            paddingBottom = (int) padding.bottom;
            paddingLeft = (int) padding.left;
            paddingRight = (int) padding.right;
            paddingTop = (int) padding.top;
        }
    }

    @Override
    public void onStart(TravelOrderContract iPresenter) {
        this.contract = iPresenter;
        singleRouteCallback = initialRouteCallback;
        routePoints = null;

        // When a current location is known, its city id is copied into the shared route parameters
        // before any route is requested.
        if (DrivingParams.getInstance().getLocationInfo() != null) {
            RouteParams.getSharedInstance().setCode(DrivingParams.getInstance().getLocationInfo().getCityId());
        }

        view.getMapView().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(DidiMap didiMap) {
                // The view may have gone away before the map became ready; in that case nothing is
                // set up.
                if (view == null || view.getMapView() == null) {
                    return;
                }

                map = didiMap;
                // Sets the map to type 0 and turns off real-traffic icons, the compass, the scale
                // view and the traffic layer. It also attaches the gesture listener that drives
                // the auto-fit timer.
                map.clearRealTrafficIcon();
                map.setMapType(0);
                map.addMapGestureListener(mapGestureListener);
                map.getUiSettings().setCompassEnabled(false);
                map.getUiSettings().setScaleViewEnabled(false);
                map.setTrafficEnabled(false);

                // 初始化绘图Presenter
                BitmapDescriptor carDrawable = BitmapDescriptorFactory.fromResource(com.didi.nav.sdk.common.R.drawable.nav_car_marker_icon_without_compass);
                // The MarkerDrawer must exist before initNavigation runs, because the route
                // callback's addMarkers returns early without it, and onLocationChanged ignores
                // fixes until it is set.
                mapDrawMarker = new MarkerDrawer(appContext, didiMap, carDrawable);

                DriverReportFunctions.reportMapReady(context);
                initNavigation(map);

                // The layer controller comes from the extended map interface; it is used only to
                // hide POIs and buildings, and only if it is available.
                mapExtension = ((DidiMapExt) map).getLayerController();
                if (mapExtension != null) {
                    mapExtension.setPoiVisible(false);
                    mapExtension.setBuildingVisible(false);
                }
            }
        });

        // The flags are read after the map request is made; the route callback reads them when it
        // builds markers and polyline style.
        includeDriverStartPoi = contract.includeDriverStartPoi();
        includeDriverEndPoi = contract.includeDriverEndPoi();

        // The guard prevents a second registration, which EventBus rejects, when onStart runs
        // again without an onStop in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        AppLogger.logInfo(TAG2, "onStart() includeDriverStartPoi" + includeDriverStartPoi + "includeDriverEndPoi = " + includeDriverEndPoi);
    }

    @Override
    public void onStop() {
        // Release Resource
        if (routePoints != null) {
            routePoints.clear();
            routePoints = null;
        }

        // The callback and route drawer are dropped together with the adapter. The next
        // getRouteDrawer therefore builds a drawer around the next adapter, not the destroyed one.
        if (navigationAdapter != null) {
            navigationAdapter.destroy();
            singleRouteCallback = null;
            navigationAdapter = null;
            routeDrawer = null;
        }

        AppLogger.logWarn(TAG2, "onStop(): BaseWait");

        if (mapDrawMarker != null) {
            AppLogger.logWarn(TAG2, "onStop(): removeAllMarkers");
            mapDrawMarker.removeAllMarker();
            mapDrawMarker = null;
        }

        if (routeOverlay != null) {
            // The overlay is set to null so that a later successful route draws a fresh polyline
            // instead of updating a removed one.
            routeOverlay.remove();
            routeOverlay.setOnClickListener(null);
            routeOverlay = null;
        }

        if (map != null) {
            map.removeMapGestureListener(mapGestureListener);
            mapGestureListener = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Passing null removes every pending message, including ZOOM_MSG, which stops the periodic
        // refit.
        zoomHandler.removeCallbacksAndMessages(null);

        AppLogger.logInfo(TAG2, "onStop()");
    }

    @Override
    public void onSelectionChanged(int i) {
    }

    @Override
    public void onStateChanged(int i) {
    }

    public LatLng getStartPoint() {
        return getStartLatLng();
    }

    /**
     * Built lazily and bound to whatever navigationAdapter holds at that moment. initNavigation
     * assigns the adapter first and then calls this, so the drawer wraps the current adapter.
     */
    public TravelDetailContract.RouteDrawer getRouteDrawer() {
        if (routeDrawer == null) {
            routeDrawer = new TravelRouteDrawer(navigationAdapter);
        }
        return routeDrawer;
    }

    /**
     * The camera is fitted before any route exists, so the first framing uses the start, end and
     * via points. The adapter and route drawer are then built, and the route request is sent.
     */
    public void initNavigation(DidiMap iDidiMap) {
        updateBestView();

        HostContract.OrderHostView hostView = view.getMainView();
        // Stays empty when the host view is absent.
        String sfcType = "";
        if (hostView != null) {
            sfcType = hostView.getHHSfcType();
        }

        // No simulation, voice, auto start, light or traffic display; the driver, passenger and
        // trace ids are left empty.
        NaviConfig naviConfig = new NaviConfig.Builder()
                .setSimulate(false)
                .setCaller("didi-native")
                .setOrderId(orderId)
                .setBizType(bizType)
                .setDriverId("")
                .setPassengerId("")
                .setTraceId("")
                .setNavSource(NavSource.DRAW.getValue())
                .setPageType(RouteParams.getInstance().getPageType())
                .setVoiceEnabled(false)
                .setAutoStart(false)
                .setShowLight(false)
                .setShowTraffic(false)
                .setHHSfcType(sfcType)
                .build();

        navigationAdapter = new NavigationAdapter(
                context,
                iDidiMap,
                naviConfig);

        mapPresenter = getRouteDrawer();

        showRoute();
    }

    /**
     * Returns null when no contract has been set yet, that is, before onStart.
     */
    private LatLng getStartLatLng() {
        if (contract != null) {
            return toPointLatLng(contract.getStartPoint());
        }

        return null;
    }

    private NaviPoi getStartNaviPoi() {
        if (contract != null) {
            return toNaviPoi(contract.getStartPoint());
        }
        return null;
    }

    /**
     * An end point at exactly latitude 0 and longitude 0 counts as missing, so a point at 0,0
     * returns null here, just like a null point or coordinate.
     */
    public LatLng getEndLatLng() {
        AddressPoint point = contract.getEndPoint();

        if (point != null && point.latLng != null
                && !(point.latLng.latitude == 0
                && point.latLng.longitude == 0)) {
            return toPointLatLng(contract.getEndPoint());
        }

        return null;
    }

    /**
     * Applies the same 0,0 rule as getEndLatLng, but returns a routing POI with uid and name.
     */
    public NaviPoi getEndNaviPoi() {
        AddressPoint point = contract.getEndPoint();

        if (point != null && point.latLng != null
                && !(point.latLng.latitude == 0
                && point.latLng.longitude == 0)) {
            return toNaviPoi(contract.getEndPoint());
        }

        return null;
    }

    /**
     * Returns null, not an empty list, when there are no via points; updateBestView checks for
     * that.
     */
    private List<LatLng> getViaLatLngs() {
        List<LatLng> latLngs = null;
        if (contract != null) {
            List<ViaPointInfo> addresses = contract.getViaPoints();
            if (addresses != null && addresses.size() > 0) {
                latLngs = new ArrayList<>();
                for (ViaPointInfo address : addresses) {
                    LatLng pointLatLng = new LatLng(address.latLng.latitude, address.latLng.longitude);
                    latLngs.add(pointLatLng);
                }
            }
        }

        return latLngs;
    }

    public LatLng toPointLatLng(AddressPoint point) {
        LatLng pointLatLng = null;
        if (point != null && point.latLng != null) {
            pointLatLng = new LatLng(point.latLng.latitude, point.latLng.longitude);
        }

        return pointLatLng;
    }

    /**
     * Copies the coordinate, uid and name into a new NaviPoi; returns null if the point or its
     * coordinate is missing.
     */
    public NaviPoi toNaviPoi(AddressPoint point) {
        NaviPoi naviPoi = null;
        if (point != null && point.latLng != null) {
            naviPoi = new NaviPoi();
            naviPoi.point = new LatLng(point.latLng.latitude, point.latLng.longitude);
            naviPoi.uid = point.uid;
            naviPoi.name = point.name;
        }

        return naviPoi;
    }

    /**
     * Does nothing before initNavigation has set mapPresenter. The start and end may be null when
     * the contract lacks them.
     */
    private void showRoute() {
        if (mapPresenter != null) {
            mapPresenter.drawRoute(getStartNaviPoi(), getEndNaviPoi(), getRouteParams(), singleRouteCallback);
        }
    }

    /**
     * Converts between the two LatLng model types used by the route request and the map.
     */
    public LatLng toMapLatLng(com.didi.common.map.model.LatLng latLng) {
        if (latLng != null) {
            return new LatLng(latLng.latitude, latLng.longitude);
        }
        return null;
    }

    /**
     * Returns null when there are no via points. Otherwise it returns one waypoint parameter per
     * via point, in order, with coordinate, uid, name and address.
     */
    public List<DriverRouteParamReq.WayPointParam> getRouteParams() {
        List<DriverRouteParamReq.WayPointParam> params = null;
        if (contract != null) {
            List<ViaPointInfo> viaNodes = contract.getViaPoints();
            if (viaNodes != null && viaNodes.size() > 0) {
                params = new ArrayList<>();
                for (ViaPointInfo pointBean : viaNodes) {
                    DriverRouteParamReq.WayPointParam param = new DriverRouteParamReq.WayPointParam();
                    param.latLng = toMapLatLng(pointBean.latLng);
                    param.uid = pointBean.uid;
                    param.name = pointBean.name;
                    param.address = pointBean.address;
                    params.add(param);
                }
            }
        }

        return params;
    }

    public static String[] listOfTextures() {
        return TEXTURE_NAMES;
    }

    /**
     * Slot 0 is always 0, followed by each waypoint's pointIndex in order. For example, waypoints
     * at indexes 14 and 37 give [0, 14, 37]; no waypoints give [0].
     */
    public static int[] buildWayPointCodes(RouteInfo routeInfo) {
        List<NavigationNodeDescriptor> wayPoints = routeInfo.getWayPoints();
        int[] wayPointCodes = new int[!CollectionUtils.isCollectionEmpty(wayPoints)
                ? 1 + wayPoints.size()
                : 1];
        wayPointCodes[0] = 0;

        if (!CollectionUtils.isCollectionEmpty(wayPoints)) {
            for (int i = 0; i < wayPoints.size(); i++) {
                wayPointCodes[1 + i] = wayPoints.get(i).pointIndex;
            }
        }

        return wayPointCodes;
    }

    /**
     * Returns an array the same length as the codes, with every entry 6; [0, 14, 37] becomes [6,
     * 6, 6]. A null or empty input returns null.
     */
    public static int[] buildTypeArray(int[] wayPointCodes) {
        int[] typeArray = null;
        if (wayPointCodes != null && wayPointCodes.length >= 1) {
            typeArray = new int[wayPointCodes.length];
            for (int i = 0; i < typeArray.length; i++) {
                typeArray[i] = 6;
            }
        }

        return typeArray;
    }

    public void onUserInteraction() {
        userInteracted = true;
        restartZoomTimer();
    }

    /**
     * Removing first keeps at most one ZOOM_MSG pending, so each gesture moves the refit to 8000
     * ms after the latest gesture.
     */
    private void restartZoomTimer() {
        if (zoomHandler != null) {
            zoomHandler.removeMessages(ZOOM_MSG);
            zoomHandler.sendEmptyMessageDelayed(ZOOM_MSG, ZOOM_DELAY_MS);
        }
    }

    /**
     * Both branches set line type 0 and the same code and type arrays. The only difference is that
     * the driver flags replace the first and/or last type with 5. With codes [0, 14, 37] and both
     * flags set, the types become [5, 6, 5]. With no waypoints, the codes are [0] and the types
     * become [5].
     */
    public void applyPolylineStyle(RouteInfo route, PolylineOptions options) {
        if (includeDriverStartPoi || includeDriverEndPoi) {
            options.setLineType(0);

            int[] wayPointCodes = buildWayPointCodes(route);
            int[] type = buildTypeArray(wayPointCodes);
            if (type != null && type.length > 0) {
                if (includeDriverStartPoi) {
                    type[0] = 5;
                }
                if (includeDriverEndPoi) {
                    type[type.length - 1] = 5;
                }
                options.setColors(type, wayPointCodes);
            }

        } else {
            options.setLineType(0);
            int[] wayPointCodes = buildWayPointCodes(route);
            int[] type = buildTypeArray(wayPointCodes);
            if (type != null && type.length > 0) {
                options.setColors(type, wayPointCodes);
            }
        }
    }

    /**
     * Called through EventBus while the presenter is registered, between onStart and onStop.
     * Events without padding are ignored; otherwise the new padding is truncated to int and the
     * camera refits at once.
     */
    @Subscribe
    public void onBestViewChangedEvent(BestViewChangedEvent event) {
        if (event != null && event.padding != null) {
            paddingBottom = (int) event.padding.bottom;
            paddingLeft = (int) event.padding.left;
            paddingRight = (int) event.padding.right;
            paddingTop = (int) event.padding.top;

            updateBestView();
        }
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        super.onLocationChanged(location);

        if (location == null) {
            return;
        }

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (!NavUtils.isValidLatLng(latLng)) {
            return;
        }

        if (mapDrawMarker != null) {
            if (mapDrawMarker.getCarMarker() == null) {
                mapDrawMarker.showCarMarker(new LatLng(location.getLatitude(), location.getLongitude()), location.getBearing(), 99);
                Marker carMarker = mapDrawMarker.getCarMarker();
                if (carMarker != null) {
                    carMarker.setZIndex(99.0f);
                }

            } else {
                mapDrawMarker.updateCarPositionWithZoom(location, 99);
            }
        }
    }

    // Update best view
    public void updateBestView() {
        if (map == null) {
            return;
        }

        List<MapElement> elements = new ArrayList<>();
        if (mapDrawMarker != null) {
            if (mapDrawMarker.getStartMarker() != null) {
                elements.add(mapDrawMarker.getStartMarker());
            }

            if (mapDrawMarker.getEndMarker() != null) {
                elements.add(mapDrawMarker.getEndMarker());
            }

            if (mapDrawMarker.getRouteMarkers() != null) {
                for (Marker markerWrapper : mapDrawMarker.getRouteMarkers()) {
                    if (markerWrapper != null) {
                        elements.add(markerWrapper);
                    }
                }
            }
        }

        List<LatLng> mapPadding = new ArrayList<>();
        if (routePoints != null && routePoints.size() > 0) {
            mapPadding.addAll(routePoints);
            mapPadding.add(getStartLatLng());
        } else {
            mapPadding.add(getStartPoint());
            mapPadding.add(getEndLatLng());
            List<LatLng> viaLatLngs = getViaLatLngs();
            if (viaLatLngs != null) {
                mapPadding.addAll(viaLatLngs);
            }
        }

        CameraPosition cameraPosition = map.calculateZoomToSpanLevel(elements, mapPadding, paddingLeft, paddingRight, paddingTop, paddingBottom);
        // When no camera position can be computed, the camera stays where it is.
        if (cameraPosition != null) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Returns early when the map view, contract, marker drawer or route points are missing.
     * Otherwise it draws, in order: driver start and end markers at z-index 95 on the first and
     * last route points, the start marker at 96, the end marker at 97 with a name label, the
     * numbered pass-point markers and the labels. Finally it attaches the contract's info window
     * to the start marker.
     */
    public void addMarkers(List<LatLng> routePoints, List<NavigationNodeDescriptor> wayPoints) {
        int bus;
        int bus1;
        // bus and bus1 hold the start and end marker icon resources.
        bus = R.drawable.nav_start_marker_icon;
        bus1 = R.drawable.nav_end_marker_icon;
        if (view.getMapView() == null) {
            AppLogger.logWarn(TAG2, "addMarker ret for mapView is NULL");
            return;
        }

        if (contract == null) {
            AppLogger.logWarn(TAG2, "addMarker ret for contract is NULL");
            return;
        }

        if (mapDrawMarker == null) {
            AppLogger.logWarn(TAG2, "addMarker ret for mapDrawMarker is NULL");
            return;
        }

        if (routePoints == null || routePoints.size() == 0) {
            AppLogger.logWarn(TAG2, "addMarker ret for routePoints is NULL");
            return;
        }

        List<NavigationNodeDescriptor> list;
        // Works on a copy, so the removals below do not change the caller's waypoint list.
        if (wayPoints != null && wayPoints.size() > 0) {
            list = new ArrayList<>(wayPoints);
        } else {
            list = new ArrayList<>();
        }

        // 区间段label markers
        List<MarkerItem> cityLabels = new ArrayList<>();

        // 司机起点
        if (includeDriverStartPoi) {
            LatLng driverStartPoint = routePoints.get(0);

            if (driverStartPoint != null) {
                View startStop = LayoutInflater.from(appContext).inflate(R.layout.map_nav_hh_sfc_travel_driver_start, null);
                Bitmap startCenterIconBitmap = viewToBitmap(startStop);

                if (startCenterIconBitmap != null) {
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(startCenterIconBitmap);
                    mapDrawMarker.showTrafficMarker2(bitmapDescriptor, driverStartPoint, 95);
                }
            }
        }

        // 司机终点
        if (includeDriverEndPoi) {
            LatLng driverEndPoint = routePoints.get(routePoints.size() - 1);

            if (driverEndPoint != null) {
                View startStop = LayoutInflater.from(appContext).inflate(R.layout.map_nav_hh_sfc_travel_driver_end, null);
                Bitmap startCenterIconBitmap = viewToBitmap(startStop);

                if (startCenterIconBitmap != null) {
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(startCenterIconBitmap);
                    mapDrawMarker.showTrafficMarker1(bitmapDescriptor, driverEndPoint, 95);
                }
            }
        }

        // 起点
        AddressPoint startPoint = buildStartPoint(routePoints, list);
        if (startPoint != null) {
            mapDrawMarker.showStartMarker(new LatLng(startPoint.latLng.latitude, startPoint.latLng.longitude), bus, 96);
        }

        // 终点
        AddressPoint endPoint = buildEndPoint(routePoints, list);
        if (endPoint != null) {
            mapDrawMarker.showEndMarker(new LatLng(endPoint.latLng.latitude, endPoint.latLng.longitude), 97, bus1);
            // Only the end gets a name label, and only when it has a non-empty name.
            MarkerItem cityMarkerItem = buildPoiNameMarker(new LatLng(endPoint.latLng.latitude, endPoint.latLng.longitude), endPoint.name);
            if (cityMarkerItem != null) {
                cityLabels.add(cityMarkerItem);
            }
        }

        // The first and last waypoints already supply the driver-start and driver-end positions in
        // buildStartPoint and buildEndPoint, so they are dropped here. For example, four waypoints
        // with both flags give two pass markers, numbered one and two.
        if (list != null && list.size() > 0) {
            if (includeDriverStartPoi) {
                list.remove(0);
            }

            if (includeDriverEndPoi && list.size() > 0) {
                list.remove(list.size() - 1);
            }

            // 途经点
            if (list.size() > 0) {
                mapDrawMarker.showPassPointMarkersWithAnchor(buildWayPointItems(list), 0.5f, 0.5f);
            }
        }

        // Called even when there are no labels.
        mapDrawMarker.showMarkerItems(cityLabels, 95);

        // 详情Info Window maker
        Marker detailInfoWindowMarker = mapDrawMarker.getStartMarker();
        final View detailInfoWindow = contract.getInfoWindowView();

        if (detailInfoWindowMarker != null && detailInfoWindow != null) {
            detailInfoWindowMarker.setInfoWindowAdapter(new DidiMap.InfoWindowAdapter() {
                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }

                @Override
                public View[] getOverturnInfoWindow(Marker marker) {
                    return new View[0];
                }

                @Override
                public View[] getInfoWindow(Marker marker) {
                    return new View[]{detailInfoWindow};
                }
            });

            detailInfoWindowMarker.showInfoWindow();

            MarkerInfoWindowOption option = new MarkerInfoWindowOption();
            option.bestViewInclude = true;
            detailInfoWindowMarker.setInfoWindowOption(option);
        }
    }

    /**
     * 通过View获取Bitmap
     */
    public final Bitmap viewToBitmap(View v) {
        Bitmap bitmap = null;
        if (v != null) {
            v.setDrawingCacheEnabled(true);
            // 整个View的大小 参数对应左、上、右、下
            v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            // 整个View的缓存
            v.buildDrawingCache();
            bitmap = v.getDrawingCache();
        }

        return bitmap;
    }

    /**
     * Returns null when there is no contract or no waypoint. Each marker sits at z-index 90 and
     * takes its icon from its 1-based position in the list.
     */
    private List<MarkerData> buildWayPointItems(List<NavigationNodeDescriptor> wayPoints) {
        if (contract == null || wayPoints == null || wayPoints.size() <= 0) {
            return null;
        }

        List<MarkerData> wayPointItems = new ArrayList<>();
        for (int i = 0; i < wayPoints.size(); i++) {
            NavigationNodeDescriptor wayPoint = wayPoints.get(i);
            MarkerData wayPointItem = new MarkerData();
            wayPointItem.position = wayPoint.latLng;
            wayPointItem.zIndex = 90;
            wayPointItem.iconRes = getStepIcon(i + 1); // 普通点图标
            wayPointItems.add(wayPointItem);
        }

        return wayPointItems;
    }

    /**
     * Positions 1 to 4 each get their own icon; any other index, such as 6, reuses the fourth
     * icon.
     */
    public final int getStepIcon(int index) {
        switch (index) {
            case 1:
                return R.drawable.map_nav_hh_sfc_travel_psw_one;
            case 2:
                return R.drawable.map_nav_hh_sfc_travel_psw_two;
            case 3:
                return R.drawable.map_nav_hh_sfc_travel_psw_three;
            case 4:
                return R.drawable.map_nav_hh_sfc_travel_psw_four;
            default:
                return R.drawable.map_nav_hh_sfc_travel_psw_four;
        }
    }

    /**
     * With includeDriverStartPoi set, the name and uid come from the contract's first via point,
     * and the position comes from the first waypoint's coordinate when it has one. If neither
     * supplies a position, it is 0,0. Without the flag, the position is the first route point and
     * the name and uid come from the contract's start point.
     */
    public final AddressPoint buildStartPoint(List<LatLng> routePoints, List<NavigationNodeDescriptor> wayPoints) {
        AddressPoint pointBean;
        if (includeDriverStartPoi) {
            List<ViaPointInfo> viaNodes = contract.getViaPoints();
            double latitude;
            double longitude;
            String displayName = "";
            String address = "";
            if (viaNodes != null && viaNodes.size() > 0) {
                ViaPointInfo node = viaNodes.get(0);
                displayName = node.name;
                latitude = node.latLng.latitude;
                longitude = node.latLng.longitude;
                address = node.uid;
            } else {
                latitude = 0;
                longitude = 0;
            }

            NavigationNodeDescriptor descriptor = wayPoints.get(0);
            if (descriptor != null && descriptor.latLng != null) {
                latitude = descriptor.latLng.latitude;
                longitude = descriptor.latLng.longitude;
            }

            pointBean = new AddressPoint(new com.didi.common.map.model.LatLng(latitude, longitude), displayName, address);
        } else {
            LatLng startPoint = routePoints.get(0);
            if (startPoint == null) {
                return null;
            }

            AddressPoint startAddressPoint = contract.getStartPoint();
            String displayName = startAddressPoint != null ? startAddressPoint.name : "";
            pointBean = new AddressPoint(new com.didi.common.map.model.LatLng(startPoint.latitude, startPoint.longitude), displayName, startAddressPoint.uid);
        }
        return pointBean;
    }

    /**
     * Mirrors buildStartPoint for the other end: it uses the last via point and last waypoint with
     * includeDriverEndPoi, or else the last route point and the contract's end point. A missing
     * end point yields an empty name and uid.
     */
    public final AddressPoint buildEndPoint(List<LatLng> routePoints, List<NavigationNodeDescriptor> wayPoints) {
        AddressPoint pointBean;
        if (includeDriverEndPoi) {
            List<ViaPointInfo> viaNodes = contract.getViaPoints();
            double latitude;
            double longitude;
            String displayName = "";
            String address = "";
            if (viaNodes != null && viaNodes.size() > 0) {
                ViaPointInfo node = viaNodes.get(viaNodes.size() - 1);
                displayName = node.name;
                latitude = node.latLng.latitude;
                longitude = node.latLng.longitude;
                address = node.uid;
            } else {
                latitude = 0;
                longitude = 0;
            }

            NavigationNodeDescriptor descriptor = wayPoints.get(wayPoints.size() - 1);
            if (descriptor != null && descriptor.latLng != null) {
                latitude = descriptor.latLng.latitude;
                longitude = descriptor.latLng.longitude;
            }

            pointBean = new AddressPoint(new com.didi.common.map.model.LatLng(latitude, longitude), displayName, address);
        } else {
            LatLng endPoint = routePoints.get(routePoints.size() - 1);
            if (endPoint == null) {
                return null;
            }

            AddressPoint endAddressPoint = contract.getEndPoint();
            String displayName = endAddressPoint != null ? endAddressPoint.name : "";
            pointBean = new AddressPoint(new com.didi.common.map.model.LatLng(endPoint.latitude, endPoint.longitude), displayName, endAddressPoint != null ? endAddressPoint.uid : "");
        }
        return pointBean;
    }

    /**
     * Returns null for a missing position, an empty name or a missing context. Only the label's
     * TextView is rendered to a bitmap, not the whole inflated layout.
     */
    public final MarkerItem buildPoiNameMarker(LatLng position, String poiName) {
        MarkerItem cityMarkerItem = null;

        if (position != null && !TextUtils.isEmpty(poiName) && appContext != null) {
            LayoutInflater inflater = LayoutInflater.from(appContext);
            View overlay = inflater.inflate(R.layout.map_nav_hh_sfc_travel_detail_poiname_layout, null);
            TextView tv = overlay.findViewById(R.id.poiname_text);
            tv.setText(poiName);
            Bitmap bitmap = viewToBitmap(tv);

            if (bitmap != null) {
                BitmapDescriptor labelIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                cityMarkerItem = new MarkerItem();
                cityMarkerItem.position = position;
                cityMarkerItem.bitmapDescriptor = labelIcon;
            }
        }
        return cityMarkerItem;
    }

}
