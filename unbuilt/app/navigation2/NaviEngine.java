/*
 * Routes navigation data and voice events between callers, a guidance engine and a message
 * Handler. Route JSON or decoded bytes that belong to the current route are packed into a
 * RouteHolder and posted to the handler, while their traffic events are copied into
 * routeEventParser and configJson. Voice requests are copied field by field into NavDataInfo2 for
 * the voiceBroadcaster, and temporary voice tips go to the engine returned by getEngineOrNull.
 * setRouteSelected sets currentRoute, which addRouteInfo, decodeRouteText, getRouteIdList and
 * getRouteStateMap compare route ids against, so it must run before them. NaviEngine3 declares the
 * engine-side operations.
 */
package app.navigation2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.guidance.Route;
import app.navi.route.RouteEventParser;
import app.navi2.SoundCode;
import app.navigation.NavDataInfo2;
import app.navigation.NavigationListener;
import app.navigation.SettingsProvider;
import app.navigation.VoiceBroadcaster;
import app.navigation3.GuideInfo;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HawaiiUtils;
import com.didi.hawiinav.common.utils.NaviSettings;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.navi.outer.json.NavJsonData;
import com.didi.navi.outer.json.RouteJson;
import s2.ExternalEngine;
import guide.GuideEngine;
import lane.LaneType;
import request.NavRequest;
import request.VoiceRequest;
import traffic.LineEvent;
import traffic.LineItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import com.didi.hawiinav.core.enlarge.EnlargeProvider.EnlargeResult;
import com.didi.hawiinav.swig.RGGPSPoint_t;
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
import traffic.TrafficInfo;

public class NaviEngine implements NaviEngineApi {
    @NonNull
    public final GuideEngine engine;
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    /**
     * Despite its name, this is the listener that setCurrentRouteId forwards route ids to; while
     * it is null those ids are dropped.
     */
    public NavigationListener cachedLocation = null;
    public NavigationListener navigationListener = null;
    public LaneType cameraController;
    /**
     * When false, setRouteListener replaces each "[p0]" marker in voice text with a full-width
     * comma before playback.
     */
    public boolean enabled = true;
    public boolean active;
    @SuppressLint("HandlerLeak")
    public Handler handler;
    public NavJsonData navJson;
    public VoiceBroadcaster voiceBroadcaster = null;
    /**
     * Follows currentRoute on each selection except off-route ones, which leave it at the earlier
     * route.
     */
    public Route lastRoute = null;
    public Route currentRoute = null;
    public NaviCallback naviListener = null;
    public SettingsProvider settingsProvider;
    /**
     * Shared between addRouteInfo and decodeRouteText: lastRouteId written by the first is the id
     * the second matches its decoded bytes against.
     */
    public final RouteEventParser routeEventParser;
    public final LaneRenderer laneRenderer;
    public RouteBinder routeBinder;
    /**
     * Mirror of the latest accepted route data, route id and events; it must be non-null before
     * addRouteInfo or decodeRouteText accept data, since both write its fields.
     */
    public RouteJson configJson;
    /**
     * Set on every addRouteInfo and decodeRouteText call, even when the data is then rejected.
     */
    public long dataTimestamp;
    public long lastUpdateTime;
    public long lastRefreshTime;
    public ExternalEngine externalEngine = null;
    /**
     * Cleared whenever a non-null route is selected.
     */
    public ArrayList<LineEvent> lineEvents;

    // Route data handed to the handler together with its timestamp.
    public static class RouteHolder {
        /**
         * Raw route bytes, taken either straight from RouteJson.data or from the buffer
         * decodeRouteText decoded.
         */
        public byte[] data;
        public long timestamp;
        public Route route;

        public RouteHolder() {}
    }

    /**
     * Non-static, so each instance is bound to the NaviEngine that created it.
     */
    public class StatusUpdate {
        public NavRequest request;
        public int statusType;
    }

    @Override
    public void setCurrentRouteId(long routeId) {
        NavigationListener listener = this.cachedLocation;
        if (listener != null) {
            listener.onCurrentRouteId(routeId);
        }

    }

    @Override
    public void setSimulate(boolean enabled) {
        Message msg = this.handler.obtainMessage();
        msg.obj = enabled;
        msg.what = 1042;
        this.handler.sendMessage(msg);
    }

    @Override
    public List<Long> getRouteIdList() {
        List<Long> allIds = this.getAllRouteIds();
        if (allIds != null && allIds.size() > 0) {
            List<Long> otherIds = new ArrayList(2);
            Iterator iterator = allIds.iterator();

            while (iterator.hasNext()) {
                Long id = (Long) iterator.next();
                if (!this.currentRoute.getRouteId().equals(String.valueOf(id))) {
                    otherIds.add(id);
                }
            }

            return otherIds;
        } else {
            return null;
        }
    }

    @Override
    public void playVoiceTip(int level, String message, int cycle) {
        NaviEngine3 traceEngine = this.getEngineOrNull();
        if (traceEngine != null) {
            RGTemporaryVoice_t voice = new RGTemporaryVoice_t();
            voice.setTtsContent(message);
            voice.setDuration(cycle);
            if (level == 1) {
                voice.setType(RGTemporaryVoiceTypeEnum.TemporaryVoice_Location_VDR);
            } else {
                if (level != 2) {
                    return;
                }

                voice.setType(RGTemporaryVoiceTypeEnum.TemporaryVoice_Location_Weak);
            }

            traceEngine.playTemporaryVoice(voice);
        }
    }

    @Override
    public void setRouteListener(VoiceRequest message) {
        if (this.voiceBroadcaster != null && message != null) {
            String text = message.text;
            // Only the copy sent for playback is changed; the debug log below still prints the
            // unmodified message.text.
            if (!this.enabled) {
                text = text.replace("[p0]", "，");
            }

            // The sound file path is chosen from the request status alone.
            String path = SoundCode.getSoundPath(message.status);
            HWLog.d("VoiceSpeech", message.text);
            NavDataInfo2 dataInfo = new NavDataInfo2();
            // The label is passed on only when the label setting is on and the navigation flag
            // value is exactly 1; otherwise it stays at NavDataInfo2's default.
            if (NaviSettings.isLabelEnabled() && this.getNaviFlag().getFlagValue() == 1) {
                dataInfo.label = message.label;
            }

            dataInfo.text = text;
            dataInfo.soundPath = path;
            dataInfo.status = message.status;
            dataInfo.sourceType = message.sourceType;
            dataInfo.type = message.type;
            dataInfo.channel = message.channel;
            dataInfo.count = message.count;
            dataInfo.priority = message.priority;
            dataInfo.level = message.level;
            dataInfo.repeat = message.repeat;
            dataInfo.extra = message.extra;
            dataInfo.enabled = message.enabled;
            dataInfo.duration = message.duration;
            this.voiceBroadcaster.playVoice(dataInfo);
            HawaiiUtils.logEvent("SDK语音播报回调", dataInfo.text);
        }
    }

    @Override
    public void setNaviMode(int level) {
        NaviEngine3 traceEngine = this.getEngineOrNull();
        if (traceEngine != null) {
            if (level == 1) {
                traceEngine.playVoiceType(RGTemporaryVoiceTypeEnum.TemporaryVoice_Location_VDR);
            } else if (level == 2) {
                traceEngine.playVoiceType(RGTemporaryVoiceTypeEnum.TemporaryVoice_Location_Weak);
            }

        }
    }

    @Override
    public void setRouteInfos(List<RouteJson> lr2) {
        try {
            if (lr2 == null || lr2.size() <= 0) {
                return;
            }

            // LaneType is created lazily on the first non-empty call and reused afterwards.
            if (this.cameraController == null) {
                this.cameraController = new LaneType();
            }

            List<LineItem> temp = new ArrayList();
            Iterator iterator = lr2.iterator();

            while (iterator.hasNext()) {
                RouteJson lr = (RouteJson) iterator.next();
                Route route = this.getRouteAt(Long.parseLong(lr.routeId)).route;
                LineItem it = this.cameraController.createLineItem(route, lr.events);
                temp.add(it);
            }

            Message msg = this.handler.obtainMessage();
            msg.obj = temp;
            msg.what = 1047;
            this.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addRouteInfo(RouteJson rj, long timestamp) {
        // Recorded before validation, so a rejected update still moves dataTimestamp forward.
        this.dataTimestamp = timestamp;
        if (rj == null) {
            return;
        }

        if (rj.data == null) {
            return;
        }

        if (this.currentRoute == null) {
            return;
        }

        if (rj.routeId == null) {
            return;
        }

        // Stored before the current-route check, so an id for another route still becomes
        // lastRouteId, which later decodeRouteText calls then compare.
        this.routeEventParser.lastRouteId = rj.routeId;
        if (!rj.routeId.equals(this.currentRoute.getRouteId())) {
            return;
        }

        this.configJson.data = rj.data;
        this.configJson.routeId = rj.routeId;
        RouteHolder rp = new RouteHolder();
        rp.route = this.currentRoute;
        rp.data = rj.data;
        rp.timestamp = timestamp;
        Message m = this.handler.obtainMessage();
        m.obj = rp;
        m.what = 1046;
        this.handler.sendMessage(m);
        // Events are replaced only when the update carries some; an update without events keeps
        // the earlier ones in routeEventParser and configJson.
        if (rj.events != null && rj.events.size() > 0) {
            this.routeEventParser.routeEvents.clear();
            this.routeEventParser.routeEvents.addAll(rj.events);
            this.updateTraffic(rj.events);
            this.configJson.events = rj.events;
        }

    }

    @Override
    public HashMap<Long, GuideInfo> getRouteStateMap() {
        List<Long> allIds = this.getAllRouteIds();
        if (allIds != null && allIds.size() > 0) {
            HashMap<Long, GuideInfo> otherIds = new HashMap(2);
            Iterator iterator = allIds.iterator();

            while (iterator.hasNext()) {
                Long id = (Long) iterator.next();
                if (!this.currentRoute.getRouteId().equals(String.valueOf(id))) {
                    otherIds.put(id, this.engine.queryGuideInfo(id));
                }
            }

            return otherIds;
        } else {
            return null;
        }
    }

    @Override
    public String decodeRouteText(byte[] bytes, long timestamp) {
        HWLog.d("NavigationManager", "NavigationManager.setTrafficData");
        this.dataTimestamp = timestamp;
        byte[] buff = this.routeEventParser.decodeBytes(bytes);
        if (buff == null) {
            return null;
        }

        if (this.currentRoute == null) {
            return null;
        }

        String routeId = this.routeEventParser.lastRouteId;
        if (routeId == null) {
            return null;
        }

        // The id is still returned when it belongs to another route, so a non-null result alone
        // does not show that the data was applied.
        if (!routeId.equals(this.currentRoute.getRouteId())) {
            return this.routeEventParser.lastRouteId;
        }

        this.configJson.data = buff;
        this.configJson.routeId = this.routeEventParser.lastRouteId;
        RouteHolder rp = new RouteHolder();
        rp.route = this.currentRoute;
        rp.data = buff;
        rp.timestamp = timestamp;
        Message m = this.handler.obtainMessage();
        m.obj = rp;
        m.what = 1046;
        this.handler.sendMessage(m);
        // Unlike addRouteInfo, traffic is refreshed on every accepted call, using whatever events
        // the parser already holds, even an empty list.
        this.updateTraffic(this.routeEventParser.routeEvents);
        this.configJson.data = buff;
        this.configJson.events = this.routeEventParser.routeEvents;
        this.configJson.routeId = this.routeEventParser.lastRouteId;
        return this.routeEventParser.lastRouteId;
    }

    @Override
    public void setRouteSelected(RouteProxy proxy, boolean isOffRoute) {
        HWLog.d("hw", "setRoute route:" + proxy + " isOffRoute:" + isOffRoute);
        if (proxy != null) {
            if (!isOffRoute) {
                this.lastRoute = proxy.route;
            }

            this.currentRoute = proxy.route;
            this.engine.setCurrentRoute(this.currentRoute);
            if (this.lineEvents != null) {
                this.lineEvents.clear();
            }

        }
    }

    @Override
    public Route getNavRoute() {
        return this.currentRoute;
    }

    @Override
    public void setRouteIndices(int[] mIndices) {
        // When no route or route id is current, the indices are only logged as missing and then
        // discarded.
        if (this.currentRoute == null || this.currentRoute.getRouteId() == null) {
            HWLog.d("TQR", "updateTrafficEtas=null");
        } else {
            if (this.getEngineOrNull() == null) {
                return;
            }
            // The route id must parse as a long; a non-numeric id throws NumberFormatException to
            // the caller.
            long rid = Long.parseLong(this.currentRoute.getRouteId());
            this.getEngineOrNull().updateRouteSegments(rid, mIndices);
        }
    }

    @Override
    public void setNaviListener(NaviCallback callback) {
        this.naviListener = callback;
    }

    @Override
    public void setLaneInfo(ExternalEngine it) {
        this.externalEngine = it;
    }

    /**
     * Engine-side operations; the shown code calls only the temporary-voice, voice-type and
     * route-segment methods, while the rest are for other callers.
     */
    public interface NaviEngine3 {
        void simTickCountIncrease();
        void setSimTickCountCallBack(boolean flag);

        void startSimulation(int routeId, double speed, LatLng origin, int dataSource, double simRate, LatLng destination, int[] segmentIds);
        void updateSimulationPath(LatLng origin, LatLng destination, int dataSource, double speed, int[] segmentIds);
        boolean checkRouteValid(long routeId, int segmentId);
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
        long getNextRouteId(long currentRouteId);
        int getRouteCount();
        String getSessionId();
        boolean isRouteReady();
        RouteProxy getRouteInfo(long routeId);
        int getRouteType(long routeId);
        void applyRouteData(Route route, int packLevel);
        void closeCurrentMJO();
        void setRouteTags(long routeId, List<RouteTagKey> tagList);
        void setGuidanceActive(boolean isGuiding);
        int getRouteIndex(long routeId);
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
        void feedAudioData(byte[] data, int offset, int length, int sampleRate);
        void setSoundEnabled(boolean enabled);
        void setVoiceAssistantState(int state);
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
        IndexPair queryIndexPair(LatLng from, LatLng to, LatLng current, LatLng destination);
        int getDistanceBetween(LatLng from, LatLng to);
        EnlargeResult getEnlargeResult(String name, boolean flag);
    }
}
