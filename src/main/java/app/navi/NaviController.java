/*
 * Declares what a navigation controller must offer: attaching to a map view or map, computing,
 * setting and clearing routes, starting, pausing, simulating and stopping navigation, placing and
 * styling the car marker, adjusting zoom, padding and overview, and registering listeners for
 * route, traffic, voice, state and calculation events. The interface holds no state and no code of
 * its own. It also extends NaviStatusListener, so every implementation is a status listener too.
 */
package app.navi;

import navigation.CalcListener;
import app.navigation.DidiOrder;
import app.navigation.GpsLocation;
import app.navigation.RouteInfo;
import app.navigation.NaviController.TrafficPushCallback;
import app.navigation.TtsListener;
import listener.NaviListener;
import listener.TrafficDataListener;
import listener.StateListener;
import listener.NavigationCallback;
import app.navi.module.NaviStatusListener;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.Marker;
import com.didi.navi.outer.json.TrafficData;

import java.util.List;

/**
 * Every method below is implicitly public and abstract, so a concrete implementing class must
 * define all of them along with any abstract methods inherited from NaviStatusListener.
 */
public interface NaviController extends NaviStatusListener {
    boolean IsMandatoryLocalNav();

    void arriveDestination();

    void setRouteDisplay(boolean visible);

    boolean calculateRoute();

    /**
     * Overload of the no-argument calculateRoute that takes an int mode; the valid mode values are
     * not defined here.
     */
    boolean calculateRoute(int mode);

    void reset();

    boolean forcePassNext();

    Marker getCarMarker();

    LatLng getCarPosition();

    RouteInfo getCurrentRoute();

    int getNaviBarHight();

    long getNaviDestinationId();

    int getRecentlyPassedIndex();

    long getRemainTime();

    int getRemainingDistance(int index);

    int getRemainingTime(int index);

    String getVersion();

    void setNaviListener(NaviListener naviListener);

    void attachMapView(MapView mapView);

    boolean hasOverlay();

    void clearRoutes();

    boolean hasRoute();

    void clearPendingRoute();

    void initCarMarker(DidiMap didiMap, LatLng latLng, float rotation);

    boolean isSimulating();

    void setCarIcon(BitmapDescriptor bitmap);

    void setMapPadding(int paddingX, int paddingY);

    void pauseNavi();

    void setDidiOrder(DidiOrder order);

    void setAutoZoom(boolean enabled);

    boolean isOnRoute(LatLng latLng);

    void setLanguage(String language);

    void setRoute(RouteInfo routeInfo, boolean refresh);

    void setMute(boolean mute);

    void recalculateRoute();

    void setNightMode(boolean nightMode);

    void setViaPoints(List<LatLng> points);

    boolean isArrived();

    float measureRouteLength(List<LatLng> points);

    boolean isRerouting();

    void setPassPoints(List<LatLng> points);

    void setTrafficEnabled(boolean enabled);

    void bindMap(DidiMap didiMap, boolean bind);

    boolean isInitialized();

    long getRouteId();

    void setCompassEnabled(boolean enabled);

    void setCalcListener(CalcListener calcListener);

    /**
     * computeDistance and computeRouteDistance take the same point and element lists, and the
     * second adds an int index argument.
     */
    float computeDistance(List<LatLng> points, List<MapElement> elements);

    void refreshView();

    void setTimeout(int timeout);

    void setOverviewMode(boolean overview, boolean animate);

    void setRouteListener(TrafficDataListener routeListener);

    void setRefreshInterval(int interval);

    float computeRouteDistance(List<LatLng> points, List<MapElement> elements, int index);

    void removeFromMap();

    void set3D(boolean enabled);

    void setAutoChooseNaviRoute(boolean enabled);

    void setBusUserPoints(List<LatLng> points);

    void setCarMarkerBitmap(BitmapDescriptor bitmap);

    void setCarMarkerZIndex(float zIndex);

    void setCrossingEnlargePictureEnable(boolean enabled);

    void setDestinationPosition(LatLng latLng);

    void setElectriEyesPictureEnable(boolean enabled);

    void setKeDaXunFei(boolean enabled);

    void setMapView(MapView mapView);

    void setMarkerOvelayVisible(boolean visible);

    /**
     * Marked deprecated, so callers get a compiler warning, but implementations must still provide
     * this method.
     */
    @Deprecated
    void setMultipleRoutes(boolean multiple);

    void setNavigationLineMargin(int left, int right, int top, int bottom);

    void setNavigationLineWidth(int width);

    void setOffRouteEnable(boolean enabled);

    boolean setPassPointNavMode(int mode);

    void setRouteDownloader(com.didi.navi.outer.json.RouteDownloader downloader);

    void setStartPosition(GpsLocation gpsLocation);

    void setTestData(byte[] data);

    void setTrafficData(TrafficData trafficData);

    void setTrafficDataForPush(byte[] data);

    /**
     * TrafficPushCallback is the nested type imported from app.navigation.NaviController, a
     * different interface from this one.
     */
    void setTrafficForPushListener(TrafficPushCallback trafficPushListener);

    void setTtsListener(TtsListener ttsListener);

    void setUseDefaultRes(boolean useDefault);

    void setVehicle(String vehicle);

    void setWayPoints(List<LatLng> points);

    void simulateNavi();

    void startNavi();

    void stopCalcuteRouteTask();

    void stopNavi();

    void stopSimulateNavi();

    void setStateListener(StateListener stateListener);

    boolean isNavigating();

    void updateDefaultPosition(LatLng latLng, float rotation);

    void setZoomLevel(int level);

    void setVoiceListener(NavigationCallback voiceListener);

    /**
     * Progress is reported through the nested ProgressListener declared at the end of this
     * interface, whose onProgress receives a float.
     */
    void zoomToRouteWithCallback(List<LatLng> points, List<MapElement> elements, int padding, ProgressListener progressListener);

    void setRouteCallback(RouteCallback routeCallback);

    void zoomToLeftRoute(List<LatLng> points, List<MapElement> elements);

    /**
     * Same as the two-list overload above, with an added int padding argument.
     */
    void zoomToLeftRoute(List<LatLng> points, List<MapElement> elements, int padding);

    void zoomToNaviRoute();

    /**
     * Nested member interfaces are implicitly static, so callers can implement it without an
     * instance of NaviController.
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    /**
     * Callback registered through setRouteCallback, receiving a success flag together with a
     * RouteInfo.
     */
    public interface RouteCallback {
        void onRouteResult(boolean success, RouteInfo routeInfo);
    }
}
