/*
 * Connects a navigation manager and an on-map route overlay to the NaviController interface for a
 * passenger map view. Most calls check that they run on the main thread. They then forward to the
 * overlay if one exists, and otherwise do nothing or return null, 0 or false. Route, location,
 * traffic and guidance-state calls go to the manager built in the constructor. setMapView installs
 * touch, compass and zoom listeners, so a drag or compass tap pauses auto-follow and a delayed
 * task may resume it. createNaviOverlay must run before overlay-backed calls take effect, and
 * route-planning calls of the interface answer no.
 */
package driver;

import app.navi.NaviController;
import app.navi.RouteData;
import app.navigation.NaviController.TrafficPushCallback;
import app.navigation.TtsListener;
import app.guidance.Route;
import arrival.ArrivalFlags;
import listener.NaviListener;
import listener.NavigationCallback;
import listener.StateListener;
import listener.TrafficDataListener;
import navigation.CalcListener;
import app.navi.module.BundleProvider;
import app.navigation.AttachResult;
import app.navigation.DetectCallback;
import app.navigation.DidiOrder;
import app.navigation.GpsLocation;
import app.navigation.NavTtsListener;
import app.navigation.NavigationListenerAdapter;
import app.navigation.NavigationListener;
import app.navigation.RouteCallback;
import app.navigation.RouteInfo;
import app.navigation.ViewSize;
import app.navigation2.NaviRoute;
import app.navigation2.NavigationEasyManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.MonitorReporter;
import com.didi.hawiinav.outer.navigation.NavigationEasyOverlay;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.Marker;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.json.TrafficData;

import java.util.List;

public class PassengerController implements NaviController {

    /**
     * Bound to the main looper, so everything posted here runs on the UI thread: location pushes
     * from other threads, the recenter task and attachMap's work.
     */
    public final Handler mainHandler;
    public Marker carMarker;
    /**
     * Created in the constructor. Route, location, traffic and guidance-state calls go here
     * whether or not an overlay exists.
     */
    public NavigationEasyManager navigationManager = null;
    /**
     * Null until createNaviOverlay. Overlay-backed calls test it first and fall back to doing
     * nothing or returning a neutral value.
     */
    public NavigationEasyOverlay naviOverlay = null;
    // whether auto-follow should be restored once the user stops interacting with the map
    public boolean restoreFollow;
    public MapView mapView = null;
    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN. The touch listener treats a count
     * above 2 as a drag.
     */
    public int touchState =0;

    /**
     * Milliseconds the recenter task waits after the last drag event or compass tap; 5000 is five
     * seconds.
     */
    public int recoverDelay = 5000;
    /**
     * Only naviListener.onRouteResultUpdate reads this, to pass route results on. It is set by the
     * RouteCallback overload of setNaviListener.
     */
    public app.navigation.RouteCallback callback;
    /**
     * Passed for both coordinates of setScaleCenter when the manager reports arrival.
     */
    public final float scaleFactor = 0.5f;
    /**
     * Set by startNavi, simulateNavi and setRouteTip (the last only with an overlay). Cleared by
     * stopNavi and by the arrival event. Both isNavigating and isFollowingCar report it.
     */
    public boolean isNavi = false;

    /**
     * Last zoom level the scale listener acted on, seeded by bindMap. A change is detected by
     * comparing a new level against this value on either side of 15.
     */
    public int mapScale;
    /**
     * Registered on the map in setMapView. It acts only on SCALE_CHANGED, only while the overlay
     * is zoom-adaptive, and ignores level 0 and unchanged levels. Example: mapScale 16 and a new
     * level of 14 fire onZoomedOut, and mapScale becomes 14. A later move to 13 fires nothing,
     * because both levels are below 15.
     */
    public final OnMapScaleChangedListener scaleChangedListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(ScaleChangedType scaleChangedType) {
            DidiMap map = getMap();
            if(map != null){
                int scale = map.getZoomLevel();
                if(scaleChangedType == OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED){
                    if(naviOverlay != null && naviOverlay.isZoomAdaptive()){
                        if(scale != 0 && mapScale != scale){

                            // crossing zoom level 15 in either direction switches the overlay mode
                            if(scale < 15){
                                if(mapScale >= 15){
                                    naviOverlay.onZoomedOut();
                                }
                            }else{
                                if(mapScale < 15){
                                    naviOverlay.onZoomedIn();
                                }
                            }

                            // Updated only inside this branch. While the overlay is not
                            // zoom-adaptive, mapScale keeps its older value, and later comparisons
                            // are made against it.
                            mapScale = scale;
                        }
                    }
                }
            }
        }
    };

    /**
     * Returns null when no view is set or the view has no map yet. Callers here test for null
     * before using the result.
     */
    private DidiMap getMap(){
        if(mapView != null){
            if(mapView.getMap() != null){
                return mapView.getMap();
            }
        }

        return null;
    }

    /**
     * The manager is built first and gets naviListener as its secondary listener, so route results
     * and arrival reach this controller even before an overlay exists. naviListener is a field
     * initializer and is therefore already set when this body runs.
     */
    public PassengerController(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        navigationManager = new NavigationEasyManager(context);
        navigationManager.setSecondaryListener(naviListener);
    }

    /**
     * Takes the overlay off the map but keeps the object, so later calls still reach it.
     * setMapView calls this before switching views.
     */
    private void removeNavigationOverlay() {
        if (naviOverlay == null) {
            return;
        }
        naviOverlay.removeFromMap();
    }

    /**
     * Raw traffic bytes go straight to the manager. setTrafficDataForPush forwards here.
     */
    public void sendBytes(byte[] buff) {
        if (navigationManager != null) {
            navigationManager.updateTrafficData(buff);
        }
    }

    /**
     * Only the route list is passed to the manager. Event bytes in the same TrafficData are
     * handled by setTrafficData.
     */
    public final void applyTrafficData(@NonNull TrafficData data) {
        if (navigationManager != null) {
            if (data != null) {
                navigationManager.updateRouteList(data.routeList);
            }
        }
    }

    @MainThread
    public void setRouteTip(String routeTip) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setRouteTip(routeTip);
            isNavi = true;
        }
    }

    @MainThread
    @Override
    public void arriveDestination() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // No null check on the manager. The arrival listener also calls this, so arrival the
        // manager reports is marked back on it.
        navigationManager.markArrivedDestination();
    }

    @Override
    public void setMute(boolean isMute) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setMute(isMute);
        }
    }

    @MainThread
    public void setNaviEventListener(BundleProvider listener) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setNaviEventListener(listener);
        }
    }

    @MainThread
    public void attachMap(final DidiMap map, final boolean showBack) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Posts even though the caller is already on the main thread, so setShowBack runs after
        // the current message finishes. The map null check happens when the task runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    map.setShowBack(showBack);
                }
            }
        });
    }

    @MainThread
    public void setNaviListener(app.navigation.RouteCallback callback) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // This overload takes a RouteCallback. The NaviListener overload further down only stores
        // its argument in givenNaviListener.
        this.callback = callback;
    }

    @MainThread
    @Override
    public Marker getCarMarker() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.getCarMarker();
        }
        return null;
    }

    @Override
    public LatLng getCarPosition() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.getCarPosition();
        }

        return null;
    }

    @MainThread
    @Override
    public int getNaviBarHight() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.getNaviBarHeight();
        }

        return 0;
    }

    public String getVersion() {
        // No null check; this relies on the manager built in the constructor.
        return navigationManager.getSdkVersion();
    }

    public void setBottomPadding(@ColorInt int pix) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setBottomPadding(pix);
        }
    }

    @MainThread
    public void detachMapView(MapView map2) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.detachMapView(map2);
        }
    }


    public boolean hasRouteTag(String routeTag) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.hasRouteTag(routeTag);
        }

        return false;
    }

    @MainThread
    public void createNaviOverlay() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.removeFromMap();
        }
        naviOverlay = new NavigationEasyOverlay();
        naviOverlay.setNavigationManager(navigationManager);

        // apply margins that were set before the overlay existed
        if(marginsSet){
            // marginsSet is never cleared, so these cached values are applied to each later
            // overlay as well.
            naviOverlay.setNavigationLineMargin(lineMarginLeft,lineMarginTop,lineMarginRight,lineMarginBottom);
        }
    }

    @MainThread
    @Override
    public boolean hasOverlay() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return true;
        }
        return false;
    }

    public void setOverlayStatus(String type, int value) {
        if (naviOverlay != null) {
            naviOverlay.setOverlayStatus(type, value);
        }
    }

    @MainThread
    public void clearOverlay() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.clearOverlay();
        }
    }

    @MainThread
    public void setMapListener(DidiMap.OnMapListener listener) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setMapListener(listener);
        }
    }

    @MainThread
    public void updateCarMarker(DidiMap map2, LatLng position, float rotate) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.updateCarMarker(map2, position, rotate);
        }
    }

    @MainThread
    public boolean isRouteReady() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.isRouteReady();
        }
        return false;
    }

    @MainThread
    @Override
    public void setCarIcon(BitmapDescriptor icon) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setCarMarkerIcon(icon);
        }
    }

    @MainThread
    public void setZoomLevels(int min, int max) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setZoomLevels(min, max);
        }
    }

    @MainThread
    public void followCar() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Turns the overlay's auto-follow on so the camera tracks the car.
        setAutoFollow(true);
    }

    @MainThread
    @Override
    public void setDidiOrder(DidiOrder order) {
        MainThreadChecker.checkMainThread("nav_sdk");
        navigationManager.setOrderCallback(order);
    }

    @MainThread
    public void setCarFollowing(boolean b) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setCarFollowing(b);
        }
    }

    @MainThread
    @Override
    public boolean isOnRoute(LatLng point) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.isOnRoute(point);
        }

        return false;
    }

    @MainThread
    public void setDestinationName(String destinationName) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationManager != null) {
            navigationManager.setLogFilePrefix(destinationName);
        }
    }

    @MainThread
    @Override
    public void setRoute(RouteInfo route, boolean isTrail) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // The cast means a RouteInfo that is not a NaviRoute throws ClassCastException. There is
        // no null check on the manager.
        navigationManager.setRoute((NaviRoute) route, isTrail);
    }

    /**
     * Has no main-thread check. It is shared by followCar, the touch and compass listeners, the
     * recenter task and setOverviewMode.
     */
    public void setAutoFollow(boolean b) {
        if (naviOverlay != null) {
            naviOverlay.setAutoFollow(b);
        }
    }

    @MainThread
    public void resetRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.resetRoute();
        }
    }

    @MainThread
    public void setTrafficVisible(boolean b) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setTrafficVisible(b);
        }
    }

    @MainThread
    public void setRoutePoints(List<LatLng> list) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setRoutePoints(list);
        }
    }

    @MainThread
    @Override
    public float measureRouteLength(List<LatLng> list) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.calcRouteLength(list);
        }

        return 0;
    }

    /**
     * Feeds the overlay only; onLocationChanged feeds the manager instead.
     */
    public void updateGpsLocation(GpsLocation gpsLocation) {
        if (naviOverlay != null) {
            naviOverlay.updateGpsLocation(gpsLocation);
        }
    }

    @MainThread
    public boolean isOverlayActive() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.isOverlayActive();
        }
        return false;
    }

    @MainThread
    public void setPointList(List<LatLng> list) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setPointList(list);
        }
    }

    @MainThread
    public void setOverlayOption(boolean b) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setOverlayOption(b);
        }
    }

    /**
     * Pushes a matched position to the manager on the main thread. It runs inline when the caller
     * is already on the main thread, and otherwise posts a runnable that captures the final
     * parameters. The main thread is found by comparing thread ids with the main looper's thread.
     * index and ind1 appear in the log as index and offset.
     */
    public void moveCarSmoothly(final LatLng p, final int index, final int ind1, final float rota) {
        if (navigationManager != null) {
            Thread mt = Looper.getMainLooper().getThread();
            if (Thread.currentThread().getId() == mt.getId()) {
                com.didi.hawaii.log.HWLog.log("passengerController",
                        "onLocationChanged : " + p + " ,index=" +index+",offset="+ind1);
                navigationManager.pushMatchState(p, index, ind1, rota);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        com.didi.hawaii.log.HWLog.log("passengerController",
                                "onLocationChanged : " + p + " ,index=" +index+",offset="+ind1);
                        navigationManager.pushMatchState(p, index, ind1, rota);
                    }
                });
            }
        }
    }

    @MainThread
    public RouteInfo createRoute(RouteData data) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return NavigationEasyManager.convertRouteData(data);
    }

    @Override
    public void onLocationChanged(final GpsLocation gpsLocation, final int type, final String channel) {
        if (navigationManager != null) {
            Thread mt = Looper.getMainLooper().getThread();

            if (Thread.currentThread().getId() == mt.getId()) {
                com.didi.hawaii.log.HWLog.log("passengerController",
                        "onLocationChanged : " + gpsLocation);
                navigationManager.pushLocationUpdate(gpsLocation, type, channel);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        com.didi.hawaii.log.HWLog.log("passengerController",
                                "onLocationChanged : " + gpsLocation);
                        navigationManager.pushLocationUpdate(gpsLocation, type, channel);
                    }
                });
            }
        }
    }

    @MainThread
    public void onResume() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.onResume();
        }
    }

    @Override
    public void onStatusUpdate(String channel, int status, String message) {
        navigationManager.onDebugEvent(channel, status, message);
    }

    @MainThread
    public void setRouteWithAlternatives(RouteInfo routeInfo, List<RouteInfo> alternatives) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setRouteWithAlternatives(routeInfo, alternatives);
        }
    }

    @MainThread
    @Override
    public void removeFromMap() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.removeFromMap();
        }
    }

    @MainThread
    @Override
    public void set3D(boolean need3D) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.set3D(need3D);
        }
    }

    @MainThread
    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setCarMarkerBitmap(bitmap);
        }
    }

    @MainThread
    @Override
    public void setMapView(MapView mapView) {
        MainThreadChecker.checkMainThread("nav_sdk");
        removeNavigationOverlay();
        if (this.mapView != null) {
            View glView = null;
            int childCount = this.mapView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = this.mapView.getChildAt(i);
                if (child instanceof SurfaceView) {
                    glView = child;
                    break;
                }
            }
            if (glView != null) {
                glView.setOnTouchListener(null);
            }
        }
        // Still the old view's map here, because mapView has not been replaced yet.
        DidiMap map = getMap();
        if(map != null ){
            map.setOnCompassClickedListener(null);
        }
        // Only when an overlay exists is the old view detached and the field cleared early; the
        // next line sets the field in both cases.
        if (this.mapView != null && hasOverlay()) {
            detachMapView(this.mapView);
            this.mapView = null;
        }
        this.mapView = mapView;
        if (mapView == null) {
            return;
        }
        // Only the first SurfaceView child gets the touch listener; any further ones are skipped.
        View glView = null;
        int childCount = this.mapView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.mapView.getChildAt(i);
            if (child instanceof SurfaceView) {
                glView = child;
                break;
            }
        }
        if (glView != null) {
            glView.setOnTouchListener(touchListener);
            map = getMap();
            if(map != null ){
                map.setOnCompassClickedListener(compassClickedListener);
                // The cast means a DidiMap that is not a DidiMapExt throws ClassCastException
                // here.
                DidiMapExt didiMapEXt = (DidiMapExt)map;
                didiMapEXt.addOnMapScaleChangedListener(scaleChangedListener);
            }
        }
    }

    /**
     * Counts moves since the last press. From the third move on, each event pauses follow and
     * restarts the recenter countdown, so follow can resume recoverDelay after the last event.
     * Example: DOWN, MOVE, MOVE leaves touchState at 2 and nothing happens; a third MOVE makes it
     * 3 and triggers. An ACTION_UP after a drag still sees a count above 2 and reschedules once
     * more. Returning false lets the map handle the gesture too.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchState = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchState++;
            }
            // a drag pauses auto-follow and schedules it to resume after recoverDelay
            if (touchState > 2) {
                if (hasOverlay()) {
                    // Follow is remembered as wanted only if a route is ready. Without a route,
                    // the recenter task leaves follow off.
                    restoreFollow = isRouteReady();
                    setAutoFollow(false);
                    // Removing before posting keeps at most one pending recenter, so repeated
                    // events push the deadline back instead of queuing several.
                    mainHandler.removeCallbacks(recenterTask);
                    mainHandler.postDelayed(recenterTask, recoverDelay);
                }
            }
            return false;
        }
    };

    /**
     * Runs recoverDelay after the last drag event or compass tap. It does nothing if the overlay
     * is gone or no route was ready when follow was paused.
     */
    public Runnable recenterTask = new Runnable() {
        public void run() {
            if (!hasOverlay()) {
                return;
            }
            if (!restoreFollow) {
                return;
            }
            setAutoFollow(true);
        }
    };
    /**
     * A single compass tap does the same pause and reschedule as a drag.
     */
    public DidiMap.OnCompassClickedListener compassClickedListener = new DidiMap.OnCompassClickedListener() {
        @Override
        public void onCompassClicked() {
            if (hasOverlay()) {
                restoreFollow = isRouteReady();
                setAutoFollow(false);
                mainHandler.removeCallbacks(recenterTask);
                mainHandler.postDelayed(recenterTask, recoverDelay);
            }
        }
    };

    @MainThread
    @Override
    public void setMarkerOvelayVisible(boolean b) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setMarkerOverlayVisible(b);
        }
    }

    /**
     * Margins cached by setNavigationLineMargin while no overlay exists; createNaviOverlay applies
     * them when marginsSet is true.
     */
    public int lineMarginLeft = 0;
    public int lineMarginTop = 0;
    public int lineMarginRight = 0;
    public int lineMarginBottom = 0;
    public boolean marginsSet = false;

    @MainThread
    @Override
    public void setNavigationLineMargin(int i, int i1, int i2, int i3) {
        // With an overlay, the margins go straight to it and are not cached. A later new overlay
        // therefore gets the older cached values, if any were cached.
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setNavigationLineMargin(i, i1, i2, i3);
        }else{
            lineMarginLeft = i;
            lineMarginTop = i1;
            lineMarginRight = i2;
            lineMarginBottom = i3;
            marginsSet = true;
        }
    }

    @MainThread
    @Override
    public void setNavigationLineWidth(int width) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Widths of 0 or less are ignored, and so is any width while there is no overlay.
        if (naviOverlay != null && width > 0) {
            naviOverlay.setNavigationLineWidth(width);
        }
    }

    public void setOverlayVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setOverlayVisible(visible);
        }
    }

    @MainThread
    @Override
    public void bindMap(final DidiMap didiMap, final boolean b) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.attachToMap(didiMap, b);
            mapScale = didiMap.getZoomLevel();
        }
    }

    @MainThread
    public boolean isRouteCalculated() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.isRouteCalculated();
        }

        return true;
    }

    @MainThread
    @Override
    public long getRemainTime() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Seconds left on the guided route (0 without one).
        return getRemainingTime(0);
    }

    @MainThread
    @Override
    public void setNightMode(boolean nightMode) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setNightMode(nightMode);
        }
    }

    public void setLineVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setLineVisible(visible);
        }
    }

    @MainThread
    public void setRouteNames(List<String> names) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setRouteNames(names);
        }
    }

    @MainThread
    public void moveCameraTo(LatLng position, float direction, int zoomLevel) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.moveCameraTo(position, direction, zoomLevel);
        }
    }

    @MainThread
    public boolean isFollowingCar() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return isNavi;
    }

    public List<DoublePoint> getRoutePoints() {
        // Returns null rather than an empty list when there is no overlay.
        if (naviOverlay != null) {
            return naviOverlay.getRoutePoints();
        }
        return null;
    }

    @MainThread
    @Override
    public void startNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationManager != null) {
            navigationManager.startNavi();
            if(naviOverlay != null){
                naviOverlay.startNavi();
            }else{
                MonitorReporter.logError("PassengerController:naviOverlay == null");
            }
        } else {
            MonitorReporter.logError("PassengerController:naviManager == null");
        }
        isNavi = true;
    }

    @MainThread
    @Override
    public void simulateNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationManager != null) {
            navigationManager.simulateNavi();
            if(naviOverlay != null){
               naviOverlay.startNavi();
            }
        }
        isNavi = true;
        simulating = true;
    }

    @MainThread
    @Override
    public void stopNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationManager != null) {
            navigationManager.stopNavi();
            if(naviOverlay != null){
               naviOverlay.stopNavi();
            }
        }
        isNavi = false;
    }

    @MainThread
    @Override
    public void stopSimulateNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationManager != null) {
            navigationManager.stopSimulateNavi();
        }
        simulating = false;
    }

    public void setTrafficEventData(byte[] bytes) {
        // Event bytes go to the map itself, not to the overlay or manager. They are ignored when
        // there is no map.
        DidiMap map = getMap();
        if(map != null){
          map.setTrafficEventData(bytes);
        }
    }

    @MainThread
    @Override
    public void setTrafficData(TrafficData data) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null == data) {
            return;
        }
        applyTrafficData(data);

        if(data.hasEvent == true){
            if (data.eventData == null) {
                HWLog.log("keepnv", "PassengerController_V2 TrafficEvent setTrafficData 调用 size = 0");
            } else {
                HWLog.log("keepnv", "PassengerController_V2 TrafficEvent setTrafficData 调用 size = " + data.eventData.length);
            }
            setTrafficEventData(data.eventData);
        }
    }


    @MainThread
    @Override
    public void updateDefaultPosition(LatLng position, float rotate) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.moveCameraTo(position, rotate, 10000);
        }
    }

    @MainThread
    public void setLayerLevel(int layerLevel) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setLayerLevel(layerLevel);
        }
    }

    @MainThread
    @Override
    public float computeDistance(List<LatLng> list, List<MapElement> extraElements) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.calcDistance(list, extraElements);
        }

        return 0;
    }

    @MainThread
    @Override
    public void zoomToNaviRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.zoomToNaviRoute();
        }
    }

    @MainThread
    @Override
    public void zoomToLeftRoute(List<LatLng> list, List<MapElement> extraElements) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.zoomToLeftRoute(list,false,extraElements);
        }
    }

    @MainThread
    public void clearCache() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationManager != null) {
            navigationManager.clearMessages();
        }
    }

    public void setTtsListener(NavTtsListener listener) {
        // Goes to the manager with no null check. The TtsListener overload further down only
        // stores its listener.
        navigationManager.setTtsListener(listener);
    }

    @MainThread
    @Override
    public void setUseDefaultRes(boolean use) {
        MainThreadChecker.checkMainThread("nav_sdk");

        if (naviOverlay != null) {
            naviOverlay.setUseDefaultRes(use);
        }
    }

    /**
     * Registered with the manager in the constructor. Only route results and arrival are
     * overridden here.
     */
    public NavigationListener naviListener = new NavigationListenerAdapter() {

        @Override
        public void onRouteResultUpdate(String channel, AttachResult retCode, ViewSize dim) {
            if(callback != null){
                callback.onRouteResult(retCode);
            }
        }

        @Override
        public void onArrived(NavArrivedEventBackInfo info) {
            DidiMap didiMap = getMap();
            if(didiMap != null){
                if(DetectCallback.state != 2) {
                    didiMap.setScaleCenter(scaleFactor, scaleFactor);
                }
            }
            isNavi = false;
            arriveDestination();
            clearOverlay();
        }
    };
    // NaviController calls written for this controller: they read the manager's guided route and act
    // on the overlay, like the calls above.

    @Override
    public boolean hasRoute() {
        // Answers from the manager's current route, not from the overlay.
        return navigationManager.getCurrentRoute() != null;
    }

    @Override
    public RouteInfo getCurrentRoute() {
        Route route = navigationManager.getCurrentRoute();
        // Wraps the manager's Route in a new NaviRoute on each call, so two calls never return the
        // same object.
        return route == null ? null : new NaviRoute(route);
    }

    @Override
    public long getRouteId() {
        return navigationManager.getCurrentRouteId();
    }

    @Override
    public int getRecentlyPassedIndex() {
        // Reads the manager's passedPoints field directly.
        return navigationManager.passedPoints;
    }

    /** Metres along the guided route from the point index to its end. */
    @Override
    public int getRemainingDistance(int index) {
        // Sums computeOffset over each consecutive pair from index to the last point, then
        // truncates the float total to int. Example: with 4 points and index 1, the pairs are
        // (1,2) and (2,3). An index at the last point sums nothing and gives 0.
        Route route = navigationManager.getCurrentRoute();
        if (route == null || index < 0 || index >= route.pathPoints.size()) {
            return 0;
        }
        float length = 0;
        for (int i = index + 1; i < route.pathPoints.size(); i++) {
            length += navigationManager.computeOffset(route.pathPoints.get(i - 1), route.pathPoints.get(i));
        }
        return (int) length;
    }

    /** Seconds left on the guided route (0 without one). */
    @Override
    public int getRemainingTime(int index) {
        // index is not used; the whole remaining time comes from the manager and is cast to int.
        if (navigationManager.getCurrentRoute() == null) {
            return 0;
        }
        return (int) navigationManager.getRemainingTime();
    }

    @Override
    public boolean isArrived() {
        // Reads a static flag shared by all instances, not state held by this controller.
        return ArrivalFlags.arrivedDestination;
    }

    @Override
    public boolean isInitialized() {
        return navigationManager != null;
    }

    @Override
    public boolean isNavigating() {
        return isNavi;
    }

    @Override
    public boolean isSimulating() {
        return simulating;
    }

    /**
     * Set by simulateNavi and cleared only by stopSimulateNavi.
     */
    public boolean simulating;

    @Override
    public void reset() {
        // Stops navigation, then drops the manager's route and clears the overlay. simulating
        // stays as it was.
        stopNavi();
        clearRoutes();
    }

    @Override
    public void clearRoutes() {
        navigationManager.clearRoute();
        clearOverlay();
    }

    @Override
    public void attachMapView(MapView mapView) {
        setMapView(mapView);
    }

    @Override
    public void refreshView() {
        // Maps the interface's refresh onto the overlay's resetRoute.
        resetRoute();
    }

    @Override
    public void initCarMarker(DidiMap didiMap, LatLng latLng, float rotation) {
        updateCarMarker(didiMap, latLng, rotation);
    }

    @Override
    public void setCarMarkerZIndex(float zIndex) {
        // Changes the marker the overlay owns. Nothing happens when there is no overlay or no
        // marker.
        Marker marker = getCarMarker();
        if (marker != null) {
            marker.setZIndex(zIndex);
        }
    }

    @Override
    public void setRouteDisplay(boolean visible) {
        setLineVisible(visible);
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        setTrafficVisible(enabled);
    }

    @Override
    public void setTrafficDataForPush(byte[] data) {
        sendBytes(data);
    }

    /** Overview: the whole route in view and the camera stops following the car; else it follows again. */
    @Override
    public void setOverviewMode(boolean overview, boolean animate) {
        if (naviOverlay == null) {
            return;
        }
        setAutoFollow(!overview);
        if (overview) {
            // Uses the overlay's own route points and no extra elements. Leaving overview only
            // restores follow; the camera is not moved.
            naviOverlay.zoomToLeftRoute(naviOverlay.routePoints, animate, null);
        }
    }

    @Override
    public void setZoomLevel(int level) {
        if (naviOverlay != null) {
            // Keeps the car's position and rotation and changes only the zoom. A null car position
            // is passed to moveCameraTo as it is.
            naviOverlay.moveCameraTo(naviOverlay.getCarPosition(), naviOverlay.carRotation, level);
        }
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<MapElement> elements, int padding) {
        // padding is not used; this delegates to the two-argument overload.
        zoomToLeftRoute(points, elements);
    }

    @Override
    public void zoomToRouteWithCallback(List<LatLng> points, List<MapElement> elements, int padding,
            ProgressListener progressListener) {
        // Progress 1 is reported once the zoom call returns; no intermediate values are sent.
        zoomToLeftRoute(points, elements);
        if (progressListener != null) {
            progressListener.onProgress(1f);
        }
    }

    /** Length from the point index to the end of the points (and the marker elements), in metres. */
    @Override
    public float computeRouteDistance(List<LatLng> points, List<MapElement> elements, int index) {
        // subList is a view of points from index onward. Example: 10 points and index 7 measure
        // the last 3 points. Through computeDistance, the result is 0 without an overlay.
        if (points == null || index < 0 || index >= points.size()) {
            return 0;
        }
        return computeDistance(points.subList(index, points.size()), elements);
    }

    // This controller guides the route it is given (setRoute): it plans and reroutes no route, so the
    // planning queries answer no; the settings and listeners of a route engine are kept as given.

    @Override
    public boolean IsMandatoryLocalNav() {
        return false;
    }

    @Override
    public boolean calculateRoute() {
        return false;
    }

    @Override
    public boolean calculateRoute(int mode) {
        return false;
    }

    @Override
    public void recalculateRoute() {
    }

    @Override
    public boolean isRerouting() {
        return false;
    }

    @Override
    public boolean forcePassNext() {
        return false;
    }

    @Override
    public boolean setPassPointNavMode(int mode) {
        return false;
    }

    @Override
    public long getNaviDestinationId() {
        return 0;
    }

    @Override
    public void clearPendingRoute() {
    }

    @Override
    public void stopCalcuteRouteTask() {
    }

    @Override
    public void pauseNavi() {
    }

    /**
     * Setters overload by parameter type: a NaviListener lands here, and a RouteCallback lands in
     * callback.
     */
    public NaviListener givenNaviListener;

    @Override
    public void setNaviListener(NaviListener naviListener) {
        this.givenNaviListener = naviListener;
    }

    public CalcListener givenCalcListener;

    @Override
    public void setCalcListener(CalcListener calcListener) {
        this.givenCalcListener = calcListener;
    }

    public TrafficDataListener givenRouteListener;

    @Override
    public void setRouteListener(TrafficDataListener routeListener) {
        this.givenRouteListener = routeListener;
    }

    public StateListener givenStateListener;

    @Override
    public void setStateListener(StateListener stateListener) {
        this.givenStateListener = stateListener;
    }

    public NavigationCallback givenVoiceListener;

    @Override
    public void setVoiceListener(NavigationCallback voiceListener) {
        this.givenVoiceListener = voiceListener;
    }

    public RouteCallback givenRouteCallback;

    @Override
    public void setRouteCallback(RouteCallback routeCallback) {
        this.givenRouteCallback = routeCallback;
    }

    public TtsListener givenTtsListener;

    @Override
    public void setTtsListener(TtsListener ttsListener) {
        this.givenTtsListener = ttsListener;
    }

    /**
     * Traffic bytes from callers go through setTrafficDataForPush to the manager; this field is
     * separate from that path.
     */
    public TrafficPushCallback trafficForPushListener;

    @Override
    public void setTrafficForPushListener(TrafficPushCallback trafficPushListener) {
        this.trafficForPushListener = trafficPushListener;
    }

    public com.didi.navi.outer.json.RouteDownloader routeDownloader;

    @Override
    public void setRouteDownloader(com.didi.navi.outer.json.RouteDownloader downloader) {
        this.routeDownloader = downloader;
    }

    public boolean autoChooseNaviRoute;

    @Override
    public void setAutoChooseNaviRoute(boolean enabled) {
        this.autoChooseNaviRoute = enabled;
    }

    public boolean multipleRoutes;

    @Override
    public void setMultipleRoutes(boolean multiple) {
        this.multipleRoutes = multiple;
    }

    public boolean autoZoom;

    @Override
    public void setAutoZoom(boolean enabled) {
        this.autoZoom = enabled;
    }

    public boolean compassEnabled;

    @Override
    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    /**
     * Kept as given; the overlay's bottom padding is set separately through setBottomPadding.
     */
    public int mapPaddingX;
    public int mapPaddingY;

    @Override
    public void setMapPadding(int paddingX, int paddingY) {
        this.mapPaddingX = paddingX;
        this.mapPaddingY = paddingY;
    }

    public int givenTimeout;

    @Override
    public void setTimeout(int timeout) {
        this.givenTimeout = timeout;
    }

    public int refreshInterval;

    @Override
    public void setRefreshInterval(int interval) {
        this.refreshInterval = interval;
    }

    /**
     * The caller's list reference is stored as it is, so later changes to that list show through
     * here.
     */
    public List<LatLng> passPoints;

    @Override
    public void setPassPoints(List<LatLng> points) {
        this.passPoints = points;
    }

    public List<LatLng> viaPoints;

    @Override
    public void setViaPoints(List<LatLng> points) {
        this.viaPoints = points;
    }

    public List<LatLng> wayPoints;

    @Override
    public void setWayPoints(List<LatLng> points) {
        this.wayPoints = points;
    }

    public List<LatLng> busUserPoints;

    @Override
    public void setBusUserPoints(List<LatLng> points) {
        this.busUserPoints = points;
    }

    public GpsLocation startPosition;

    @Override
    public void setStartPosition(GpsLocation gpsLocation) {
        this.startPosition = gpsLocation;
    }

    public LatLng destinationPosition;

    @Override
    public void setDestinationPosition(LatLng latLng) {
        this.destinationPosition = latLng;
    }

    public String givenVehicle;

    @Override
    public void setVehicle(String vehicle) {
        this.givenVehicle = vehicle;
    }

    public String givenLanguage;

    @Override
    public void setLanguage(String language) {
        this.givenLanguage = language;
    }

    /**
     * The array reference is stored as it is; the bytes are not copied.
     */
    public byte[] testData;

    @Override
    public void setTestData(byte[] data) {
        this.testData = data;
    }

    public boolean keDaXunFei;

    @Override
    public void setKeDaXunFei(boolean enabled) {
        this.keDaXunFei = enabled;
    }

    public boolean electriEyesPictureEnable;

    @Override
    public void setElectriEyesPictureEnable(boolean enabled) {
        this.electriEyesPictureEnable = enabled;
    }

    public boolean crossingEnlargePictureEnable;

    @Override
    public void setCrossingEnlargePictureEnable(boolean enabled) {
        this.crossingEnlargePictureEnable = enabled;
    }

    /**
     * Kept as given. isRerouting answers false whatever this holds.
     */
    public boolean offRouteEnable;

    @Override
    public void setOffRouteEnable(boolean enabled) {
        this.offRouteEnable = enabled;
    }
}
