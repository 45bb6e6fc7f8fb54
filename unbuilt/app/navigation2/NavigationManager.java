/*
 * Connects a navigation host to a guidance engine. Host calls are forwarded to the engine, mostly
 * through getEngineOrNull behind a null guard that returns a neutral value. Engine callbacks
 * arrive in the inner EngineCallback, which repackages them as Messages posted to the shared
 * handler. Route state lives in fields such as currentRoute, trafficLines, configJson and
 * dataTimestamp, and startNavi needs currentRoute set before it refreshes the engine and reapplies
 * stored settings. Traffic segments and route traffic events are checked against currentRoute
 * before they are posted. onDestroy purges queued messages by what code and then clears the route.
 */
package app.navigation2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HawaiiUtils;
import com.didi.hawiinav.common.utils.MonitorReporter;
import com.didi.hawiinav.common.utils.NaviSettings;
import com.didi.hawiinav.core.engine.car.GuidanceCallback;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteConfig;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import app.crash.ExceptionReporter;
import app.engine.NaviEngine;
import app.guidance.Route;
import app.lane.LaneType;
import app.navi.route.RouteEventParser;
import app.navicore.NaviConfig;
import app.navicore.NavigationEventListener;
import app.navigation.GpsLocation;
import app.navigation.NavigationListener;
import app.navigation.OrderInfo;
import app.navigation.SettingsProvider;
import app.navigation.TtsListener;
import app.navigation3.GuidePoint;
import app.navigation3.NaviAction;
import app.order.OrderHolder;
import app.traffic.LineItem;
import app.trafficevent.TrafficInfomation;

import java.util.ArrayList;
import java.util.List;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import androidx.annotation.Nullable;
import com.didi.hawaii.basic.DisPlayType;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.core.engine.car.hundredfortysixrvseh_2;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfBoardingPoint;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import app.driver.DriverStatus;
import s2.ExternalEngine;
import app.guidance2.LaneData;
import app.line.NavLineItem;
import app.navdata.NavPayload;
import app.navdata.NavRequest;
import app.navdata.TrafficState;
import app.navigation.AttachResult;
import app.navigation.LaneInfo;
import app.navigation.VoiceBroadcaster;
import app.navigation3.ActionInfo;
import app.navigation3.PositionInfo;

/**
 * Implements both NavigationApi and NaviEngine2, so most public methods are overrides. Methods
 * that reach the engine through getEngineOrNull return a fallback (false, 0, -1 or null) or do
 * nothing when it yields null, and otherwise return the engine's value unchanged.
 */
public class NavigationManager implements NavigationApi, NaviEngine2 {
    public static final String TAG = "NavigationManager";

    /**
     * What code (1049 in decimal) of the message that carries a CountedRequest from
     * EngineCallback; onDestroy removes it through this constant.
     */
    public static final int MSG_REQUEST_STATUS = 0x419;
    @NonNull
    public final navi.car.host.NaviEngine naviEngine;
    public final String engineId;
    public ExternalEngine externalEngine = null;
    public NavigationListener cachedLocation = null;
    public EngineState lastEngineState = null;
    /**
     * Written only through setLastEventTime from EngineCallback.c, which widens the engine's int
     * argument to long.
     */
    public long lastEventTime;
    public ArrayList<app.line.LineItem> lineItems;
    public LaneType cameraController;
    public EngineState engineState;
    public ArrayList<NavLineItem> navLineItems;


    public final RouteEventParser routeEventParser;
    /**
     * Queue for outgoing events. Traffic results, route traffic events and most EngineCallback
     * notifications are posted here as Messages keyed by what codes, and onDestroy purges pending
     * ones by code.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler;
    /**
     * Default downloader set by setDefaultRouteDownloader. EngineCallback.h reads its doParamGet
     * result to fill the driver status route parameters and leaves them unset when this field or
     * that result is null.
     */
    public RouteDownloader routeJson;
    /**
     * Set by setRouteDownloader and kept separate from routeJson, which is the one
     * EngineCallback.h reads.
     */
    public RouteDownloader navJson;
    /**
     * Returned as-is by getNaviRoute. It is a separate field from currentRoute, which startNavi,
     * updateTraffic, setRouteTrafficEvents and getRouteStepIndex use.
     */
    public Route gpsCallbackA = null;
    /**
     * Route that startNavi hands to the engine and against which traffic segment indices and step
     * indices are checked. While it is null, startNavi reports a monitor error and returns,
     * updateTraffic does nothing, and getRouteStepIndex returns 0.
     */
    public Route currentRoute = null;
    public NavigationListener listener = null;
    public TtsListener voiceBroadcaster = null;
    /**
     * Stores only the flag passed to setKeDaXunFei; no call here reads it.
     */
    public boolean enabled = true;
    /**
     * Mirrors the last value passed to setCrossingEnlargePictureEnable, which also forwards that
     * value to the engine.
     */
    public boolean navigating;
    /**
     * Created lazily by the first updateTraffic call and then reused to parse every later segment
     * list.
     */
    public LaneType laneType;
    /**
     * Shallow copy of the last segment list updateTraffic accepted. It is stored before the index
     * check, so it is kept even when a segment is out of range. getRouteAlertList returns it, and
     * it is null until the first update.
     */
    public ArrayList<LineItem> trafficLines;
    public SettingsProvider overSpeedListener;
    /**
     * Used directly, with no null check, by the methods that name it (listener, location, guide
     * info, route index, refresh, stop, pass point mode, play priority). The guarded methods go
     * through getEngineOrNull instead.
     */
    @NonNull
    public final NaviEngine engine;
    /**
     * Re-sent with dataTimestamp to addRouteInfo each time startNavi runs, but only when it is
     * non-null.
     */
    public RouteConfig configJson;
    public long dataTimestamp;

    /**
     * Plain holder pairing a route with raw payload bytes and a time value; it has no behaviour of
     * its own.
     */
    public static class RouteData {
        public byte[] payload;
        public long timeMs;
        public Route route;

        public RouteData() {}
    }


    public void addListener(@NonNull NavigationEventListener listener) {
        // Hands the listener straight to the engine field, so no getEngineOrNull guard applies
        // here.
        engine.setEventListener(listener);
    }

    @Override
    public void onDestroy() {
        // Drops queued messages by what code before the route is cleared, so they are not handled
        // afterwards. Only the codes listed here are purged. A repeated code does no harm because
        // removeMessages on a code with nothing queued does nothing.
        handler.removeMessages(1001);
        handler.removeMessages(1002);
        handler.removeMessages(1003);
        handler.removeMessages(1004);
        handler.removeMessages(1005);
        handler.removeMessages(1006);
        handler.removeMessages(1007);
        handler.removeMessages(1008);
        handler.removeMessages(1009);
        handler.removeMessages(1010);
        handler.removeMessages(1011);
        handler.removeMessages(1012);
        handler.removeMessages(1013);
        handler.removeMessages(1014);
        handler.removeMessages(1015);
        handler.removeMessages(1048);
        handler.removeMessages(MSG_REQUEST_STATUS);
        handler.removeMessages(2021);
        handler.removeMessages(1018);
        handler.removeMessages(1019);
        handler.removeMessages(1020);
        handler.removeMessages(1021);
        handler.removeMessages(1022);
        handler.removeMessages(1024);
        handler.removeMessages(1025);
        handler.removeMessages(1026);
        handler.removeMessages(1029);
        handler.removeMessages(1030);
        handler.removeMessages(1033);
        handler.removeMessages(1035);
        handler.removeMessages(1036);
        handler.removeMessages(1037);
        handler.removeMessages(1038);
        handler.removeMessages(4001);
        handler.removeMessages(5001);
        handler.removeMessages(5002);
        handler.removeMessages(5003);
        handler.removeMessages(5012);
        handler.removeMessages(5013);
        handler.removeMessages(6001);
        handler.removeMessages(6002);
        handler.removeMessages(2002);
        handler.removeMessages(1039);
        handler.removeMessages(1040);
        handler.removeMessages(1041);
        handler.removeMessages(1042);
        handler.removeMessages(1043);
        handler.removeMessages(1044);
        handler.removeMessages(1045);
        handler.removeMessages(5004);
        handler.removeMessages(5005);
        handler.removeMessages(5006);
        handler.removeMessages(6001);
        handler.removeMessages(6002);
        handler.removeMessages(6003);
        handler.removeMessages(6004);
        handler.removeMessages(6005);
        handler.removeMessages(6006);
        handler.removeMessages(6007);
        handler.removeMessages(6008);
        handler.removeMessages(6009);
        handler.removeMessages(6010);
        handler.removeMessages(6011);
        handler.removeMessages(6012);
        handler.removeMessages(6013);
        handler.removeMessages(6014);
        handler.removeMessages(6015);
        handler.removeMessages(7001);
        handler.removeMessages(7002);
        handler.removeMessages(1046);
        handler.removeMessages(1047);
        handler.removeMessages(6016);
        handler.removeMessages(6017);
        handler.removeMessages(6018);
        handler.removeMessages(6019);
        handler.removeMessages(6020);
        handler.removeMessages(6021);
        handler.removeMessages(6022);
        handler.removeMessages(6024);
        handler.removeMessages(6023);
        handler.removeMessages(6025);
        handler.removeMessages(6026);
        handler.removeMessages(6027);
        handler.removeMessages(6028);
        handler.removeMessages(6029);
        handler.removeMessages(6030);
        handler.removeMessages(6031);
        handler.removeMessages(6032);
        handler.removeMessages(6033);
        handler.removeMessages(6035);
        // Runs only after the queue purge above, so queued events for the old route are already
        // gone when the route is cleared.
        clearRoute();
    }

    @Override
    public void onLocationChanged(GpsLocation location, int targetId, String routeId) {
        // Location updates go to the engine field with the target and route ids unchanged and
        // without a null guard.
        engine.onLocationChanged(location, targetId, routeId);
    }

    @Override
    public boolean playMannalVoice() {
        // Same pattern as the other guarded calls: the first lookup only tests for an engine, and
        // a second lookup makes the call. With no engine the result is false.
        if (getEngineOrNull() == null) {
            return false;
        }
        return getEngineOrNull().playMannalVoice();
    }

    /**
     * Synchronized on this manager, like the other synchronized engine calls here. The value goes
     * to the engine's setTrafficLevel and is dropped when there is no engine. applyStoredSettings
     * calls this with the first stored value.
     */
    public synchronized void setVolume(final int volume) {
        if (getEngineOrNull() == null) {
            return;
        }
        getEngineOrNull().setTrafficLevel(volume);

    }

    /**
     * The second stored setting ends up in the engine's setSpeedLimit. Nothing happens when there
     * is no engine.
     */
    public synchronized void setSecondaryVolume(final int sVolume) {
        if (getEngineOrNull() == null) {
            return;
        }
        getEngineOrNull().setSpeedLimit(sVolume);

    }

    @Override
    public long getRouteDuration(long routeId) {
        // Yields 0 when no engine is available; otherwise the engine's getNextRouteId result for
        // routeId is returned as is.
        if (getEngineOrNull() == null) {
            return 0L;
        }

        return getEngineOrNull().getNextRouteId(routeId);
    }

    @Override
    public synchronized int getRouteSectionCount(long routeId) {
        // -1 signals that no engine is available; otherwise the engine's getRouteProgress value is
        // returned.
        if (getEngineOrNull() == null) {
            return -1;
        }
        return getEngineOrNull().getRouteProgress(routeId);
    }

    @Override
    public int getVoiceIndex(int notifyIndex) {
        if (getEngineOrNull() == null) {
            return -1;
        }
        return getEngineOrNull().getVoiceIndex(notifyIndex);
    }

    @Override
    public int getRouteTrafficCount(long routeId) {
        // 0 when no engine is available; otherwise the engine's getRemainDistance value for the
        // route.
        if (getEngineOrNull() == null) {
            return 0;
        }
        return getEngineOrNull().getRemainDistance(routeId);
    }

    @Override
    public GuidePoint getRouteDetail(long id) {
        // Queries the engine field directly, with no getEngineOrNull fallback.
        return engine.queryGuideInfo(id);
    }

    @Override
    public String getNaviDataString() {
        // Null when no engine is available; otherwise the engine's session id string.
        if (getEngineOrNull() == null) {
            return null;
        }
        return getEngineOrNull().getSessionId();
    }

    /**
     * 设置路线上的交通事件
     */
    @Override
    public void setRouteTrafficEvents(List<TrafficEventRoutePoint> trafficEventLists) {
        // Proceeds only for a non-null, non-empty list and a current route whose id is non-empty;
        // otherwise nothing is posted.
        if (trafficEventLists != null && trafficEventLists.size() > 0
                && getCurrentRoute() != null
                && !TextUtils.isEmpty(getCurrentRoute().getRouteId())) {
            // Builds two parallel lists in input order: event ids for code 1044, and
            // TrafficInfomation entries for code 6016, each made hidden through setVisible(false).
            // For three points, both messages carry three entries in the same order.
            ArrayList<Long> trafficEvent = new ArrayList<>();
            ArrayList<TrafficInfomation> trafficInfomations = new ArrayList<>();
            for (int i = 0; i < trafficEventLists.size(); i++) {
                TrafficEventRoutePoint point = trafficEventLists.get(i);
                trafficEvent.add(point.eventId);
                TrafficInfomation trafficInfomation = new TrafficInfomation(point.eventId,
                        point.mSubId, point.mType, true, point.pos);
                trafficInfomation.setVisible(false);
                trafficInfomations.add(trafficInfomation);
            }
            // Both messages go to the same handler and are sent back to back, so 1044 is queued
            // ahead of 6016.
            Message msg = handler.obtainMessage();
            msg.obj = trafficEvent;
            msg.what = 1044;
            handler.sendMessage(msg);

            Message msgTrafficInfo = handler.obtainMessage();
            msgTrafficInfo.obj = trafficInfomations;
            msgTrafficInfo.what = 6016;
            handler.sendMessage(msgTrafficInfo);

        }

    }

    @Override
    public void setDynamicRouteState(boolean isSuccess) {
        if (getEngineOrNull() == null) {
            return;
        }
        getEngineOrNull().setDynamicRouteState(isSuccess);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean isOpposite) {
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean z) {
        // The flag is kept locally in navigating and also handed to the engine field, which has no
        // null guard.
        navigating = z;
        engine.setCrossingEnlargePictureEnable(z);
    }

    @Override
    public void setTrafficDialogState(long routeId, boolean state) {
        if (getEngineOrNull() == null) {
            return;
        }
        getEngineOrNull().setTrafficDialogState(routeId, state);
    }

    /**
     * 设置模拟导航下的gps点tick的增加
     */
    @Override
    public void simTickCountIncrease() {
        if (getEngineOrNull() == null) {
            return;
        }
        getEngineOrNull().simTickCountIncrease();
    }

    /**
     * 是否需要提高导航语音优先级
     */
    @Override
    public void setNeedIncreasePlayPriority(boolean isNeedIncrease) {
        // Passed straight to the engine field, whether or not getEngineOrNull would return an
        // engine.
        engine.setNeedIncreasePlayPriority(isNeedIncrease);
    }

    @Override
    public void setSimTickCountCallBack(boolean keepTickCount) {
        if (getEngineOrNull() == null) {
            return;
        }
        getEngineOrNull().setSimTickCountCallBack(keepTickCount);
    }

    @Override
    public void setMp3PkgDirName(String packageDirName) {
        if (getEngineOrNull() == null) {
            return;
        }
        getEngineOrNull().setMp3PkgDirName(packageDirName);
    }

    @Override
    public void setNGVoicePlayMode(int mode) {
        if (getEngineOrNull() == null) {
            return;
        }
        getEngineOrNull().setNGVoicePlayMode(mode);
    }

    @Override
    public synchronized int getRouteIndexOf(Route route) {
        // Synchronized like the other route queries and delegated without a null guard.
        return engine.getRouteIndex(route);
    }

    /**
     * 根据路况分段生成路况结果，校验分段下标后通过 handler 分发
     */
    public final void updateTraffic(ArrayList<LineItem> traffics) {
        // Without a current route id or a segment list, nothing is stored or posted.
        if (currentRoute == null || currentRoute.getRouteId() == null || traffics == null) {
            return;
        }

        try {
            // 拷贝一份备用
            trafficLines = (ArrayList<LineItem>) traffics.clone();
            if (laneType == null) {
                laneType = new LaneType();
            }
            // Parses the full list, whatever the index check below finds.
            LaneType.TrafficResult trafficResult = laneType.parse(currentRoute, traffics);
            // Stays true unless some segment's start or end index goes past the last path point
            // index.
            boolean checkTrafficIndex = true;
            NavigationTrafficResult navigationTrafficResult = new NavigationTrafficResult();
            navigationTrafficResult.routeId = currentRoute.getRouteId();
            for (int i = 0; i < traffics.size(); i++) {
                NavigationTrafficResult.NavigationTraffic navigationTraffic = new NavigationTrafficResult.NavigationTraffic();
                navigationTraffic.color = traffics.get(i).color;
                navigationTraffic.status = traffics.get(i).status;
                navigationTraffic.startCoorIndex = traffics.get(i).startCoorIndex;
                navigationTraffic.endCoorIndex = traffics.get(i).endCoorIndex;

                HWLog.info("nav", "traffic " + i + ": color="+ navigationTraffic.color + "" + "|| status ="
                        + navigationTraffic.status + " ||startCoorIndex=" + navigationTraffic.startCoorIndex
                        + " ||endCoorIndex=" + navigationTraffic.endCoorIndex);
                // Example: with 10 path points the last valid index is 9. A segment with
                // startCoorIndex 3 and endCoorIndex 10 fails here, the loop stops, later segments
                // are not added, and the 1041 report is not sent.
                if (navigationTraffic.startCoorIndex > currentRoute.pathPoints.size() - 1 || navigationTraffic.endCoorIndex > currentRoute.pathPoints.size() - 1) {
                    HWLog.info("nav", "traffic update error");
                    checkTrafficIndex = false;
                    break;
                }
                // Shape offsets are copied only for segments that passed the index check.
                navigationTraffic.startShapeOffset = traffics.get(i).startShapeOffset;
                navigationTraffic.endShapeOffset = traffics.get(i).endShapeOffset;
                navigationTrafficResult.navigationTraffics.add(navigationTraffic);
            }

            // Nothing is posted when parsing gave no result or no segments.
            if (trafficResult == null || trafficResult.segments == null || currentRoute == null || currentRoute.getRouteId() == null) {
                return;
            }

            // Route events from the parser are attached to the parsed result before it is posted.
            if (routeEventParser != null) {
                trafficResult.routeEvents = routeEventParser.routeEvents;
            }
            // Code 1025 is posted whenever parsing succeeded, even if the index check failed.
            Message msg1 = handler.obtainMessage();
            msg1.obj = trafficResult;
            msg1.what = 1025;
            handler.sendMessage(msg1);
            // Code 1041 goes out only when every segment passed the index check, so its list
            // matches the input in length and order.
            if (checkTrafficIndex) {
                // 上报拥堵检查结果
                Message msgTraffic = handler.obtainMessage();
                msgTraffic.obj = navigationTrafficResult;
                msgTraffic.what = 1041;
                handler.sendMessage(msgTraffic);
            }

            // Records a fixed trace marker for this refresh.
            HawaiiUtils.trace("\u5f69\u8679\u86af\u8693\u5237\u65b0");
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    @Override
    public synchronized void pushAudioData(byte[] audioData, int channel, int format, int sample) {
        if (getEngineOrNull() == null) {
            return;
        }
        getEngineOrNull().feedAudioData(audioData, channel, format, sample);
    }

    public void applyStoredSettings() {
        // The array must hold at least two entries. Only positive values are applied, so {0, 3}
        // skips setVolume and calls setSecondaryVolume(3).
        int[] volume = NaviSettings.getVolumeSettings();
        if (volume[0] > 0) {
            setVolume(volume[0]);
        }
        if (volume[1] > 0) {
            setSecondaryVolume(volume[1]);
        }
    }


    @Override
    public void startNavi() {
        HWLog.info("hw", "startNavi");
        // A null currentRoute makes startNavi a no-op apart from the error report.
        if (currentRoute == null) {
            MonitorReporter.reportError("NavigationManager:this.naviRouteCurrent == null");
            return;
        }

        // Order: the route goes to the engine first, then the stored volumes are applied, then the
        // saved route config is re-added with its timestamp.
        engine.refreshRoute(currentRoute);
        applyStoredSettings();
        if (configJson != null) {
            addRouteInfo(configJson, dataTimestamp);
        }
    }

    @Override
    public void stopNavi() {
        HWLog.info("hw","stopNavi");
        // Stops through the engine field without a null guard.
        engine.stopNavi();

    }


    @Override
    public Route getNaviRoute() {
        // Returns gpsCallbackA, not currentRoute.
        return gpsCallbackA;
    }


    @Override
    public void setKeDaXunFei(boolean supportKeDaXunFeiType) {
        this.enabled = supportKeDaXunFeiType;
    }

    @Override
    public void setVoiceAssistantState(int state) {
        if (getEngineOrNull() == null) {
            return;
        }
        getEngineOrNull().setVoiceAssistantState(state);

    }


    @Override
    public void navPushData(int type, String data) {
        if (getEngineOrNull() == null) {
            return;
        }
        getEngineOrNull().navPushData(type, data);
    }

    @Override
    public boolean setDayNight(boolean isDay) {
        if (getEngineOrNull() == null) {
            return false;
        }
        return getEngineOrNull().setDayNight(isDay);
    }

    @Override
    public void setRouteDownloader(RouteDownloader downloader) {
        this.navJson = downloader;
    }

    @Override
    public void setDefaultRouteDownloader(RouteDownloader downloader) {
        this.routeJson = downloader;
    }

    @Override
    public void setDidiDriverPhoneNumber(String phone) {
        // Stored in static NaviConfig, so the value is shared by every manager instance, not only
        // this one.
        NaviConfig.driverPhoneNumber = phone;
    }

    @Override
    public void setTtsListener(TtsListener ttsListener) {
        this.voiceBroadcaster = ttsListener;
        // init runs on each non-null listener passed in; passing null only clears the field.
        if (ttsListener != null) {
            ttsListener.init();
        }
    }

    @Override
    public void setDidiOrder(OrderInfo order) {
        // Written to a static holder, so the order is shared across instances.
        OrderHolder.order = order;
    }

    @Override
    public void setNaviTag(String tag) {
        // Static like the phone number and debug flag, so the last caller's value wins for all
        // instances.
        NaviConfig.naviTag = tag;
    }

    @Override
    public void setDebug(boolean isDebug) {
        NaviConfig.debug = isDebug;
    }


    @Override
    public void setOverSpeedListener(SettingsProvider provider) {
        this.overSpeedListener = provider;
    }


    @Override
    public void sendActionToNG(int action) {
        if (getEngineOrNull() == null) {
            return;
        }
        getEngineOrNull().sendActionToNG(action);
    }

    @Override
    public void setPassPointNavMode(int navMode) {
        // Forwarded to the engine field without a null guard.
        engine.setPassPointNavMode(navMode);

    }


    @Override
    public void setRouteChangeListener(NavigationListener listener) {
        this.listener = listener;
    }


    @Override
    public int getRouteStepIndex(int id, LatLng naviLatLng) {
        // id must be non-negative. Returns 0 with no route or when id is past the last point, and
        // -1 when the point or the argument is null or no engine is available.
        if (currentRoute == null || currentRoute.pathPoints.size() <= id) {
            return 0;
        }
        // The engine compares this stored route point with the given position to produce the
        // index.
        LatLng startP = currentRoute.pathPoints.get(id);
        if (startP == null || naviLatLng == null) {
            return -1;
        }
        if (getEngineOrNull() == null) {
            return -1;
        }

        return getEngineOrNull().getPointIndex(startP,naviLatLng);
    }

    @Override
    public ArrayList<LineItem> getRouteAlertList() {
        // Returns the stored list itself, not a new copy, so callers share it with later reads.
        return trafficLines;
    }

    /**
     * Plain holder with the same shape as RouteData; no code shown here reads or writes it.
     */
    public static class RouteHolder {
        public Route route;
        public long timestamp;
        public byte[] data;

        public RouteHolder() {}
    }


    /**
     * Non-static inner holder pairing lane info with the state index that EngineCallback.B
     * received; it travels as the obj of code 1048.
     */
    public class LaneHolder {
        public LaneInfo lane;
        public int laneIndex;
    }

    /**
     * Pairs an engine request with its status count so both travel in one MSG_REQUEST_STATUS
     * message.
     */
    public class CountedRequest {
        public NavRequest request;
        public int count;
    }

    /**
     * 引擎回调封装
     */
    public class EngineCallback implements GuidanceCallback, hundredfortysixrvseh_2 {
        /**
         * Turns engine callbacks into handler messages so consumers receive them on the handler's
         * looper. The position, action and route id fields below are read by refreshRoute to
         * re-send route state.
         */
        public GuidePoint currentPos;
        public NaviAction action;

        public String routeId;
        public PositionInfo lastPosition;
        public PositionInfo currentPosition;
        public ActionInfo actionInfo;

        /**
         * Builds lane info including a bitmap icon from the voice controller and posts it as code
         * 1012; roundId is not used.
         */
        @Override
        public void A(String roundId, LaneData laneData) {
            final LaneInfo laneInfo = new LaneInfo();
            laneInfo.lastPosition = laneData.flag;
            laneInfo.arrowText = laneData.arrow;
            // When the arrow text is null, arrowTextLength keeps its default value.
            if (laneInfo.arrowText != null) {
                laneInfo.arrowTextLength = laneInfo.arrowText.length();
            }
            laneInfo.laneWidth = laneData.emptyCount;
            laneInfo.laneTime = laneData.linkId;
            laneInfo.lanePoint = new LatLng(laneData.point);
            laneInfo.laneIndex = laneData.startIndex;
            laneInfo.laneIcon = NavigationManager.getVoiceController(NavigationManager.this).buildLaneBitmap(laneData);
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.obj = laneInfo;
            msg.what = 1012;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void B(int i, LaneData laneData) {
            final LaneInfo laneInfo = new LaneInfo();
            laneInfo.lastPosition = laneData.flag;
            laneInfo.arrowText = laneData.arrow;
            laneInfo.arrowTextLength = laneInfo.arrowText != null ? laneInfo.arrowText.length() : 0;
            laneInfo.laneWidth = laneData.emptyCount;
            laneInfo.laneTime = laneData.linkId;
            laneInfo.lanePoint = new LatLng(laneData.point);
            laneInfo.laneIndex = laneData.startIndex;
            laneInfo.laneIcon = null;
            laneInfo.lineItems = laneData.lineItems;
            laneInfo.arrowIconName = laneData.arrowIconName;
            laneInfo.laneIconName = laneData.laneIconName;
            // Flags take the integer value of the SWIG-bound recommend state enum.
            laneInfo.laneFlags = laneData.recommendState.swigValue();
            HWLog.i("LaneLine", "state:" + i + " " + laneInfo.toString());
            LaneHolder holder = new LaneHolder();
            holder.laneIndex = i;
            holder.lane = laneInfo;
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 1048;
            msg.obj = holder;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void C(long i, String n) {
            long tmpI = i;
            String tmpN = n;
            HWLog.i("ENGINE","continuousTurn i="+i+", n="+n);
            if(i == 0) {
                tmpI = -1;
            } else if(TextUtils.isEmpty(n)) {
                tmpN = "无名路";
            }
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            Bundle b = new Bundle();
            b.putLong("index", tmpI);
            b.putString("roadName", tmpN);
            msg.setData(b);
            msg.what = 1003;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void D(String s) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 1015;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void E(String roundId, String text) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 1033;
            msg.obj = text;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        /**
         * Re-sends state only when routeId is non-empty and equal to the current route's id.
         */
        public void refreshRoute() {

            // Reads currentRoute once into a local so the checks and the later use see the same
            // route.
            final Route route = currentRoute;
            if (StringUtil.isEmpty(routeId)
                    || route == null
                    || !routeId.equals(route.getRouteId())) {
                return;
            }
            final PositionInfo xCurrentPosition = currentPosition;
            final ActionInfo xActionInfo = actionInfo;
            // updateRouteState needs both a current position and an action; if either is missing,
            // this step is skipped.
            if (xCurrentPosition != null && xActionInfo != null) {
                updateRouteState(routeId, xCurrentPosition, xActionInfo, false);
            }


            // Without a valid attach on the current position, report the last known one
            if ((currentPosition == null || !currentPosition.validAttach)
                    && lastPosition != null) {
                // The fallback attach result is built entirely from lastPosition. Both matchIndex
                // and originalPrePointIndex take its segmentIndex, and velocity takes its
                // lateralOffset.
                final AttachResult attachResult = new AttachResult();
                attachResult.rawPoint = new LatLng(lastPosition.rawPoint);
                attachResult.originPoint = new LatLng(lastPosition.snapPoint);
                attachResult.direction = lastPosition.direction;
                attachResult.isValidAttach = lastPosition.validAttach;
                attachResult.matchedPoint = new LatLng(lastPosition.matchedPoint);
                attachResult.matchIndex = lastPosition.segmentIndex;
                attachResult.velocity = lastPosition.lateralOffset;
                attachResult.originalPrePointIndex = lastPosition.segmentIndex;
                // Checks the id again against the same local route before code 4001 is posted.
                if (StringUtil.isEmpty(routeId)
                        || !routeId.equals(route.getRouteId())) {
                    return;
                }
                final Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
                msg.obj = attachResult;
                msg.what = 4001;
                NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
            }
        }

        @Override
        public void a(DriverYawReason reason) {
            Message message = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            message.what = 4003;
            message.obj = reason;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void g(boolean isShow, int roadType, int confidence) {
            Message message = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            message.what = 4002;
            ParallelRoadInfo info = new ParallelRoadInfo();
            info.setShow(isShow);
            info.setRoadType(roadType);
            info.setConfidence(confidence);
            message.obj = info;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void b(String s, byte[] bytes, boolean b) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage(6033);
            msg.obj = Pair.create(bytes, s);
            msg.arg1 = b ? 1 : 0;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void c(String s, int i) {
            NavigationManager.setLastEventTime(NavigationManager.this, i);
        }

        @Nullable
        @Override
        public DriverStatus h() {
            DriverStatus driverStatus = new DriverStatus();
            if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                driverStatus.laneStatus = NavigationManager.getEngineCallback(NavigationManager.this).getLaneStatus();
            }
            if (NavigationManager.getRouteJson(NavigationManager.this) != null) {
                final DriverRouteParamReq driverRouteParamReq = NavigationManager.getRouteJson(NavigationManager.this).doParamGet();
                if (driverRouteParamReq != null) {
                    driverStatus.routeParamA = driverRouteParamReq.hundredfortysixshtdnzvw;
                    driverStatus.routeParamB = driverRouteParamReq.hundredfortysixvfqscxo;
                }
            }
            return driverStatus;
        }

        @Override
        public void d(@NonNull ClickBlockBubbleParam clickBlockBubbleParam) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.obj = clickBlockBubbleParam;
            msg.what = 6020;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void e(boolean isTrafficOpen, TrafficState trafficState) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.obj = trafficState;
            msg.arg1 = isTrafficOpen ? 1 : 0;
            msg.what = 6029;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void f(app.line.LineItem item, int value) {
        }


        @Override
        public void hundredfortysixaiygd(boolean isTrafficOpen) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 6004;
            msg.obj = isTrafficOpen;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixebeuzzxc() {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 6008;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixexibln(@Nullable NavTrafficSectionSegments segments) {

            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 6022;
            msg.obj = segments;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixfsebrivbc(NavLostVoicesInfo navLostVoicesInfo) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 6024;
            msg.obj = navLostVoicesInfo;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixcnqgxnaae(boolean isRouteInRemoveState) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 6027;
            msg.obj = isRouteInRemoveState;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixbeyxnenp(TrafficEventRoutePoint trafficEventRoutePoint) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 6009;
            msg.obj = trafficEventRoutePoint;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixdbtpudm() {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage(5012);
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixdiuldr(boolean routeValid, String spReason) {
            NavPayload payload = new NavPayload(spReason, routeValid);
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage(6017, payload);
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixcbqpdmuw(int hint, String now) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 5006;
            msg.arg1 = hint;
            msg.obj = now;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixgcpxzktgj() {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 1040;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixfubhhzs() {
            NavigationManager.getHandler(NavigationManager.this).sendEmptyMessage(5005);
        }

        @Override
        public void hundredfortysixfyopc(NavRequest req, @DisPlayType.StatusType int count) {
            CountedRequest countedRequest = new CountedRequest();
            countedRequest.count = count;
            countedRequest.request = req;
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = MSG_REQUEST_STATUS;
            msg.obj = countedRequest;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixgjrgdkpl(String guide) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.obj = guide;
            msg.what = 1037;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixhrveua(@Nullable String panoId, @Nullable Drawable drawable) {
            StreetViewOfBoardingPoint streetViewOfBoardingPoint = new StreetViewOfBoardingPoint(panoId, drawable);
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage(6030, streetViewOfBoardingPoint);
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }
    }

    /**
     * Static accessors that EngineCallback uses through NavigationManager.this. They read the
     * field at call time, so a replaced handler is picked up.
     */
    static Handler getHandler(NavigationManager manager) {
        return manager.handler;
    }

    /**
     * Stores the value given by EngineCallback.c; no other code shown here writes lastEventTime.
     */
    static void setLastEventTime(NavigationManager manager, long time) {
        manager.lastEventTime = time;
    }

    /**
     * Lets EngineCallback.h read the default downloader at call time, so a later
     * setDefaultRouteDownloader takes effect.
     */
    static RouteDownloader getRouteJson(NavigationManager manager) {
        return manager.routeJson;
    }
}
