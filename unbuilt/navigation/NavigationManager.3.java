package navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.DisPlayType;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.core.engine.car.CarEngineConfig;
import com.didi.hawiinav.core.enlarge.EnlargeMapManager;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.ConfigDownloader;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficSectionJson;

import app.navigation.NavigationListener;
import callback.RouteHints;
import app.navigation.SettingsProvider;
import callback.TrafficCallback;
import callback.VoiceBroadcaster;
import app.navi.route.RouteEventParser;
import s2.ExternalEngine;
import flag.NaviDestinationHolder;
import flag.NaviFlag;
import app.guidance2.RouteGuidanceJniWrapper;
import host.NaviEngineHost;
import lane.LaneType;
import line.LineItem;
import line.RouteLineItem;
import report.ExceptionReporter;
import app.guidance.Route;
import routeinfo.MatchedRouteInfo;
import routeinfo.NavRequest;
import status.NaviStatus;
import map.route.model.RemainTrafficInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航流程管理
 */
public class NavigationManager implements NaviEngine2 {

    /**
     * Message code for the handler; it must stay distinct from MSG_ROUTE_TIMEOUT.
     */
    public static final int MSG_ROUTE_RETRY = 1048;

    public static final int MSG_ROUTE_TIMEOUT = 1049;

    public static final String NAVIGATION_MANAGER_TAG = "NavigationManager";

    @NonNull
    public final NaviEngineHost naviEngine;

    public final String engineId;

    /**
     * Reset to null together with currentRoute in clearRouteState.
     */
    public Route gpsCallbackA = null;

    /**
     * Null means no route. The time getters and getRouteUpdateId return 0 while it is null.
     */
    public Route currentRoute = null;

    public NavigationListener listener = null;
    public ExternalEngine externalEngine = null;

    public NavigationListener cachedLocation = null;
    public RouteCallback routeCallback = null;

    public VoiceBroadcaster voiceBroadcaster = null;

    public TrafficCallback trafficCallback;

    public SettingsProvider settingsProvider;

    public Context context;

    public boolean enabled = true;

    public boolean navigating;

    public final RouteEventParser routeEventParser;

    public final LaneBitmapBuilder laneBitmapBuilder;

    @SuppressLint("HandlerLeak")
    public Handler handler;

    public ConfigDownloader configJson;

    /**
     * Pairs a request with an int counter.
     */
    public class RouteRequest {
        public NavRequest request;
        public int count;
    }

    /**
     * Optional. Every use is null-checked.
     */
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;

    @Override
    public void SwitchToRoadType(int type, int routeId) {
        naviEngine.SwitchToRoadType(type, routeId);
    }

    /**
     * Reads a static holder, so every manager instance reports the same destination id.
     */
    @Override
    public final long getNaviDestinationId() {
        return NaviDestinationHolder.destinationId;
    }

    @Override
    public RouteProxy getRouteById(long routeId) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getRouteInfo(routeId);
    }

    /**
     * Sets both the global status flag and, when a wrapper exists, the wrapper's navigation flag.
     * Code that checks either one sees the arrival.
     */
    @Override
    public void arriveDestination() {
        HWLog.log("navsdk", "set boArrivedDestination=true");
        NaviStatus.arrivedDestination = true;
        if (navigationWrapper != null) {
            navigationWrapper.getNavigationFlag().setArrived(true);
        }
    }

    @Override
    public boolean isEngineReady() {
        return naviEngine.isNaviStarted();
    }

    @Override
    public String getVersion() {
        return "0.1.8";
    }

    @Override
    public List<LatLng> getRoutePoints() {
        return getEngineOrNull() == null ? null : getEngineOrNull().getRoutePoints();
    }

    public ArrayList<RouteLineItem> lineItems;

    public long dataTimestamp;

    public ArrayList<LineItem> pendingLineItems;

    public LaneType cameraController;

    public RouteCallback engineState;

    public RouteDownloader routeJson;

    public RouteDownloader navJson;

    public RouteBinder routeBinder;

    public long routeTimestamp;

    public long elapsedMillis;

    /**
     * May return null whenever the host has no engine. Every delegating method below checks for
     * that and falls back to a fixed default instead of throwing.
     */
    public final NaviEngine getEngineOrNull() {
        return naviEngine.getEngine();
    }

    @Override
    public boolean isNavigating() {
        NaviEngine engine = (getEngineOrNull());
        if (engine != null) {
            return engine.isNavigating();
        }
        return false;
    }

    @Override
    public String getNaviContext() {
        return naviEngine.getNaviContext();
    }

    /**
     * A null text or an unset broadcaster makes this a silent no-op.
     */
    @Override
    public void playText(String info) {
        if (voiceBroadcaster != null && info != null) {
            voiceBroadcaster.playText(info);
        }
    }

    @Override
    public void reloadRoute() {
        if (getEngineOrNull() == null)
            return;

        getEngineOrNull().clearRouteCache();
    }

    @Override
    public int getRecentlyPassedIndex() {
        return naviEngine.getRecentlyPassedIndex();
    }

    /**
     * Returns -1 when no engine is present.
     */
    @Override
    public long getCurrentRouteId() {
        return (getEngineOrNull() == null) ? -1 : (getEngineOrNull().getCurrentRouteId());
    }

    /**
     * Returns -1 when no engine is present.
     */
    @Override
    public long getActiveRouteId() {
        return (getEngineOrNull() == null) ? -1 : (getEngineOrNull().getActiveRouteId());
    }

    @Override
    public long getRouteUpdateId() {
        if (currentRoute == null) {
            HWLog.log("hw", "getCurrentRouteId null");
            return 0;
        }

        // Returns 0, never -1, when there is no current route or the route id string is not a
        // parseable long. That differs from getCurrentRouteId, which returns -1 when there is no
        // engine.
        try {
            long sdkRequestId = -1;
            if (getEngineOrNull() != null) {
                sdkRequestId = getEngineOrNull().getRouteRequestId();
            }
            // Without an engine id, fall back to the id carried by the route itself
            if (sdkRequestId <= 0) {
                return Long.parseLong(currentRoute.getRouteIdString());
            } else {
                return sdkRequestId;
            }
        } catch (Exception e) {
            HWLog.log("hw", "getCurrentRouteId exception routeId:" + currentRoute.getRouteIdString());
            return 0;
        }
    }

    @Override
    public List<RouteProxy> getRouteList() {
        return getEngineOrNull() == null ? null : getEngineOrNull().getRouteList();
    }

    @Override
    public boolean isOnRoute() {
        return getEngineOrNull() == null ? false : getEngineOrNull().isRerouting();
    }

    /**
     * The stored timestamp is only reported while a current route exists; otherwise 0 is returned
     * even if routeTimestamp still holds an old value.
     */
    public long getRouteStartTime() {
        if (currentRoute == null) {
            return 0;
        }
        return routeTimestamp;
    }

    @Override
    public void stopNavi() {
        naviEngine.stopNavi();
    }

    @Override
    public void setVolumeLevel(int level) {
        if (getEngineOrNull() == null)
            return;
        getEngineOrNull().setVolumeLevel(level);
    }

    @Override
    public void setMuted(boolean mute) {
        if (getEngineOrNull() == null)
            return;

        getEngineOrNull().setSoundEnabled(mute);
    }

    /**
     * Returns -1 without an engine.
     */
    @Override
    public int getVoiceLevel(int level) {
        return getEngineOrNull() == null ? -1 : getEngineOrNull().getVoiceLevel(level);
    }

    public int getRouteIndexOf(long routeId) {
        return naviEngine.getVoiceLevel(routeId);
    }

    @Override
    public Route getCurrentRoute() {
        return naviEngine.getCurrentRoute();
    }

    @Override
    public void setRouteHandler(NavigationListener naviListener) {
        this.cachedLocation = naviListener;
    }

    @Override
    public void setTrafficCallback(TrafficCallback routeCallback) {
        this.trafficCallback = routeCallback;
        naviEngine.setTrafficCallback(trafficCallback);
    }

    @Override
    public String getNaviLog() {
        return getEngineOrNull() == null ? null : getEngineOrNull().getSdkVersion();
    }

    /**
     * Starts a new destination identity by stamping the shared holder with the current time.
     * getNaviDestinationId then reports this value.
     */
    @Override
    public void clearRoute() {
        NaviDestinationHolder.destinationId = HWSystem.currentTime();
    }

    @Override
    public void clearRouteCache() {
        try {
            naviEngine.startNavi();
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    @Override
    public void closeCurrentMJO() {
        if (getEngineOrNull() == null)
            return;

        getEngineOrNull().closeCurrentMJO();
    }

    @Override
    public String getRouteNameById(long routeId) {
        NaviEngine engine = (getEngineOrNull());
        if (engine != null) {
            return engine.getRoadName(routeId);
        }
        return null;
    }

    @Override
    public String getRouteSectionName(long id) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getRouteName(id);
    }

    @Override
    public String getRouteDesc(long id) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getRouteDesc(id);
    }

    /**
     * Returns 0 without an engine, which is indistinguishable from a real zero distance.
     */
    @Override
    public int getRouteDistance(long id) {
        return getEngineOrNull() == null ? 0 : getEngineOrNull().getRouteDistance(id);
    }

    @Override
    public int getRouteSegmentIndex(long id, int distance) {
        return getEngineOrNull() == null ? 0 : getEngineOrNull().getRouteSegmentIndex(id, distance);
    }

    @Override
    public String getRouteTag(long id) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getRouteTag(id);
    }

    @Override
    public String getRouteExtra(long id) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getRouteExtra(id);
    }

    @Override
    public List<RouteGuidanceJniWrapper.SectionRange> getRouteMarkerSections(long id) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getRouteSteps(id);
    }

    @Override
    public List<RouteGuidanceJniWrapper.MarkerInfo> getMarkerInfos(long id) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getMarkerInfos(id);
    }

    /**
     * The caller must pass an array of at least one element. Without an engine, slot 0 is set to
     * -1 as the failure marker and nothing else is written.
     */
    @Override
    public void queryDistance(LatLng from, LatLng to, int type, double bearing, int[] distance) {
        if (getEngineOrNull() == null) {
            distance[0] = -1;
            return;
        }
        getEngineOrNull().queryDistance(from, to, type, bearing, distance);
    }

    @Override
    @Nullable
    public RemainTrafficInfo getRemainTrafficInfo(int segDistance) {
        NaviEngine engine = (getEngineOrNull());
        if (engine == null) {
            return null;
        }
        return engine.getRemainTrafficInfo(segDistance);
    }

    @Override
    public RouteHints.RouteHintInfo getRouteHintInfo(long id) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getRouteMeta(id);
    }

    @Override
    public boolean isRouteValidate(long id) {
        return getEngineOrNull() == null ? false : getEngineOrNull().isRouteValid(id);
    }

    @Override
    public void setRouteTagKeys(long id, List<RouteTagKey> keys) {
        if (getEngineOrNull() == null)
            return;

        getEngineOrNull().setRouteTags(id, keys);
    }

    @Override
    public MatchedRouteInfo getMatchedRouteInfo() {
        return getEngineOrNull() == null ? null : getEngineOrNull().getMatchedRouteInfo();
    }

    @Override
    public List<Long> getAllRouteIds() {
        return getEngineOrNull() == null ? null : getEngineOrNull().getAllRouteIds();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getEngineVersion() {
        return getEngineOrNull() == null ? null : getEngineOrNull().getEngineVersion();
    }

    @Override
    public String getNGVoiceContent(int param) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getNGVoiceContent(param);
    }

    @Override
    public void resetRoute() {
        if (getEngineOrNull() == null)
            return;
        getEngineOrNull().resetRouteState();
    }

    /**
     * Returns -1 without an engine.
     */
    @Override
    public float getTurnDistancePercent() {
        return getEngineOrNull() == null ? -1 : getEngineOrNull().getTurnDistancePercent();
    }

    /**
     * pendingLineItems is emptied in place instead of being set to null, so holders of the same
     * list instance also see it cleared. lineItems is left untouched.
     */
    public void clearRouteState() {
        HWLog.log("hw", "clearRoute");
        HWLog.log("navsdk", "clearRoute naviRouteOrinal=null");
        gpsCallbackA = null;
        currentRoute = null;
        if (pendingLineItems != null) {
            pendingLineItems.clear();
        }
        cameraController = null;
    }

    /**
     * naviEngine is final and marked NonNull, so the false branch is reached only if that contract
     * is broken.
     */
    @Override
    public synchronized boolean switchRoute(Route route, boolean byPlayer, int reason) {
        if (naviEngine != null) {
            return naviEngine.selectRoute(route, byPlayer, reason);
        }
        return false;
    }

    /**
     * The listener is read once into a local so that the null check and the call use the same
     * reference even if the field is reassigned concurrently.
     */
    public final void notifySpaceTime(NavRequest flag, @DisPlayType.StatusType int key) {
        HWLog.log("", "STS--SDK-NavigationManager--spaceTime:" + key);
        final NavigationListener l = listener;
        if (l != null) {
            l.onSpaceTime(flag, key);
        }
    }

    /**
     * Returns null for both a null and an empty input, so callers cannot tell the two apart. Null
     * entries are dropped, and each kept point is a new LatLng built from the original. An input
     * holding only nulls gives an empty list, not null.
     */
    public final ArrayList<LatLng> copyLatLngs(ArrayList<LatLng> latLngArrayList) {
        if (latLngArrayList == null) {
            return null;
        }
        int size = latLngArrayList.size();
        if (size <= 0) {
            return null;
        }
        ArrayList<LatLng> result = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            LatLng latLng = latLngArrayList.get(i);
            if (latLng != null) {
                result.add(new LatLng(latLng));
            }
        }

        return result;
    }

    /**
     * The nav downloader takes precedence; the route downloader is used only while navJson is
     * null. Both may be null.
     */
    @Override
    public RouteDownloader getRouteDownloader() {
        if (navJson != null) {
            return navJson;
        }
        return routeJson;
    }

    /**
     * Like getRouteStartTime, this returns 0 whenever currentRoute is null, regardless of
     * elapsedMillis.
     */
    @Override
    public long getRouteTimeStamp() {
        if (currentRoute == null) {
            return 0;
        }
        return elapsedMillis;
    }

    @Override
    public int getRouteDistanceIndex(long id) {
        return getEngineOrNull() == null ? 0 : getEngineOrNull().getRouteType(id);
    }

    @Override
    public void setRouteVisible(boolean showOrHide) {
        if (getEngineOrNull() == null)
            return;
        getEngineOrNull().setRouteVisible(showOrHide);
    }

    @Override
    public void setRouteFlags(long id, boolean show, boolean select) {
        if (getEngineOrNull() == null)
            return;

        getEngineOrNull().setRouteFlags(id, show, select);
    }

    @Override
    public void setCarMode(boolean carMode) {
        naviEngine.setCarMode(carMode);
    }

    @Override
    public void setDestination(String content) {
        if (naviEngine != null) {
            naviEngine.setDestination(content);
        }
    }

    @Override
    public void setRouteAutoRefresh(boolean autoRefresh) {
        if (getEngineOrNull() == null)
            return;
        getEngineOrNull().setGuidanceActive(autoRefresh);
    }

    @Override
    public void setOption(int id, Object param) {
        naviEngine.setOption(id, param);
    }

    /**
     * result must have at least one element. Without an engine, slot 0 is set to -1 and no
     * simulation starts.
     */
    @Override
    public void setSimulateParams(int size, double speed, LatLng start, int interval, double angle, LatLng end, int[] result) {
        if (getEngineOrNull() == null) {
            result[0] = -1;
            return;
        }
        getEngineOrNull().startSimulation(size, speed, start, interval, angle, end, result);
    }

    /**
     * Returns -1 without an engine.
     */
    @Override
    public int getRouteIndex(long id) {
        return getEngineOrNull() == null ? -1 : getEngineOrNull().getRouteIndex(id);
    }

    @Override
    public void setTrafficSections(List<TrafficSectionJson.Section> sectionList) {
        if (getEngineOrNull() == null)
            return;

        getEngineOrNull().setTrafficSections(sectionList);
    }

    @Override
    @Nullable
    public EnlargeMapManager.EnlargeMap getEnlargeMap(@NonNull String s, boolean z) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getEnlargeMap(s, z);
    }

    /**
     * Returns -1 without an engine.
     */
    @Override
    public int getRouteRemainingDistance(LatLng from, LatLng to) {
        return getEngineOrNull() == null ? -1 : getEngineOrNull().getTrafficDistance(from, to);
    }

    @Override
    public RouteGuidanceJniWrapper.ShapeInfo getCurrentLinkInfo() {
        return getEngineOrNull() == null ? null : getEngineOrNull().getCurrentLinkInfo();
    }

    @Override
    public RouteGuidanceJniWrapper.ShapeInfo getLastGuidanceInfo() {
        return getEngineOrNull() == null ? null : getEngineOrNull().getLastGuidanceInfo();
    }

    @Override
    public RouteGuidanceJniWrapper.GuidanceState getGuidanceState() {
        return getEngineOrNull() == null ? null : getEngineOrNull().getGuidanceState();
    }

    /**
     * Synchronized on this manager, as are switchRoute and setCurrentRoute, so these route changes
     * do not interleave with each other.
     */
    @Override
    public synchronized void setRouteSection(final Route route, final int to) {
        if (getEngineOrNull() == null)
            return;

        getEngineOrNull().applyRouteData(route, to);
    }

    @Override
    public synchronized void setCurrentRoute(Route route) {
        naviEngine.setCurrentRoute(route);
    }

    @Override
    public void setCarEngine(CarEngineConfig config) {
        naviEngine.setCarConfig(config);
    }

    /**
     * Returns 0 without an engine, and the roadId and segmentId arrays are left unwritten in that
     * case.
     */
    @Override
    public int matchRouteSection(long routeId, int distance, int[] roadId, int[] segmentId) {
        return getEngineOrNull() == null ? 0 : getEngineOrNull().queryNaviProgress(routeId, distance, roadId, segmentId);
    }

    @Override
    public RGGPSPoint_t getGpsPoint(long routeId) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getGpsPoint(routeId);
    }

    @Override
    public void setSimTickInterval(int tickIntervalMs){
        if(getEngineOrNull() == null){
            return;
        }

        getEngineOrNull().setSimTickInterval(tickIntervalMs);
    }

    /**
     * Null when the manager was built without a wrapper.
     */
    @Override
    public NaviFlag getNaviFlag() {
        return navigationWrapper == null ? null : navigationWrapper.getNavigationFlag();
    }

    @Override
    public void setRouteEvents(long routeId, List<TrafficEventRoutePoint> eventPoints) {
        if (getEngineOrNull() == null) {
            return;
        }
        getEngineOrNull().setTrafficEventPoints(routeId, eventPoints);
    }

    @Override
    public RouteGuidanceJniWrapper.CodeSectionInfo getCodeSectionInfo(long routeId) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getCodeSectionInfo(routeId);
    }

    @Override
    public RouteGuidanceJniWrapper.IndexPair getDistanceInfo(LatLng pos, LatLng pre, LatLng next,
            LatLng match) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getDistanceInfo(pos, pre, next, match);
    }

    /**
     * Returns -1 without an engine.
     */
    @Override
    public int getNaviState() {
        return getEngineOrNull() == null ? -1 : getEngineOrNull().getNaviState();
    }

}
