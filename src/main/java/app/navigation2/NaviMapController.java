/*
 * Declares the contract between navigation logic and the map view: placing and styling the car
 * marker, moving and framing the camera, drawing, selecting and hiding route lines, showing
 * avoid-jam alternatives, traffic and guide overlays, and toggling map chrome such as the compass,
 * scale bar and status bar. The map itself is handed in through bindDidiMap or attachMap and
 * returned by getDidiMap. Callers read state back through getters such as getCarPosition,
 * getCurrentRouteIndex and isOverviewMode. The interface constants fix a zoom cap, four hint codes
 * and the location marker asset name.
 */
package app.navigation2;

import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.navi.outer.navigation.NaviMissionListener;

import app.navigation.AttachResult;
import app.navigation.GpsLocation;
import m3.RouteView;
import app.guidance2.RouteGuidanceJniWrapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public interface NaviMapController {

    /**
     * Interface fields are implicitly public, static and final, so this zoom cap of 15 and the
     * hint codes below are constants shared by every implementation and caller.
     */
    int MAX_ZOOM_LEVEL = 15;

    /**
     * The hint codes are distinct ints from 1 to 4. HINT_ALL is simply the highest value, 4, not a
     * bitwise union of the others, so a hint is a single choice rather than a mask. For example,
     * HINT_TRAFFIC_GUIDE | HINT_ROUTE = 1 | 2 = 3, which is HINT_DESTINATION.
     */
    int HINT_TRAFFIC_GUIDE = 1;

    int HINT_ALL = 4;

    int HINT_ROUTE = 2;

    int HINT_DESTINATION = 3;

    /**
     * Asset file name of the location marker image, kept as a plain string.
     */
    String LOCATION_MARKER_ICON = "navi_marker_location_new.png";

    void setCarPosition(LatLng latLng);

    void setAutoZoom(boolean isAutoZoom);

    /**
     * Padding follows left, top, right, bottom order, which matches the four-int order of
     * zoomAndOverview.
     */
    void setAvoidJamMapPadding(int left, int top, int right, int bottom);

    void dismissOverlay();

    void updateRouteProgress(long progress, long distance, int position);

    void setCarMarkerVisible(boolean visibility);

    void setCompassEnabled(boolean compassEnabled);

    boolean isFollowingCar();

    /**
     * Takes the same show flag and LableMarkerManager.BubblesSwitch pair as setBubblesVisible.
     */
    void setAvoidJamBubbles(boolean show, LableMarkerManager.BubblesSwitch bubblesSwitch);

    boolean isMapLoaded();

    void hideCarMarker();

    boolean isNaviStarted();

    void setMapLocked(boolean mapLocked);

    /**
     * Routes are addressed here by an int index. Methods such as setCurrentRouteId and
     * focusRouteSegment address them by a long id, so an index and an id are not interchangeable.
     */
    int getCurrentRouteIndex();

    void hideRouteLine();

    void setCarMarkerData(byte[] bytes);

    void setStopButtonVisible(boolean visibility);

    void setTrafficLightsVisible(boolean visibility);

    void setDrivingMode(boolean enabled);

    void refreshRoute();

    void focusRouteSegment(long routeId, long segmentId);

    void setLiveTrafficEnabled(boolean enable);

    com.didi.map.outer.model.NavAnimator getCameraPosition();

    /**
     * Unlike zoomToBestView, this variant takes an explicit padding as well as the path points and
     * marker elements to fit.
     */
    void zoomToRoute(List<LatLng> pathPoints, List<com.didi.map.outer.model.MapElement> pathMarkers, int padding);

    int getViewMode();

    void setMapGesturesEnabled(boolean enable);

    void drawRouteLines(List<RouteGuidanceJniWrapper.MarkerInfo> infoList);

    void releaseMap();

    void setRouteVisible(boolean isVisible);

    void setRouteLines(List<RouteGuidanceJniWrapper.MarkerInfo> infoList);

    void setCarVisible(boolean isVisible);

    void showRouteSummary(NaviRoute route, boolean isOverviewMode, boolean isShowSelect);

    LatLng[] getPathPoints();

    void setCompassVisible(boolean compassVisible);

    void readjustToLeftRoute();

    void resetMapState();

    void setFollowMode(boolean isFollowMode);

    /**
     * Returns the ZoomPolyline for the route, so the caller keeps a handle to the line it added.
     * The flag marks whether it is drawn as the selected route.
     */
    com.didi.map.outer.model.ZoomPolyline addRouteMarker(NaviRoute route, boolean isSelectedRoute);

    void setNaviEventListener(AttachResult naviEventListener);

    void resetView();

    LatLng getCarPosition();

    List<Rect> getCollideRects();

    DidiMap getDidiMap();

    LatLng getMatchedPoint();

    int getNaviBarHight();

    LatLngBounds getRouteBounds(List<LatLng> points);

    void addMapListener(GpsLocation mapLocationListener);

    /**
     * bindDidiMap takes only the map. attachMap also takes a reloadMapResource flag, and
     * getDidiMap hands the bound map back.
     */
    void bindDidiMap(DidiMap didiMap);

    void hideAvoidJamSelectRouteScene();

    void highLightAvoidJamMapLine(long routeId);

    void selectAvoidJamRoute(long avoidJamRouteIndex);

    void setInfoBarVisible(boolean visibility);

    /**
     * The avoid-jam index here is an int, while selectAvoidJamRoute takes a long.
     * removeAvoidJamRoutes and hideAvoidJamSelectRouteScene are the counterparts that take these
     * routes down.
     */
    void showAvoidJamRoutes(int avoidJamIndex, List<NavRouteAvoidInterInfo> data);

    void setBubblesVisible(boolean isVisible, LableMarkerManager.BubblesSwitch bubblesSwitch);

    void pauseNavi();

    void setAutoFit(boolean autoFit);

    void setRouteLineVisible(boolean isVisible);

    void updateRouteState(long routeId, int state);

    void showNaviPanel();

    void setCurrentRouteId(long routeId);

    void clearCarMarker();

    List<com.didi.map.outer.model.MapElement> getMapElements();

    boolean canUseDefaultRes();

    void setScaleBarVisible(boolean visible);

    void setScreenCenterOffset(int x, int y);

    void setTrafficVisible(boolean visible);

    void clearGuideline();

    void setTiltEnabled(boolean isEnable);

    boolean isPointOnRoute(LatLng point);

    void setLocationEnabled(boolean isLocationEnable);

    void clearRoutes();

    void setTrafficBarVisible(boolean isVisible);

    void setRouteHighlight(boolean highlight);

    void setRouteLabelVisible(boolean visible);

    void setSatelliteMode(boolean isSatelliteMode);

    void setStatusBarVisible(boolean visible);

    @NonNull
    RouteView getRouteView();

    boolean isOverviewMode();

    void zoomToBestView(List<LatLng> pathPoints, List<com.didi.map.outer.model.MapElement> pathMarkers);

    void setRouteColor(int index);

    void recenterCamera();

    com.didi.map.outer.model.Marker getCarMarker();

    boolean isTrafficEnabled();

    void drawGuideline(List<LatLng> points);

    void setCameraFollow(boolean isCameraFollow);

    void collapseTrafficBar();

    void setBaseMapVisible(boolean showMap);

    void attachMap(DidiMap didiMap, boolean reloadMapResource);

    boolean isCarMarkerVisible();

    /** Whether the route's camera bubbles are shown. */
    boolean isCameraVisible();

    void setCameraPitch(float pitch);

    void setOverviewMode(boolean isOverview);

    void setNightMode(boolean isNight);

    void setGuideLineVisible(boolean visible);

    void setMapScene(int scene);

    void setCarOffset(float pixX, float pixY);

    void setLaneVisible(boolean visible);

    void setElementVisible(int type, boolean visible);

    void setAvoidJamEnabled(boolean enable);

    void setMarkerClickable(boolean clickable);

    void clearTrafficEvents();

    void setGuideText(String simpleGuideText);

    void setTrafficEventsVisible(boolean visible);

    void showTrafficPanel();

    void resetCamera();

    void hideTrafficPanel();

    void setDestinationVisible(boolean visible);

    void setMapLoadedListener(DidiMap.OnMapLoadedListener mapLoadedListener);

    void setStartMarkerVisible(boolean visible);

    void clearMarkers();

    void setViewBoundsPadding(List<DidiMap.ViewBounds> padding, Rect rect);

    void setBestViewEnabled(boolean enable);

    void removeAvoidJamRoutes();

    void naviMissionDialogDisMiss();

    void naviMissionDialogShow(long missionId);

    void notifyBigShow(boolean show, float height);

    void notifyTrafficDialogShow(long routeId, boolean show);

    /**
     * Lets callers check an int route index before passing it to index-based calls.
     */
    boolean isRouteIndexValid(int index);

    void setZoomButtonVisible(boolean visible);

    void onDestroy();

    /**
     * Counterpart of addMapListener, taking the same GpsLocation type so a listener added there
     * can be removed here.
     */
    void removeMapListener(GpsLocation mapLocationListener);

    void setDestBestViewEnabled(boolean enable);

    void setFullScreen(boolean fullScreen);

    void restoreRouteLines();

    void clearRouteMarkers();

    /**
     * Combines the follow flag with an animate flag, whereas setCameraFollow and setFollowMode
     * take only the follow flag.
     */
    void setCameraState(boolean isFollow, boolean animate);

    void removeFromMap();

    void setNorthUp(boolean northUp);

    void set3D(boolean is3DPreference);

    void setCarMarkerBitmap(com.didi.map.outer.model.BitmapDescriptor bitmapDescriptor);

    void setCarMarkerZIndex(float index);

    void setDestinationAOI(com.didi.map.outer.model.BasePolygon aoi);

    /**
     * The map pairs each MapElement with an Integer, and the isOverview flag is passed alongside
     * it.
     */
    void setElementsInDestBestView(Map<com.didi.map.outer.model.MapElement, Integer> map, boolean isOverview);

    void setGuideInfo(NaviPoi naviPoi, String name);

    void setGuidelineDest(LatLng latlng);

    void setLandScapeView(boolean isLandSpace);

    void setMapVisibility(boolean visibility);

    void setNaviFixingProportion(float x, float y);

    void setNaviFixingProportion2D(float f, float f2);

    void setNaviMissionListener(NaviMissionListener naviMissionListener);

    void setNavigationLineMargin(int i, int i2, int i3, int i4);

    void setNavigationLineMargin3DOffset(int i, int i2, int i3, int i4);

    void setNavigationLineWidth(int width);

    void setRouteNameVisible(boolean visibility);

    void setTrafficGuideBarn(double endDistance,PointF startPoint,PointF endPoint,double interDistance);

    void setTrafficGuideIconState(boolean show);

    void setUseDefaultRes(boolean isUseDefaultRes);

    void stopAnimation();

    void stopNavi();

    void showCarMarker();

    void setSelectedRouteId(long routeId);

    /**
     * Carries a heading angle together with the position, whereas setCarPosition takes the
     * position alone.
     */
    void updateDefaultPosition(LatLng latLng, float angle);

    void updateRouteAvoidIconState(long routeIndex, int endPointSelect, boolean isTailGate);

    void setRouteStyle(int style);

    LatLng getLastLocation();

    boolean isLandscape();

    void showAllRoutes();

    void setNaviBarVisible(boolean visible);

    /**
     * The four ints follow left, top, right, bottom order, as in setAvoidJamMapPadding.
     */
    void zoomAndOverview(List<com.didi.map.outer.model.MapElement> pathMarkers, int left, int top, int right, int bottom);

    void zoomToLeftRoute(List<LatLng> pathPoints, List<com.didi.map.outer.model.MapElement> pathMarkers);

    void zoomToLeftRoute2D();

    void zoomToNaviRoute();

    /**
     * SOURCE retention keeps this annotation in source only, so it cannot be seen through
     * reflection at runtime. It declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MapHint {}
}
