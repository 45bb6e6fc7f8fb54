package app.navigation2;

import com.didi.hawiinav.core.enlarge.EnlargeProvider.EnlargeResult;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.RouteJsonData.RouteJsonItem;

import guidance.GuidanceModels.CodeRange;
import guidance.GuidanceModels.IndexPair;
import guidance.GuidanceModels.MapSnapshot;
import guidance.GuidanceModels.MarkerInfo;
import guidance.GuidanceModels.RouteMeta;
import guidance.GuidanceModels.SegmentInfo;
import matching.MatchedRouteInfo;
import navcore.SectionModels.CodeSectionInfo;
import app.guidance.Route;
import traffic.TrafficInfo;

import java.util.List;

/**
 * Contract for the navigation engine. Most route queries take a route id; the ids come from
 * getAllRouteIds, getCurrentRouteId or getMainRouteId.
 */
public interface NaviEngine {
    void simTickCountIncrease();
    void setSimTickCountCallBack(boolean flag);

    /**
     * Starts a simulated drive. origin and destination bound the path, and segmentIds lists the
     * segments to follow.
     */
    void startSimulation(int routeId, double speed, LatLng origin, int dataSource, double simRate, LatLng destination, int[] segmentIds);
    /**
     * Replaces the path of a simulation that is already running. It takes the same origin,
     * destination, speed and segment arguments as startSimulation, minus the route id and rate.
     */
    void updateSimulationPath(LatLng origin, LatLng destination, int dataSource, double speed, int[] segmentIds);
    boolean checkRouteValid(long routeId, int segmentId);
    /**
     * The distance and time results come back through outDistance and outTime. Callers pass arrays
     * with at least one slot each.
     */
    int queryNaviProgress(long routeId, int segmentId, int[] outDistance, int[] outTime);
    int getRouteProgress(long routeId);
    String getRoadName(long routeId);
    int getSegmentIndex(long routeId, int index);
    void updateRouteSegments(long routeId, int[] segmentIds);
    RGGPSPoint_t getGpsPoint(long routeId);
    long getCurrentRouteId();
    long getMainRouteId();
    long getRouteSequence();
    List<Long> getAllRouteIds();
    List<RouteProxy> getRouteList();
    /**
     * Gives the id that follows currentRouteId in the engine's route order.
     */
    long getNextRouteId(long currentRouteId);
    int getRouteCount();
    String getSessionId();
    boolean isRouteReady();
    RouteProxy getRouteInfo(long routeId);
    int getRouteType(long routeId);
    /**
     * Loads route data into the engine. packLevel chooses how the route is packed.
     */
    void applyRouteData(Route route, int packLevel);
    void closeCurrentMJO();
    void setRouteTags(long routeId, List<RouteTagKey> tagList);
    void setGuidanceActive(boolean isGuiding);
    int getRouteIndex(long routeId);
    /**
     * The meaning of the two flags is defined by the implementation.
     */
    void setRouteFlags(long routeId, boolean flag1, boolean flag2);
    boolean isRerouting();
    void setDynamicRouteState(boolean enabled);
    void setTrafficDialogState(long routeId, boolean isOpened);
    String getRouteAddress(long routeId);
    String getRouteLabel(long routeId);
    String getRouteName(long routeId);
    String getRouteDescription(long routeId);
    List<CodeRange> getRouteSteps(long routeId);
    String getRouteRequestId();
    void setCarSpeed(int speed);
    SegmentInfo getCurrentSegment();
    SegmentInfo getFirstSegment();
    TrafficInfo getRemainTrafficInfo(int param);
    String getNGVoiceContent(int id);
    void playVoiceType(RGTemporaryVoiceTypeEnum type);
    void playTemporaryVoice(RGTemporaryVoice_t voice);
    int getSegmentType(int index);
    float getTurnDistancePercent();
    boolean playMannalVoice();
    MatchedRouteInfo getMatchedRouteInfo();
    MapSnapshot getMapSnapshot();
    int getRemainDistance(long routeId);
    List<LatLng> getRoutePoints();
    RouteMeta getRouteMeta(long routeId);
    CodeSectionInfo getCodeSectionInfo(long routeId);
    int getVoiceLevel(int level);
    int getRouteStatus(long routeId);
    void setTrafficLevel(int level);
    void setSpeedLimit(int limit);
    boolean hasRouteTraffic(long routeId);
    void setTrafficEventPoints(long routeId, List<TrafficEventRoutePoint> points);

    void setNGVoicePlayMode(int mode);
    void setMp3PkgDirName(String dirName);
    /**
     * Passes raw audio to the engine. Only length bytes starting at offset are read, recorded at
     * sampleRate.
     */
    void feedAudioData(byte[] data, int offset, int length, int sampleRate);
    void setSoundEnabled(boolean enabled);
    void setVoiceAssistantState(int state);
    /**
     * Switches between day and night display. The boolean result comes from the implementation.
     */
    boolean setDayNight(boolean isNight);
    void setRouteLevel(int level);
    void setRouteJsonItems(List<RouteJsonItem> items);
    void navPushData(int type, String data);

    String getEngineVersion();
    void resetRouteState();
    void setVoiceEnabled(boolean enabled);
    void clearRouteCache();
    void sendActionToNG(int action);

    List<MarkerInfo> getMarkerList(long routeId);
    /**
     * Returns an index pair for the two route points, with the current position and the
     * destination as context.
     */
    IndexPair queryIndexPair(LatLng from, LatLng to, LatLng current, LatLng destination);
    int getDistanceBetween(LatLng from, LatLng to);
    EnlargeResult getEnlargeResult(String name, boolean flag);
}
