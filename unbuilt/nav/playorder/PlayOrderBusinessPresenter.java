/*
 * Drives the map for a play-order trip. onStart stores the PlayOrderRouteInfo and the margin
 * settings, and onMapLoaded places markers, frames the camera and builds the navigation adapter
 * and view. updateCamera fits markers and route points inside the current padding. The routeInfo
 * field feeds the point getters, so they only return useful values after onStart. Between onStart
 * and onStop the presenter is registered on the default EventBus, where two main-thread handlers
 * change the margins and padding and then reframe the camera.
 */
package nav.playorder;

import android.text.TextUtils;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.nav.sdk.NavHost.OrderHostView;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.utils.NavFeatureSwitch;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.PlayOrderRouteInfo;
import com.didichuxing.map.maprouter.sdk.base.WayPoint;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.BaseRouteInfo;

import bubble.BubbleConfig;
import bubble.PlayOrderOverlay;
import navbase.BaseNavContract;
import navbase.BaseNavPresenter;
import app.nav.common.AppLogger;
import app.nav.common.NavUtils;
import app.navi.core.RouteParams;
import navmarker.MarkerData;
import car.holder.IntTripleHolder;
import navevent.PlayOrderBottomChangeEvent;
import config.NaviConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayOrderBusinessPresenter extends BaseNavPresenter implements
        NavigationView.Presenter {

    public static final String TAG = "PlayOrderBusinessPresenter";

    /**
     * Set once in the constructor from 10 dp. updateCamera adds it to both topMargin and
     * bottomMargin, so markers keep a gap from those edges.
     */
    public final int edgePadding;
    /**
     * Left and top padding for camera framing. They start from the constructor values and are
     * replaced in onStart (set to 50 when the host reports a bottom margin) or by an
     * IntTripleHolder event.
     */
    public int paddingLeft;
    public int paddingTop;
    /**
     * Set by onStart. getEndPoi, getEndLatLng and getNightModeOffset read it without a null check,
     * so they must not run before onStart.
     */
    public PlayOrderRouteInfo routeInfo;

    /**
     * Created by the first addMarkers call that has a map view, then kept for later calls;
     * updateCamera includes its markers when present.
     */
    public PlayOrderOverlay playOrderOverlay;
    public NavigationViewImpl navigationView;

    public PlayOrderBusinessPresenter(BaseNavContract.HostView view, String orderId,
            int orderStage, int extraRouteParam, int paddingLeft, int paddingTop) {
        super(view, orderId, orderStage);
        // extraRouteParam becomes the initial bottom margin; onStart and the two event handlers
        // may replace it later.
        bottomMargin = extraRouteParam;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        edgePadding = NavUtils.dpToPx(appContext, 10.0F);
    }

    /**
     * Turns each way point into a marker at zIndex 99 with its title and icon. It returns null,
     * never an empty list, when there is no routeInfo or no way points.
     */
    private List<MarkerData> getRouteInfoList() {
        if (routeInfo == null) {
            return null;
        }
        List<WayPoint> routePoints = routeInfo.getWayPoints();
        if (routePoints != null && routePoints.size() > 0) {
            List<MarkerData> list = new ArrayList<>();
            for (WayPoint point : routePoints) {
                MarkerData info = new MarkerData();
                info.position = toMapLatLng(point.location);
                info.zIndex = 99;
                info.title = point.title;
                info.icon = point.icon;
                list.add(info);
            }
            return list;
        }
        return null;
    }

    @Override
    public List<DriverRouteParamReq.WayPointParam> getRouteParamList() {
        if (routeInfo == null) {
            return null;
        }
        List<WayPoint> routePoints = routeInfo.getWayPoints();
        if (routePoints != null && routePoints.size() > 0) {
            List<DriverRouteParamReq.WayPointParam> routeParams = new ArrayList<>();
            for (WayPoint point : routePoints) {
                DriverRouteParamReq.WayPointParam routeParam = new DriverRouteParamReq.WayPointParam();
                routeParam.point = toMapLatLng(point.location);
                routeParam.poiId = point.poiId;
                routeParam.poiName = point.poiName;
                routeParam.poiAddress = point.poiAddress;
                routeParams.add(routeParam);
            }
            return routeParams;
        }
        return null;
    }

    private LatLng getStartLatLng() {
        if (routeInfo != null) {
            return toLatLng(routeInfo.getStartPoint());
        }
        return null;
    }

    public final NaviPoi getStartPoi() {
        if (routeInfo != null) {
            return toNaviPoi(routeInfo.getStartPoint());
        }
        return null;
    }

    /**
     * Builds each LatLng straight from the way point's latitude and longitude. updateCamera uses
     * it to keep way points in view when there is no history.
     */
    public final List<LatLng> getRoutePoints() {
        if (routeInfo == null) {
            return null;
        }
        List<WayPoint> routePoints = routeInfo.getWayPoints();
        if (routePoints != null && routePoints.size() > 0) {
            List<LatLng> list = new ArrayList<>();
            for (WayPoint point : routePoints) {
                list.add(new LatLng(point.location.latitude, point.location.longitude));
            }
            return list;
        }
        return null;
    }

    @Override
    public LatLng getStartPoint() {
        return getStartLatLng();
    }

    @Override
    public NaviPoi getStartNaviPoi() {
        return getStartPoi();
    }

    @Override
    public void onStart(BaseRouteInfo routeInfo) {
        // The cast needs a PlayOrderRouteInfo and throws ClassCastException for any other
        // BaseRouteInfo.
        this.routeInfo = (PlayOrderRouteInfo) routeInfo;
        String mapCustomConfig = this.routeInfo.getMapCustomConfig();
        if (!TextUtils.isEmpty(mapCustomConfig)) {
            // A missing key or bad JSON throws JSONException, which is only logged and leaves
            // hideDestName at its previous value. A value of 1 turns it on; any other number turns
            // it off.
            try {
                JSONObject jsonObject = new JSONObject(mapCustomConfig);
                hideDestName = jsonObject.getInt("hide_dest_name_control") == 1;
            } catch (JSONException e) {
                AppLogger.logInfo(TAG, "mapCustomConfig exception:" + e);
            }
        }
        AppLogger.logInfo(TAG, "onStart(), hideDestName = " + hideDestName);
        if (view != null && view instanceof PlayOrderView) {

            // Margins are overridden only when the feature switch is on and the host view reports
            // a positive margin. For example, a host margin of 300 gives bottomMargin 300 and sets
            // topMargin, paddingLeft and paddingTop to 50 each. This runs before super.onStart, so
            // the base start logic sees the new values.
            if (NavFeatureSwitch.getInstance().isEnabled()) {
                OrderHostView orderHostView = ((PlayOrderView) view).getMainView();
                if (orderHostView != null) {
                    int extraMargin = orderHostView.getPlayOrderBottomMargin();
                    if (extraMargin > 0) {
                        bottomMargin = extraMargin;
                        topMargin = 50;
                        paddingLeft = 50;
                        paddingTop = 50;
                        AppLogger.logInfo(TAG, "play order with bottom margin =" + bottomMargin);
                    }
                }
            }
        }
        super.onStart(routeInfo);
        // Registering after super.onStart means margin events are handled only once the base start
        // work is done; onStop undoes the registration.
        EventBus.getDefault().register(this);
        AppLogger.logInfo(TAG, "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logInfo(TAG, "onStop()");
        // Checking isRegistered first lets onStop run even when onStart never registered this
        // instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * No-op: padding changes reported here do not move the camera. The camera follows margin
     * changes only from onStart and the EventBus handlers below.
     */
    @Override
    public void onPaddingChanged(int newPadding) {

    }

    @Override
    public void onBottomMarginChanged(int newMargin) {

    }

    @Override
    public void onMapStateChanged(boolean isTracing) {

    }

    @Override
    public NaviPoi getEndPoi() {
        RoutePoint endPoint = routeInfo.getEndPoint();
        if (endPoint == null) {
            return null;
        }
        com.didi.common.map.model.LatLng latLng = endPoint.latLng;
        if (latLng == null) {
            return null;
        }
        // A point at exactly latitude 0 and longitude 0 counts as no destination, the same as a
        // missing point or coordinate, and yields null.
        if (latLng.latitude == 0 && latLng.longitude == 0) {
            return null;
        }
        return toNaviPoi(routeInfo.getEndPoint());
    }

    @Override
    public LatLng getEndLatLng() {
        RoutePoint endPoint = routeInfo.getEndPoint();
        if (endPoint == null) {
            return null;
        }
        com.didi.common.map.model.LatLng latLng = endPoint.latLng;
        if (latLng == null) {
            return null;
        }
        // Uses the same (0, 0) rule as getEndPoi, so both methods agree on whether a destination
        // exists.
        if (latLng.latitude == 0 && latLng.longitude == 0) {
            return null;
        }
        return toLatLng(routeInfo.getEndPoint());
    }

    @Override
    public int getNightModeOffset() {
        boolean dayNightMode = routeInfo.getDayNightMode();
        AppLogger.logInfo(TAG, "dayNightMode=" + dayNightMode);
        // Returns 12 when the route info enables day/night mode and 0 otherwise.
        return dayNightMode ? 12 : 0;
    }

    @Override
    public void addMarkers(LatLng endLatlng) {
        int startMarker = R.drawable.nav_start_marker_icon;
        int endMarker = R.drawable.nav_end_marker_icon;
        // Without a map view nothing is drawn, including the car and route markers below.
        if (view.getMapView() == null) {
            return;
        }
        // The overlay and its start/end config are built only on the first call. A later call with
        // a different endLatlng therefore does not move the end marker.
        if (playOrderOverlay == null) {
            playOrderOverlay = new PlayOrderOverlay(view.getMapView());
            BubbleConfig config = new BubbleConfig(getStartLatLng(), startMarker, endLatlng,
                    endMarker);
            playOrderOverlay.setConfig(config);
            playOrderOverlay.setStartView(view.getMainView().getPlayOrderStartView(), null);
            playOrderOverlay.setEndView(view.getMainView().getPlayOrderEndView(), null);
        }
        DIDILocation location = DIDILocationManager.getInstance(context)
                .getDIDILocation();
        // markerOverlay is inherited, and both the car marker and the way-point markers depend on
        // it. The car also needs a current location fix.
        if (location != null && markerOverlay != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The car marker is only shown when the marker overlay exists.
            markerOverlay.showCarMarker(latLng, location.getBearing(), 95);
        }
        if (markerOverlay != null) {
            List<MarkerData> list = getRouteInfoList();
            markerOverlay.showRouteMarkers(list);
        }
    }

    @Override
    public void onMapLoaded(DidiMap aMap) {
        // destName stays empty when the base route info has no destination.
        String destName = "";
        if (baseRouteInfo != null && baseRouteInfo.getDestination() != null) {
            destName = baseRouteInfo.getDestination().getName();
        }
        // Markers and camera come first, so the overlay exists when updateCamera runs; the
        // navigation adapter is built only afterwards from the config.
        LatLng eLatLng = getEndLatLng();
        addMarkers(eLatLng);
        updateCamera();
        NaviConfig config = new NaviConfig.Builder().setSmartRoute(false)
                .setRouteParams(buildRouteParams())
                .setStartPoi(startPoi)
                .setEndPoi(endPoi)
                .setDestName(destName)
                .setFirstHint("")
                .setSecondHint("")
                .setThirdHint("")
                .setNavSource(NavSource.DRAW.getValue())
                .setPageType(RouteParams.getInstance().getPageType())
                .setShowTraffic(false)
                .setShowRouteBubble(false)
                .setShowCar(false)
                .setHideDestName(false)
                .build();
        // navigationAdapter is assigned before createNavigationView, which passes it into the
        // view. initNavigation runs last, once both are in place.
        navigationAdapter = new NavigationAdapter(context, aMap, config);
        navigationUi = createNavigationView();
        initNavigation();
        // With the feature switch on and a usable destination, markers and camera are refreshed
        // again. addMarkers reuses the existing overlay, so this redraws the car and way points
        // and then reframes.
        if (NavFeatureSwitch.getInstance().isEnabled()
                && getEndPoi() != null) {
            AppLogger.logInfo(TAG, "add Marker before request");
            addMarkers(getEndLatLng());
            updateCamera();
        }
    }

    /**
     * 创建导航视图
     */
    @Override
    public BaseNavContract.NavigationUi createNavigationView() {
        // Created once; later calls return the same view even if navigationAdapter has since been
        // replaced.
        if (navigationView == null) {
            navigationView = new NavigationViewImpl(navigationAdapter);
        }
        return navigationView;
    }

    @Override
    public void updateCamera() {

        // Nothing happens until the inherited didiMap is available.
        if (didiMap == null) {
            return;
        }
        // Collects whichever markers exist on both overlays and skips null markers and holders, so
        // only existing elements go into the span calculation.
        List<MapElement> mapElements = new ArrayList<>();
        if (markerOverlay != null) {
            if (markerOverlay.getStartMarker() != null) {
                mapElements.add(markerOverlay.getStartMarker());
            }
            if (markerOverlay.getWaitGuideMarker() != null) {
                mapElements.add(markerOverlay.getWaitGuideMarker());
            }
            if (markerOverlay.getTollMarker() != null) {
                mapElements.add(markerOverlay.getTollMarker());
            }
        }
        if (playOrderOverlay != null) {
            if (playOrderOverlay.getStartMarker() != null) {
                mapElements.add(playOrderOverlay.getStartMarker());
            }
            if (playOrderOverlay.getEndHolder() != null) {
                mapElements.add(playOrderOverlay.getEndHolder().getMarker());
            }
            if (playOrderOverlay.getCarMarker() != null) {
                mapElements.add(playOrderOverlay.getCarMarker());
            }
            if (playOrderOverlay.getHintHolder() != null) {
                mapElements.add(playOrderOverlay.getHintHolder().getMarker());
            }
        }

        List<LatLng> latLngs = new ArrayList<>();
        // With recorded history, the frame covers the history plus the start point. Otherwise it
        // covers the start, the destination and every way point. Each call in the history branch
        // also appends the last known location to historyPoints, so the list grows by one point
        // per call.
        if (historyPoints != null && historyPoints.size() > 0) {
            latLngs.addAll(historyPoints);
            latLngs.add(getStartLatLng());
            // lastLocation is fetched from the location manager only while it is null, so this
            // branch does not refresh it after the first fix.
            if (lastLocation == null) {
                lastLocation = DIDILocationManager.getInstance(context).getDIDILocation();
            }
            if (lastLocation != null) {
                historyPoints.add(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            }
        } else {
            latLngs.add(getStartPoint());
            latLngs.add(getEndLatLng());
            List<LatLng> routePoints = getRoutePoints();
            if (routePoints != null) {
                latLngs.addAll(routePoints);
            }
        }
        // paddingLeft and paddingTop pass through as given, while topMargin and bottomMargin each
        // get edgePadding added. For example, bottomMargin 300 with an edgePadding of 20 px sends
        // 320. A null result leaves the camera where it is.
        CameraPosition cameraPosition = didiMap.calculateZoomToSpanLevel(mapElements, latLngs,
                paddingLeft, paddingTop, topMargin + edgePadding, bottomMargin + edgePadding);
        if (cameraPosition != null) {
            didiMap.moveCamera(com.didi.map.outer.map.CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayOrderBottomChangeEvent(PlayOrderBottomChangeEvent event) {
        // Changes only the bottom margin, then reframes. It runs on the main thread and only while
        // the presenter is registered.
        if (event != null) {
            bottomMargin = event.getBottomMargin();
            AppLogger.logInfo(TAG, "onPlayOrderBottomChangeEvent bottomMargin=" + bottomMargin);
            updateCamera();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayOrderMapBottomMarginChangedEvent(IntTripleHolder event) {
        // Replaces the bottom margin and both paddings from the event in one step, then reframes
        // once.
        if (event != null) {
            bottomMargin = event.getBottomMargin();
            paddingLeft = event.getPaddingLeft();
            paddingTop = event.getPaddingTop();
            updateCamera();
        }
    }
}
