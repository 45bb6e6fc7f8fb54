/*
 * Contract for a navigation engine that holds routes keyed by numeric ids, takes location, audio
 * and settings input, and answers per-route queries. RouteMarkerManager builds bubble labels from
 * it. It reads getCurrentRoute and getRouteList, then queries each listed id for its duration,
 * traffic count, jam index, tag, marker sections and charge flag. Most route-specific queries take
 * a long id, while a few take a String or an int, so callers convert at the boundary.
 */
package app.navigation2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import s2.ExternalEngine;
import app.guidance.Route;
import app.guidance2.RouteGuidanceJniWrapper;
import app.navigation.DidiOrder;
import app.navigation.GpsLocation;
import app.navigation.NaviConstants;
import app.navigation.NavigationListener;
import app.navigation.SettingsProvider;
import app.navigation.TtsListener;
import app.navigation.VoiceListener;
import app.navigation3.MatchResult;
import app.navistate.NaviFlag;
import traffic.LineItem;
import matching.MatchedRouteInfo;
import app.navigation.RouteCallback;
import listener.NaviListener;
import com.didi.hawiinav.core.engine.car.CarConfig;
import com.didi.hawiinav.core.enlarge.EnlargeCache;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.RouteInfoJson;
import com.didi.navi.outer.json.RoutePayload;
import map.route.model.RemainTrafficInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface NaviEngine2 {
    /**
     * RouteEntry exposes its id as a String, and RouteMarkerManager parses it with Long.valueOf
     * before calling the long-keyed methods here.
     */
    void setCurrentRouteId(long routeId);
    void setSimulate(boolean simulate);
    List<Long> getRouteIdList();
    void playVoiceTip(int type, String text, int type2);
    void setRouteListener(RouteCallback listener);
    void setNaviMode(int mode);
    void setRouteInfos(List<RouteInfoJson> routeInfos);
    void addRouteInfo(RouteInfoJson info, long routeType);
    HashMap<Long, MatchResult> getRouteStateMap();
    String decodeRouteText(byte[] data, long type);

    void setRouteSelected(RouteEntry route, boolean selected);
    Route getNavRoute();
    void setRouteIndices(int[] indices);
    void setNaviListener(NaviListener listener);

    void setLaneInfo(ExternalEngine engine);

    void SwitchToRoadType(int roadType, int direction);

    RouteEntry getRouteById(long routeId);

    void arriveDestination();

    /**
     * RouteMarkerManager passes this value through toMinutes. It then subtracts the current
     * route's minutes from each alternative's minutes to choose the bubble's prefix text.
     */
    int getRouteDistanceIndex(long routeId);

    long getCurrentRouteId();

    void closeCurrentMJO();

    void setRouteSection(Route route, int index);

    List<RouteEntry> getRouteList();

    void setCurrentRoute(Route route);

    long getNaviRouteId();

    List<Long> getAllRouteIds();

    Context getContext();

    /**
     * RouteMarkerManager uses the id of the returned Route to tell the current route apart from
     * the alternatives in getRouteList.
     */
    Route getCurrentRoute();

    MatchedRouteInfo getMatchedRouteInfo();

    String getNGVoiceContent(int length);

    String getNaviContext();

    long getNaviDestinationId();

    NaviFlag getNaviFlag();

    int getRecentlyPassedIndex();

    /**
     * Takes an int id where most sibling methods take a long. The result is annotated nullable, so
     * callers must handle null.
     */
    @Nullable
    RemainTrafficInfo getRemainTrafficInfo(int routeId);

    RouteDownloader getRouteDownloader();

    float getTurnDistancePercent();

    String getVersion();

    boolean isRunning();

    boolean isAiEnabled();

    int getNaviState();

    String getRouteJson();

    /**
     * RouteMarkerManager maps a result of 2 to bubble style 0 and any other value to style 1.
     */
    int getRouteType(long routeId);

    void resetNavi();

    void setRouteOption(long routeId, boolean enable, boolean show);

    void setBackgroundMode(boolean enable);

    RGGPSPoint_t getRouteGpsPoint(long routeId);

    void setCameraMode(int mode);

    void setMuted(boolean muted);

    List<RouteGuidanceJniWrapper.MarkerInfo> getMarkerInfos(long routeId);

    boolean isOnRoute();

    void setCarEngine(CarConfig config);

    void setRouteItems(List<RoutePayload.Item> items);

    void setRouteAutoRefresh(boolean autoRefresh);

    String getRouteName(long routeId);

    RouteGuidanceJniWrapper.CodeSectionInfo getCodeSectionInfo(long routeId);

    long getRouteTimeStamp();

    RouteGuidanceJniWrapper.CoorRange getCoorRange(LatLng point1, LatLng latLng, LatLng point3, LatLng point4);

    int getJamIndex(long routeId);

    int getRouteIndexAt(int index);

    int getPointDistance(LatLng latLng, LatLng point2);

    RouteGuidanceJniWrapper.LinkBrief getNextLinkBrief();

    void setSimulateParams(int speed, double distance, LatLng latLng, int secondIndex, double secondDistance, LatLng latLng2, int[] values);

    int getSegmentIndex(long routeId, int index);

    void resetRoute();

    void setTrafficEvents(long routeId, List<TrafficEventRoutePoint> events);

    boolean switchRoute(Route route, boolean success, int routeType);

    RouteGuidanceJniWrapper.LinkBrief getLastLinkBrief();

    void clearRouteCache();

    String getRouteSectionName(long routeId);

    RouteGuidanceJniWrapper.RouteStatus getRouteStatus();

    void sendNgMessage(int what, Object obj);

    /**
     * Keyed by a String route id, unlike most methods here. The result is annotated nullable.
     */
    @Nullable
    EnlargeCache.Entry getEnlargeEntry(@NonNull String routeId, boolean enable);

    String getRouteTag(long routeId);

    /**
     * RouteMarkerManager only logs this list's size and allows for a null result.
     */
    List<RouteGuidanceJniWrapper.MarkerSection> getRouteMarkerSections(long routeId);

    /**
     * The interaction ahead on the path through the four given points, or null when there is none.
     */
    RouteGuidanceJniWrapper.InteractionInfo getInteractionInfo(LatLng p0, LatLng p1, LatLng p2, LatLng p3);

    /**
     * The next turn, or null when there is none.
     */
    RouteGuidanceJniWrapper.TurnInfo getNextTurnInfo();

    void setSilent(boolean silent);

    void setRouteTagKeys(long routeId, List<RouteTagKey> tags);

    void reloadRoute();

    void updateRouteMatch(LatLng point1, LatLng point2, int screenLabel,
                          double nextLabel, int[] sectionIndices);

    long getRouteUpdateId();

    List<LatLng> getRoutePoints();

    void setRouteTag(String tag);

    void setVoiceListener(VoiceListener listener);

    /**
     * RouteMarkerManager uses a true result to copy the bubble's label text into its charge info,
     * and leaves charge info null otherwise.
     */
    boolean isRouteCharged(long routeId);

    String getRouteAlias(long routeId);

    void setMapDataPath(String path);

    void clearRoute();

    void setPlayMode(int mode);

    String getRouteDebugInfo(long routeId);

    int matchRouteSection(long routeId, int index, int[] values, int[] indices);

    void setRouteHandler(NavigationListener routeHandler);

    NaviConstants.TrafficSegment getRouteHintInfo(long routeId);

    String getNaviLog();

    int getVoiceIndex(int index);

    int getRouteIndexOf(Route route);

    /**
     * Takes the route id as a String, as onLocationChanged does.
     */
    void navPushData(int type, String routeId);

    /**
     * Takes a slice of data given by offset and length, following the usual Java array-slice
     * convention.
     */
    void pushAudioData(byte[] data, int offset, int length, int type);

    void onDestroy();

    void onLocationChanged(GpsLocation location, int index, String routeId);

    int getRouteSectionCount(long routeId);

    boolean playMannalVoice();

    /**
     * RouteMarkerManager subtracts the current route's value from each alternative's value and
     * narrows the result to int for the label's diffDistance.
     */
    long getRouteDuration(long routeId);

    /**
     * The difference from the current route's count becomes the label's diffTrafficLights.
     */
    int getRouteTrafficCount(long routeId);

    String getNaviDataString();

    void sendActionToNG(int action);

    void setCrossingEnlargePictureEnable(boolean enable);

    /**
     * Unlike the other setters, it returns a boolean.
     */
    boolean setDayNight(boolean isNight);

    void setDebug(boolean debug);

    void setDefaultRouteDownloader(RouteDownloader downloader);

    void setDidiDriverPhoneNumber(String phone);

    void setDidiOrder(DidiOrder order);

    void setDynamicRouteState(boolean routeState);

    void setElectriEyesPictureEnable(boolean enable);

    void setKeDaXunFei(boolean xunfei);

    void setMp3PkgDirName(String path);

    void setNGVoicePlayMode(int mode);

    void setNeedIncreasePlayPriority(boolean need);

    void setOverSpeedListener(SettingsProvider provider);

    void setPassPointNavMode(int mode);

    void setRouteDownloader(RouteDownloader downloader);

    void setSimTickCountCallBack(boolean enable);

    void setTrafficDialogState(long routeId, boolean state);

    void setTtsListener(TtsListener listener);

    void setVoiceAssistantState(int state);

    void simTickCountIncrease();

    void startNavi();

    void stopNavi();

    MatchResult getRouteDetail(long routeId);

    void setRouteTrafficEvents(List<TrafficEventRoutePoint> events);

    void setRouteChangeListener(NavigationListener listener);

    ArrayList<LineItem> getRouteAlertList();

    void setNaviTag(String tag);

    int getRouteStepIndex(int index, LatLng latLng);

    Route getNaviRoute();
}
