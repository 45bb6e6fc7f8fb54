// Stand-in for the car navigation engine: keeps the route, matches each fix onto it and tells its listener the car position, distance left, passed waypoints, leaving the route and arrival.
package engine;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.didi.hawiinav.core.engine.car.CarConfig;
import com.didi.hawiinav.core.engine.car.EnlargeCalculator;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.json.RouteDownloader;

import java.util.ArrayList;
import java.util.List;

import app.guidance.Route;
import app.navigation.DidiOrder;
import app.navigation.GpsLocation;
import app.navigation.TtsListener;
import app.navigation2.NaviRoute;
import message.NaviMessage;
import navi.NavigationConfig;
import navi.NavigationListenerAdapter;
import navi.PassPointInfo;

/**
 * Keeps every route it is given and guides on one. While running and not arrived, each fix from
 * onLocationChanged is matched to the nearest route point at or after the last match, by
 * straight-line distance. A fix more than 50 m from all of those points sets the reroute reason
 * and sends an empty enlarge result instead of a position. The next waypoint counts as passed
 * within 50 m, and arrival needs the last point to be matched within 30 m. startNavi must follow
 * setRoute, since it does nothing without a route.
 */
public class NaviEngine {
    /** A fix farther than this from the route is off the route. */
    private static final float OFF_ROUTE_METRES = 50f;
    /** A fix this close to the last route point arrives. */
    private static final float ARRIVE_METRES = 30f;

    private final Context context;
    private final Handler handler;
    private final List<NaviRoute> routes = new ArrayList<>();
    private NaviRoute route;
    private CarConfig carConfig;
    private EngineListener engineListener;
    private NavigationListenerAdapter listener;
    private TtsListener ttsListener;
    private NavigationConfig config = new NavigationConfig();
    private RouteDownloader routeDownloader;
    private DidiOrder order;
    private String driverPhone;
    private boolean running;
    private boolean arrived;
    private int matchedIndex = -1;
    private LatLng matchedPoint;
    private int passedIndex = -1;
    private int passPointMode;
    private long remainingDistance;
    private long trafficVersion;
    private byte[] trafficBytes;
    private int[] routeEtas;
    private boolean crossingPictures;
    private boolean cameraPictures;
    private boolean kedaVoice;

    public NaviEngine(Context context, Handler handler) {
        this.context = context;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public void setCarEngine(CarConfig carConfig) {
        this.carConfig = carConfig;
    }

    public void setNaviListener(EngineListener listener) {
        engineListener = listener;
    }

    public void setNavigationListener(NavigationListenerAdapter listener) {
        this.listener = listener;
    }

    public void setTtsListener(TtsListener listener) {
        ttsListener = listener;
    }

    public void setConfig(NavigationConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public NavigationConfig getNaviConfig() {
        return config;
    }

    public void setRouteDownloader(RouteDownloader downloader) {
        routeDownloader = downloader;
    }

    public void setDidiOrder(DidiOrder order) {
        this.order = order;
    }

    public void setDidiDriverPhoneNumber(String phone) {
        driverPhone = phone;
    }

    public void setCrossingEnlargePictureEnable(boolean enable) {
        crossingPictures = enable;
    }

    public void setElectriEyesPictureEnable(boolean enable) {
        cameraPictures = enable;
    }

    public void setKeDaXunFei(boolean enable) {
        kedaVoice = enable;
    }

    public void setPassPointNavMode(int mode) {
        passPointMode = mode;
    }

    /** The route to guide on; a reroute keeps the waypoints already passed. */
    public void setRoute(NaviRoute route, boolean offRoute) {
        this.route = route;
        if (route != null && !routes.contains(route)) {
            routes.add(route);
        }
        matchedIndex = -1;
        matchedPoint = null;
        arrived = false;
        if (!offRoute) {
            passedIndex = -1;
        }
        remainingDistance = route == null ? 0 : lengthFrom(points(), 0, null);
    }

    /** Replaces the guided route's data (a refreshed route). */
    public void setCurrentRoute(Route data) {
        if (data != null) {
            setRoute(new NaviRoute(data), true);
        }
    }

    public NaviRoute getCurrentRoute() {
        return route;
    }

    public long getCurrentRouteId() {
        return route == null ? 0L : parseId(route.getRouteId());
    }

    /** A route this engine was given, by id; null when none has it. */
    public NaviRoute findRoute(long routeId) {
        for (NaviRoute r : routes) {
            if (parseId(r.getRouteId()) == routeId) {
                return r;
            }
        }
        return null;
    }

    public void clearRoute() {
        route = null;
        routes.clear();
        matchedIndex = -1;
        matchedPoint = null;
        remainingDistance = 0;
    }

    public void onDestinationChanged() {
        arrived = false;
    }

    public boolean isNavigating() {
        return running;
    }

    public void startNavi() {
        if (route == null) {
            return;
        }
        running = true;
        arrived = false;
        if (listener != null) {
            listener.onNaviStarted();
            listener.onRemainDistanceChanged((int) remainingDistance);
        }
    }

    public void stopNavi() {
        boolean wasRunning = running;
        running = false;
        if (wasRunning && listener != null) {
            listener.onNaviStopped();
        }
    }

    /** Matches the fix onto the route and reports where the car is on it. */
    public void onLocationChanged(GpsLocation location, int status, String statusText) {
        if (!running || arrived || location == null || route == null) {
            return;
        }
        List<LatLng> points = points();
        if (points.isEmpty()) {
            return;
        }
        LatLng fix = new LatLng(location.getLatitude(), location.getLongitude());
        int start = Math.max(matchedIndex, 0);
        int nearest = -1;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = start; i < points.size(); i++) {
            float d = distance(fix, points.get(i));
            if (d < nearestDistance) {
                nearestDistance = d;
                nearest = i;
            }
        }
        if (nearestDistance > OFF_ROUTE_METRES) {
            NaviStateHolder.rerouteReason = 1;
            if (engineListener != null) {
                engineListener.onEnlargeResult(new EnlargeCalculator.EnlargeResult());
            }
            return;
        }
        matchedIndex = nearest;
        matchedPoint = points.get(nearest);
        remainingDistance = lengthFrom(points, nearest, fix);
        if (listener == null) {
            return;
        }
        listener.onCarPositionChanged(matchedPoint);
        listener.onRemainDistanceChanged((int) remainingDistance);
        passWaypoints(fix);
        if (nearest == points.size() - 1 && distance(fix, points.get(nearest)) <= ARRIVE_METRES) {
            arriveDestination();
        }
    }

    /** Ends the guidance at the destination. */
    public void arriveDestination() {
        if (arrived) {
            return;
        }
        arrived = true;
        running = false;
        remainingDistance = 0;
        if (listener != null) {
            NavArrivedEventBackInfo info = new NavArrivedEventBackInfo();
            if (route != null) {
                info.setRouteId(route.getRouteId());
            }
            if (matchedPoint != null) {
                info.setMatchedPoint(matchedPoint);
            }
            listener.onArrived(info);
        }
    }

    /** Marks the next waypoint passed; false when there is none left. */
    public boolean forcePassNext() {
        int count = route == null ? 0 : route.getWayPoints().size();
        if (passedIndex + 1 >= count) {
            return false;
        }
        passWaypoint(passedIndex + 1);
        return true;
    }

    /** Hands a message (a prompt) to the listener, as the engine's own messages. */
    public void sendEvent(NaviMessage message) {
        if (message == null) {
            return;
        }
        if (listener != null) {
            listener.onNaviMessage(message);
        }
        if (ttsListener != null && message.text != null) {
            ttsListener.onText(message.text);
        }
    }

    public void setTrafficBytes(byte[] data, long time) {
        trafficBytes = data;
        trafficVersion = time;
        if (listener != null) {
            listener.onTrafficUpdated();
        }
    }

    public void setRouteIndices(int[] etas) {
        routeEtas = etas;
    }

    public long getTrafficVersion() {
        return trafficVersion;
    }

    public LatLng getMatchedPoint() {
        return matchedPoint;
    }

    /** Index of the route point the car was last matched to; -1 before the first match. */
    public int getMatchResult() {
        return matchedIndex;
    }

    public int getRecentlyPassedIndex() {
        return passedIndex;
    }

    public long getNaviDestinationId() {
        return route == null ? 0L : route.getWayPoints().size();
    }

    public long getRemainingDistance() {
        return remainingDistance;
    }

    /** Seconds left: the last ETA the traffic gave for the destination. */
    public long getRemainTime() {
        return routeEtas == null || routeEtas.length == 0 ? 0L : routeEtas[routeEtas.length - 1];
    }

    public String getVersion() {
        return app.navigation.NavigationGlobal.SDK_VERSION;
    }

    private void passWaypoints(LatLng fix) {
        List<com.didi.navi.outer.navigation.NavigationNodeDescriptor> nodes = route.getWayPoints();
        int next = passedIndex + 1;
        if (next < nodes.size() && nodes.get(next).position != null
                && distance(fix, nodes.get(next).position) <= OFF_ROUTE_METRES) {
            passWaypoint(next);
        }
    }

    private void passWaypoint(int index) {
        passedIndex = index;
        if (listener != null) {
            PassPointInfo info = new PassPointInfo();
            info.index = index;
            info.passed = true;
            listener.onPassPoint(route.getRouteId(), info, null);
        }
    }

    private List<LatLng> points() {
        List<LatLng> points = route == null ? null : route.getRoutePoints();
        return points == null ? new ArrayList<LatLng>() : points;
    }

    private static long lengthFrom(List<LatLng> points, int index, LatLng from) {
        if (points.isEmpty()) {
            return 0;
        }
        float total = from == null ? 0f : distance(from, points.get(index));
        for (int i = index; i + 1 < points.size(); i++) {
            total += distance(points.get(i), points.get(i + 1));
        }
        return Math.round(total);
    }

    private static float distance(LatLng a, LatLng b) {
        float[] result = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
        return result[0];
    }

    private static long parseId(String id) {
        try {
            return id == null ? 0L : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
