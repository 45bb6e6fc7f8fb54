/*
 * Wraps a navigation engine for the app. The constructor picks one of two engine implementations
 * by a settings switch, hands it the navigation flag, a route view and a route callback, then
 * initializes networking and environment info. Query and setter methods mostly delegate to
 * naviEngine or to the inner engine from getEngineOrNull, falling back to -1, 0, null or false, or
 * doing nothing, when that inner engine is absent. Engine events arrive as Message objects on the
 * handler, whose what code fixes the payload type and which listeners hear it. currentRoute and
 * pendingRoute are shared route state, partly reset by clearRouteState.
 */
package navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import navi.car.host.NaviEngine;
import s2.ExternalEngine;
import app.guidance.Route;
import lane.LaneType;
import lines.LaneItem;
import lines.LineItem;
import navcore.DisplayOptions;
import navcore.NavigationInfo;
import app.navigation.NavigationListener;
import app.navigation.SettingsProvider;
import app.navi.route.RouteEventParser;

import java.util.ArrayList;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Message;
import android.util.Pair;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.core.engine.car.CarEngine;
import com.didi.hawiinav.core.engine.car.EngineConfig;
import com.didi.hawiinav.core.engine.car.EnlargeCalculator;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.core.element.StreetViewOfBoardingPoint;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.ConfigJson;
import com.didi.navi.outer.json.RouteJson;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import app.navi2.GeoPoint2;
import guide.GuideInfo;
import guide.HighwayInfo;
import guide.Marker;
import guide.RenderConfig;
import guide.RouteResult;
import host.HostConfig;
import lineitems.TrafficLineItem;
import app.map.util.MapHelper;
import marker.MarkerOptions;
import mission.MissionShowInfo;
import navengine.CarHost;
import navi.car.host.NaviDataHelper;
import navi.car.host.NavigationEngineWrapper;
import navmodel.ChargeInfo;
import navmodel.NavNotice;
import navmodel.NavRequest;
import navmodel.NavUpdate;
import app.quanotor.QuanoTorEvent;
import stats.EnvInfo;
import tmc.TmcInfo;
import java.util.HashMap;
import java.util.List;
import com.didi.hawaii.basic.DisPlayType;
import com.didi.hawiinav.core.engine.car.CarEngineConfig;
import com.didi.hawiinav.core.enlarge.EnlargeMapManager;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.ConfigDownloader;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficSectionJson;
import callback.RouteHints;
import callback.TrafficCallback;
import callback.VoiceBroadcaster;
import flag.NaviDestinationHolder;
import flag.NaviFlag;
import app.guidance2.RouteGuidanceJniWrapper;
import host.NaviEngineHost;
import line.RouteLineItem;
import report.ExceptionReporter;
import routeinfo.MatchedRouteInfo;
import status.NaviStatus;
import map.route.model.RemainTrafficInfo;

/**
 * 类说明 导航管理类
 */
public class NavigationManager implements NaviEngine2 {
    public static final String TAG = "NavigationManager";
    public static final int MSG_CLEAR_ROUTE = 1048;
    public static final int MSG_REFRESH_ROUTE = 1049;
    public String engineId;
    /**
     * Fixed once by the constructor: a CarEngine over a NaviDataHelper when the settings switch is
     * on, else a NavigationEngineWrapper. Some methods call it directly, while others go through
     * getEngineOrNull to reach the engine it currently holds, which may be null.
     */
    public final NaviEngine naviEngine;
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    @NonNull
    public final RouteEventParser routeEventParser;
    public Context context;
    public SettingsProvider settingsProvider;
    public RouteBinder routeBinder;
    /**
     * The route whose id string getRouteUpdateId falls back to. While it is null,
     * getRouteUpdateId, getRouteStartTime and getRouteTimeStamp return 0, and clearRouteState sets
     * it back to null.
     */
    public Route currentRoute = null;
    /**
     * Gate for message 1025: a traffic result is applied only when its route id equals this
     * route's id, so while this is null or its id is null every such result is dropped.
     */
    public Route pendingRoute = null;
    /**
     * Read into a local once by notifySpaceTime before its null check and call.
     */
    public NavigationListener listener = null;
    public ExternalEngine externalEngine = null;
    public NavigationListener secondaryListener = null;
    public NavigationCallback routeCallback = null;
    public NavigationCallback navCallback;
    public NavigationInfo navigationInfo = null;
    public boolean navigating;
    public boolean enabled = true;
    public com.didi.navi.outer.json.ConfigJson configJson;
    /**
     * getRouteDownloader returns this when it is set and falls back to routeJson otherwise.
     */
    public com.didi.navi.outer.json.RouteJson navJson;
    public com.didi.navi.outer.json.RouteJson routeJson;
    public LaneBitmapBuilder laneBitmapBuilder;
    public DisplayOptions displayOptions;
    public LaneType laneType;
    public long lastTickMillis;
    public long elapsedMillis;
    public ArrayList<LineItem> lineItems;
    public ArrayList<LaneItem> laneItems;
    public long dataTimestamp;


    public static final String LOG_TAG = "NavigationManager";
    public static final int MSG_LANE_INFO = 1048;
    public static final int MSG_PENDING_ROUTE = 1049;

    public final String tag = "[p0]";

    /**
     * Cleared to null by clearRouteState together with currentRoute.
     */
    public Route gpsCallbackA = null;
    /**
     * Holds whatever listener setRouteHandler last received; that method only stores it and does
     * not pass it to the engine.
     */
    public NavigationListener cachedLocation = null;
    public Marker overlayHost = null;

    @Nullable
    public final LaneRenderer laneRenderer;
    public boolean running;
    public ArrayList<TrafficLineItem> trafficLines = null;
    public RenderConfig overlayConfig = null;


    /**
     * Handed to the engine as its route callback in the constructor. Because it is a field
     * initializer it already exists when the constructor body runs. Its one method fans a single
     * engine state out to three listeners.
     */
    public RouteCallback engineCallback = new RouteCallback() {
        @Override
        public void onEngineStatus(EnlargeCalculator.EnlargeState enlargeState) {
            HWLog.log("hw", "onOffRoute");

            // Each listener is fetched again for the call after its null check. The voice and
            // distance listeners receive only the state's reason through onOffRoute, while the
            // output listener receives the whole state object through onEngineStatus.
            if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                NavigationManager.getVoiceListener(NavigationManager.this).onOffRoute(enlargeState.reason);
            }
            if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                NavigationManager.getDistanceListener(NavigationManager.this).onOffRoute(enlargeState.reason);
            }
            if (NavigationManager.getOutputListener(NavigationManager.this) != null) {
                NavigationManager.getOutputListener(NavigationManager.this).onEngineStatus(enlargeState);
            }

        }
    };


    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds this manager and every case in handleMessage runs on that thread. The sender
     * must put in msg.obj the type that the matching case casts to, or the cast throws on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null message is dropped before the switch reads msg.what.
            if (msg == null) {
                return;
            }

            // Codes fall in blocks: 1001 to 1049, 2001 and 2002, 4001 to 4003, 5001 to 5013, 6001
            // to 6035, and 7001 and 7002. Where both listeners are told, the voice listener is
            // called before the distance listener, and each is skipped when its getter returns
            // null.
            switch (msg.what) {
                case 1001:
                    RouteRequest request = (RouteRequest) msg.obj;
                    if (request.route.valid && request.route.routeData
                            != null) {
                        long delayTime =
                                HWSystem.currentTime() - request.route.createTime;
                        if (delayTime
                                > com.didi.hawiinav.common.utils.NaviSettings.getGpsBlockThreshold()) {
                            HWLog.log("GPSBlock", "Spend more than " + delayTime);
                            reportDelay(2, delayTime);
                        }
                    }
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        NavigationManager.getEngineCallback(NavigationManager.this).checkRoute(request.route, request.data,
                                request.routeId);
                    } else {
                        HWLog.log("navsdk",
                                "checkroute-----mInternalOverlayCallback==null");
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onRouteChecked("", request.route, request.data);

                    }

                    break;
                case 1003:
                    // The road-name update comes in a Bundle. By the Android Bundle contract a
                    // missing index key reads as 0 and a missing roadName key as null, and both
                    // values are passed on as they are.
                    BaseBundle bundle = msg.getData();

                    long m = (Long) bundle.getLong("index");
                    String u = bundle.getString("roadName");
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onRoadNameChanged(m, u);
                    }

                    break;
                case 1004:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        // arg1 and the long array stored under the sections key go to both
                        // listeners. The array is read from the bundle separately for each call.
                        NavigationManager.getVoiceListener(NavigationManager.this).onSectionsUpdate("", msg.arg1,
                                msg.getData().getLongArray("sections"));
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onSectionsUpdate("",  msg.arg1,
                                msg.getData().getLongArray("sections"));
                    }
                    break;
                case 1005:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        // msg.obj must be a String or null here; both listeners get the same text
                        // with an empty first argument.
                        NavigationManager.getVoiceListener(NavigationManager.this).onTextUpdate("", (String) msg.obj);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTextUpdate("", (String) msg.obj);
                    }
                    break;
                case 1006:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onStateUpdate("",  msg.arg1);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onStateUpdate("",  msg.arg1);
                    }
                    break;
                case 1007:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onTypeUpdate("",  msg.arg1);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTypeUpdate("",  msg.arg1);
                    }
                    break;
                case 1008:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onEnlargeShow();
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onEnlargeShow();
                    }
                    break;
                case 1009:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onEnlargeHide();
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onEnlargeHide();
                    }
                    break;
                case 1010:
                    // The via-point image arrives as a Drawable in msg.obj and its ids as the int
                    // in arg1, and both listeners get the pair unchanged.
                    Drawable viaRes = (Drawable) msg.obj;
                    int viaSevIds = msg.arg1;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onViaPointImage("",viaRes,viaSevIds);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onViaPointImage("",viaRes,viaSevIds);
                    }
                    break;
                case 1011:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onViaPointImageHide();
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onViaPointImageHide();
                    }
                    break;
                case 1012:
                    // Highway panel shown: after both listeners hear it, the engine callback is
                    // told the highway view is shown. Case 1013 mirrors this with false, so
                    // whichever of the two codes arrives last decides the flag.
                    HighwayInfo event = (HighwayInfo) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onHighwayShow("",event);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onHighwayShow("",event);
                    }
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        NavigationManager.getEngineCallback(NavigationManager.this).setHighwayShown(true);
                    }
                    break;
                case 1013:
                    HighwayInfo event2 = (HighwayInfo) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onHighwayHide(event2);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onHighwayHide(event2);
                    }
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        NavigationManager.getEngineCallback(NavigationManager.this).setHighwayShown(false);
                    }
                    break;
                case 1014:
                    // msg.obj is a raw ArrayList of route names, passed unchanged to both
                    // listeners.
                    ArrayList Routenames = (ArrayList) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).setRouteNames("",Routenames);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).setRouteNames("",Routenames);
                    }
                    break;
                case 1015:
                    GuideInfo guideInfo = (GuideInfo) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        // Each listener gets onGuideInfo and then refreshOverlay, so its overlay
                        // refresh happens after it already holds the new guide info.
                        NavigationManager.getVoiceListener(NavigationManager.this).onGuideInfo(guideInfo);
                        NavigationManager.getVoiceListener(NavigationManager.this).refreshOverlay();
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onGuideInfo(guideInfo);
                        NavigationManager.getDistanceListener(NavigationManager.this).refreshOverlay();
                    }
                    break;
                case 1016:
                    // Camera events go to the distance listener only.
                    ArrayList cameraInfos = (ArrayList) msg.obj;
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onExploreCameraEvent(cameraInfos);
                    }
                    break;
                case 1018:
                    Drawable searchResult = (Drawable) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onSearchResultImage("", searchResult);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onSearchResultImage("", searchResult);
                    }
                    break;
                case 1019:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onSearchResultImageHide();
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onSearchResultImageHide();
                    }
                    break;
                case 1020:
                    // The arrival info is passed unchanged to both listeners. Case 1035 sends a
                    // detail form that also hands over the info's own route id.
                    NavArrivedEventBackInfo navArrivedEventBackInfo = (NavArrivedEventBackInfo) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onArrived(navArrivedEventBackInfo);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onArrived(navArrivedEventBackInfo);
                    }
                    break;
                case 1024:
                    NavNotice navNotice = (NavNotice) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onNavNotice(navNotice);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onNavNotice(navNotice);
                    }
                    break;
                case 1025:
                    // Traffic for the route in pendingRoute. A null result, a null pendingRoute or
                    // route id, or a different route id drops the message without telling any
                    // listener. A result whose routeId equals pendingRoute's id is applied, and
                    // any other is ignored.
                    LaneType.TrafficResult trafficResult =
                            (LaneType.TrafficResult) msg.obj;
                    if (trafficResult != null) {
                        if (pendingRoute != null && pendingRoute.getRouteId() != null && pendingRoute.getRouteId()
                                                                                                     .equals(trafficResult.routeId)) {
                            if (trafficResult.points != null) {
                                // The engine config refreshes traffic only when the result carries
                                // points. The listeners below are told either way.
                                NavigationManager.getEngineConfig(NavigationManager.this).refreshTraffic();
                            }
                            // The distance listener gets the sections with the points as returned
                            // by filterPoints, while the voice listener gets the sections with the
                            // result's items.
                            ArrayList filteredPoints = NavigationManager.filterPoints(NavigationManager.this,
                                    trafficResult.points);
                            if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                                NavigationManager.getVoiceListener(NavigationManager.this).onTrafficUpdated(trafficResult.sections, trafficResult.items);
                            }
                            if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                                NavigationManager.getDistanceListener(NavigationManager.this).onTrafficPointsUpdated(trafficResult.sections, filteredPoints);
                            }
                        }
                    }
                    break;
                case 1026:
                    ArrayList events = (ArrayList) msg.obj;
                    // Route events go to the static setRouteEvents helper along with this manager,
                    // and no listener is called directly here.
                    NavigationManager.setRouteEvents(NavigationManager.this, events);

                    break;
                case 1033:
                    String name = (String) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onNameChanged(name);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onNameChanged(name);
                    }
                    break;
                case 1034:
                    // msg.obj is unboxed to a boolean, so it must be a non-null Boolean. It is
                    // read before the status listener check.
                    boolean bFront = (boolean) msg.obj;
                    if (NavigationManager.getStatusListener(NavigationManager.this) != null) {
                        SettingsProvider.Settings s = new SettingsProvider.Settings();
                        // The new Settings selects 0 for true and 1 for false, and the status
                        // listener receives it.
                        s.selected = bFront ? 0 : 1;
                        long gps = getLastGpsTime();
                        // velocity is filled only when getLastGpsTime returns a positive time and
                        // a point exists at that time. Otherwise it keeps the default a new
                        // Settings has.
                        if(gps > 0) {
                            RGGPSPoint_t gpsPoint = getPointAt(gps);
                            if(gpsPoint != null) {
                                s.velocity = gpsPoint.getVelocity();
                            }
                        }
                        NavigationManager.getStatusListener(NavigationManager.this).applySettings(s);
                    }
                    break;
                case 1035:
                    NavArrivedEventBackInfo backInfo = (NavArrivedEventBackInfo) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        // The route id passed first is read from the info itself, so msg.obj must
                        // not be null here whenever either listener is set.
                        NavigationManager.getVoiceListener(NavigationManager.this).onArrivedDetail(backInfo.getRouteId(), backInfo);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onArrivedDetail(backInfo.getRouteId(), backInfo);
                    }
                    break;
                case 1036:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onFinish();
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onFinish();
                    }
                    break;
                case 1037:
                    String trafficTtsText = (String) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onTrafficTts(trafficTtsText);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTrafficTts(trafficTtsText);
                    }
                    break;
                case 1038:
                    String naviEndTtsText = (String) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onNaviEndTts(naviEndTtsText);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onNaviEndTts(naviEndTtsText);
                    }
                    break;
                case 1039:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        // The speed info goes first to the distance listener and then, through
                        // onSpeedUpdate, to the engine callback. The cast is repeated in each
                        // branch, so each branch runs without the other.
                        NavSpeedInfo speedInfo = (NavSpeedInfo) msg.obj;
                        NavigationManager.getDistanceListener(NavigationManager.this).onSpeedInfo(speedInfo);
                    }

                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        NavSpeedInfo speedInfo = (NavSpeedInfo) msg.obj;
                        NavigationManager.getEngineCallback(NavigationManager.this).onSpeedUpdate(speedInfo);
                    }
                    break;
                case 1040:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTrafficRefresh();
                    }
                    break;
                case 1041:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTrafficResult((NavigationTrafficResult) msg.obj);
                    }
                    break;
                case 1042:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTrafficVisibility((boolean) msg.obj);
                    }
                    break;
                case 1043:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        // msg.obj is unboxed to a boolean, so it must be a non-null Boolean
                        // whenever a distance listener is set.
                        boolean status = (boolean) msg.obj;
                        NavigationManager.getDistanceListener(NavigationManager.this).onStatusChanged(status);
                    }
                    break;
                case 1044:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        ArrayList trafficEvents = (ArrayList) msg.obj;
                        NavigationManager.getDistanceListener(NavigationManager.this).onSetTrafficEvent(trafficEvents);
                    }
                    break;
                case 1045:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        // Type and text arrive as arg1 and obj and are passed text first, then
                        // type. Case 5006 carries the same pair but calls onTtsPlay with type
                        // first.
                        int type = msg.arg1;
                        String ttsTest = (String) msg.obj;
                        NavigationManager.getDistanceListener(NavigationManager.this).onTtsText(ttsTest, type);
                    }
                    break;
                case 1046:
                    {
                        // The update is pushed to the engine manager under the route's id with its
                        // bytes and timestamp. Only after that are the icons for the same route id
                        // read back, so the lookup follows the update within the same message.
                        RouteUpdate update = (RouteUpdate) msg.obj;
                        NavigationManager.getEngineManagerOf(NavigationManager.this).updateRoute(update.route.getRouteId(),
                                update.data, update.timestamp);
                        // The icon step runs only when there is a navigation wrapper. A null icon
                        // list also skips it, while an empty list yields an empty map that is
                        // still handed over.
                        if (NavigationManager.getNavigationWrapper(NavigationManager.this) != null) {
                            List<ReasonForUnreasonableRouteIconParam> mCamerasInfo =
                                    NavigationManager.getEngineManagerOf(NavigationManager.this)
                                            .getUnreasonableRouteIcons(update.route.getRouteId());
                            if (mCamerasInfo != null) {
                                // A fresh map is built for every message and handed to the wrapper
                                // whole.
                                HashMap<String, ReasonForUnreasonableRouteIconParam> mapParam = new HashMap<>();
                                for (final ReasonForUnreasonableRouteIconParam param : mCamerasInfo) {
                                    GeoPoint2 geoPoint2 = new GeoPoint2();
                                    com.didi.hawiinav.common.utils.MapUtils.fillGeoPoint(param.actualLocation,
                                            geoPoint2);
                                    // Icons are keyed by the latitude and longitude in the
                                    // engine's 1e5 units, each truncated to int and joined with a
                                    // comma. For example, 39.9 and 116.4 give "3990000,11640000".
                                    // Only icons at the same point overwrite each other, and the
                                    // last one in the list wins.
                                    mapParam.put(((int) geoPoint2.latitude + "," + (int) geoPoint2.longitude),
                                                 param);
                                }
                                NavigationManager.getNavigationWrapper(NavigationManager.this).addReasonForUnreasonableRouteIcon(mapParam);
                            }
                        }
                        break;
                    }
                case 1047:
                    // 带id的路况
                    List<LaneType.TrafficResult> list = (List<LaneType.TrafficResult>) msg.obj;
                    // Per-route traffic batch. A null or empty list notifies nobody, not even
                    // onRouteTrafficDone. Otherwise each result's points go through filterPoints,
                    // and the voice listener gets one onRouteTrafficUpdated per result, in list
                    // order.
                    if (list != null && list.size() > 0) {
                        for (LaneType.TrafficResult result : list) {
                            NavigationManager.filterPoints(NavigationManager.this, result.points);
                            if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                                NavigationManager.getVoiceListener(NavigationManager.this).onRouteTrafficUpdated(result.routeId, result.sections, result.items);
                            }
                        }
                        // Called once after the whole batch. For a list of three results the voice
                        // listener sees three updates followed by one done.
                        if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                            NavigationManager.getVoiceListener(NavigationManager.this).onRouteTrafficDone();
                        }
                    }
                    break;
                case 1048:
                    LaneHolder holder = (LaneHolder) msg.obj;
                    // Lane data comes wrapped in a LaneHolder with an index, and both listeners
                    // receive the index and the info.
                    HighwayInfo info = holder.laneInfo;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onLaneInfo(holder.laneIndex, info);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onLaneInfo(holder.laneIndex, info);
                    }
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        int index = holder.laneIndex;
                        // Only indexes 0 and 1 touch the highway flag: 0 sets it shown and 1 sets
                        // it hidden. Any other index, such as 2, leaves it as it was.
                        if (0 == index || 1 == index) {
                            boolean isOpen = false;
                            if (1 != index) {
                                isOpen = true;
                            }
                            NavigationManager.getEngineCallback(NavigationManager.this).setHighwayShown(isOpen);
                        }
                    }
                    break;
                case 1049:
                    // A null payload is ignored. Otherwise the request and its count go to the
                    // static setPendingRoute helper.
                    PendingRoute pendingRoute1 = (PendingRoute) msg.obj;
                    if (pendingRoute1 != null) {
                        NavigationManager.setPendingRoute(NavigationManager.this, pendingRoute1.request, pendingRoute1.count);
                    }
                    break;
                case 2001:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        // The GPS signal flag is unboxed from msg.obj for each listener, so it
                        // must be a non-null Boolean when either listener is set. Case 2002 does
                        // the same for network state.
                        NavigationManager.getVoiceListener(NavigationManager.this).onGpsSignalChanged((boolean) msg.obj);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onGpsSignalChanged((boolean) msg.obj);
                    }
                    break;
                case 2002:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onNetworkStateChanged((boolean) msg.obj);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onNetworkStateChanged((boolean) msg.obj);
                    }
                    break;
                case 5001:
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        // The navigation state, mode and scene in cases 5001 to 5003 travel as the
                        // int in arg1 and reach only the engine callback.
                        NavigationManager.getEngineCallback(NavigationManager.this).onNaviState(msg.arg1);
                    }
                    break;
                case 5002:
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        NavigationManager.getEngineCallback(NavigationManager.this).onNaviMode(msg.arg1);
                    }
                    break;
                case 5003:
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        NavigationManager.getEngineCallback(NavigationManager.this).onNaviScene(msg.arg1);
                    }
                    break;
                case 5004:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTip((String)msg.obj);
                    }
                    break;
                case 5005:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTipHide();
                    }
                    break;
                case 5006:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        int type = msg.arg1;
                        // arg1 carries the type and obj the text, and onTtsPlay takes them in that
                        // order.
                        String ttsText = (String) msg.obj;
                        NavigationManager.getDistanceListener(NavigationManager.this).onTtsPlay(type, ttsText);
                    }
                    break;
                case 5012:
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        NavigationManager.getEngineCallback(NavigationManager.this).onNaviStart();
                    }
                    break;
                case 5013:
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        NavigationManager.getEngineCallback(NavigationManager.this).onNaviStop();
                    }
                    break;
                case 6001:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        ArrayList list1 = (ArrayList) msg.obj;
                        int jamWay = msg.arg1;
                        // arg2 equal to 1 sets the highway-only flag and any other value clears
                        // it. arg1 is the jam way, passed as is, and the list goes last.
                        boolean isHwTrueOnly = msg.arg2 == 1 ? true : false;
                        NavigationManager.getVoiceListener(NavigationManager.this).onTrafficJam(isHwTrueOnly, jamWay, list1);
                    }
                    break;
                case 6002:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavTrafficSection section = (NavTrafficSection) msg.obj;
                        // A section update for the voice listener only, with the id taken from
                        // arg1.
                        int id = msg.arg1;
                        NavigationManager.getVoiceListener(NavigationManager.this).onTrafficSection(id, section);
                    }
                    break;
                case 6003:
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        QuanoTorEvent quanoTorEvent = (QuanoTorEvent) msg.obj;
                        NavigationManager.getEngineCallback(NavigationManager.this).onQuanoTorEvent(quanoTorEvent);
                    }
                    break;
                case 6004:
                    boolean isShow = (boolean) msg.obj;
                    HWLog.log("MJO", "jni mjo callback in NavigationManager isShow:" + isShow);
                    if (isShow) {
                        NavigationManager.getEngineCallback(NavigationManager.this).showMjo();
                    } else {
                        NavigationManager.getEngineCallback(NavigationManager.this).hideMjo();
                    }
                    break;
                case 6005:
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        // Link infos go to the engine callback only, after a log line under the
                        // MJO tag.
                        ArrayList linkInfos = (ArrayList) msg.obj;
                        HWLog.log("MJO", "callback INavigationView mjo getlinkInfo");
                        NavigationManager.getEngineCallback(NavigationManager.this).onMjoLinkInfo(linkInfos);
                    }
                    break;
                case 6006:
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        // Mission info goes to the engine callback only. Case 7001 sends a
                        // separate show info to the distance listener.
                        NaviMissionListener.MissionInfo missionInfo =
                                (NaviMissionListener.MissionInfo) msg.obj;
                        HWLog.log("mission", "callback INavigationView mission info");
                        NavigationManager.getEngineCallback(NavigationManager.this).onMissionInfo(missionInfo);
                    }
                    break;
                case 6007:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onSessionStart();
                    }
                    break;
                case 6008:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onSessionEnd();
                    }
                    break;
                case 6009:
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        // Traffic event points go only to the engine callback.
                        TrafficEventRoutePoint routePoint = (TrafficEventRoutePoint) msg.obj;
                        NavigationManager.getEngineCallback(NavigationManager.this).onTrafficEventPoint(routePoint);
                    }
                    break;
                case 6010:
                    // Cases 6010 to 6013 cover traffic texts being shown, updated, cleared and
                    // restored, and each is fanned out to both listeners. Only the first two carry
                    // a raw ArrayList.
                    ArrayList trafficTexts0 = (ArrayList) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onTrafficTextsShown(trafficTexts0);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTrafficTextsShown(trafficTexts0);
                    }
                    break;
                case 6011:
                    ArrayList trafficTexts1 = (ArrayList) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onTrafficTextsUpdated(trafficTexts1);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTrafficTextsUpdated(trafficTexts1);
                    }
                    break;
                case 6012:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onTrafficTextsCleared();
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTrafficTextsCleared();
                    }
                    break;
                case 6013:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onTrafficTextsRestored();
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTrafficTextsRestored();
                    }
                    break;
                case 6014:
                    String trafficText = (String) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onTrafficText(trafficText);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTrafficText(trafficText);
                    }
                    break;
                case 6015:
                    TmcInfo tmcPlayInfo = (TmcInfo) msg.obj;
                    // arg1 equal to 1 means muted, and any other value, including 0, means not
                    // muted.
                    boolean mute = msg.arg1 == 1 ? true : false;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onTmcPlay(tmcPlayInfo, mute);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTmcPlay(tmcPlayInfo, mute);
                    }
                    break;
                case 6016:
                    List carEvents = (List) msg.obj;
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onRouteCarEvents(carEvents);
                    }
                    break;
                case 6017:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavUpdate navUpdate = (NavUpdate) msg.obj;
                        NavigationManager.getVoiceListener(NavigationManager.this).onNavUpdate(navUpdate);
                    }
                    break;
                case 6018:
                    // The pair's first element is passed as the tag name and its second as the
                    // Boolean state. msg.obj must be a non-null Pair whenever a distance listener
                    // is set.
                    Pair<String, Boolean> pair = (Pair<String, Boolean>) msg.obj;
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTagChanged(pair.first, pair.second);
                    }
                    break;
                case 6019:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        boolean highway = (boolean) msg.obj;
                        NavigationManager.getDistanceListener(NavigationManager.this).onHighwayChanged(highway);
                    }
                    break;
                case 6020:
                    // The bubble parameters pass unchanged to both listeners.
                    ClickBlockBubbleParam bubbleParam = (ClickBlockBubbleParam) msg.obj;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onClickBlockBubble(bubbleParam);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onClickBlockBubble(bubbleParam);
                    }
                    break;

                case 6021:
                    TmcInfo jamInfo =
                            (TmcInfo) msg.obj;
                    // The jam info and its distance from arg1 go to the engine callback only.
                    int tmcDist = msg.arg1;
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        NavigationManager.getEngineCallback(NavigationManager.this).onJamInfo(jamInfo, tmcDist);
                    }
                    break;
                case 6022:
                    // A null msg.obj is allowed here and reaches the voice listener as null
                    // segments.
                    NavTrafficSectionSegments jams = null;
                    if (msg.obj != null) {
                        jams = (NavTrafficSectionSegments) msg.obj;
                    }
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onTrafficSegments(jams);
                    }
                    break;
                case 6023:
                    TmcInfo tmcInfo95 =
                            (TmcInfo) msg.obj;
                    // As in case 6015, arg1 equal to 1 means muted, but here the voice listener
                    // receives the flag before the info.
                    boolean isMute = msg.arg1 == 1 ? true : false;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onTmcMuteChanged(isMute, tmcInfo95);
                    }
                    break;
                case 6024:
                    NavLostVoicesInfo lostVoicesInfo = (NavLostVoicesInfo) msg.obj;
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onLostVoices(lostVoicesInfo);
                    }
                    break;
                case 6025:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onStateReset();
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onStateReset();
                    }
                    break;
                case 6026:
                    // Only a StreetViewOfDest payload is forwarded. Null or any other type ends
                    // the case silently.
                    Object obj = msg.obj;
                    if (obj instanceof StreetViewOfDest) {
                        StreetViewOfDest destInfo = (StreetViewOfDest) obj;
                        if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                            NavigationManager.getVoiceListener(NavigationManager.this).onStreetViewOfDest(destInfo);
                        }
                        if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                            NavigationManager.getDistanceListener(NavigationManager.this).onStreetViewOfDest(destInfo);
                        }
                    }
                    break;
                case 6027:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        boolean isAutoState = (boolean) msg.obj;
                        NavigationManager.getVoiceListener(NavigationManager.this).onAutoStateChanged(isAutoState);
                    }
                    break;
                case 6028:
                    TrafficCauseInfo trafficCauseInfo = (TrafficCauseInfo) msg.obj;
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onTrafficCause(trafficCauseInfo);
                    }
                    break;
                case 6029:
                    ChargeInfo chargeInfo = (ChargeInfo) msg.obj;
                    // arg1 equal to 1 reports charging, and the flag comes before the info in both
                    // listener calls.
                    boolean isCharging = msg.arg1 == 1 ? true : false;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onChargeInfo(isCharging, chargeInfo);
                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onChargeInfo(isCharging, chargeInfo);
                    }
                    break;
                case 6030:
                    StreetViewOfBoardingPoint streetViewOfBoardingPoint = (StreetViewOfBoardingPoint) msg.obj;
                    // A null payload returns from handleMessage at once. Nothing follows the
                    // switch, so this has the same effect as break.
                    if (streetViewOfBoardingPoint == null) {
                        return;
                    }
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onBoardingPointStreetView(streetViewOfBoardingPoint.getPicUrl(), streetViewOfBoardingPoint.getDrawable());

                    }
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onBoardingPointStreetView(streetViewOfBoardingPoint.getPicUrl(), streetViewOfBoardingPoint.getDrawable());

                    }

                    break;
                case 6031:
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onBoardingPointStreetViewHide();
                    }

                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onBoardingPointStreetViewHide();
                    }
                    break;
                case 6032:
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        MarkerOptions execOptions =
                                (MarkerOptions) msg.obj;
                        // The marker flag from arg1 and the options from obj go to the engine
                        // callback only.
                        int flag = msg.arg1;
                        NavigationManager.getEngineCallback(NavigationManager.this).onMarker(flag, execOptions);
                    }
                    break;
                case 6033:
                    // The pair holds bytes first and a String second, but the listener takes the
                    // String first, then the bytes, then the flag (arg1 equal to 1).
                    Pair<byte[], String> benefitPair = (Pair<byte[], String>) msg.obj;
                    boolean isBenefit = msg.arg1 == 1 ? true : false;
                    if (NavigationManager.getVoiceListener(NavigationManager.this) != null) {
                        NavigationManager.getVoiceListener(NavigationManager.this).onBenefitData(benefitPair.second, benefitPair.first, isBenefit);
                    }
                    break;
                case 6035:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onRefresh();
                    }
                    break;
                case 7001:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        // The distance listener gets the mission show info and a log line records
                        // the call. With no distance listener, neither happens.
                        MissionShowInfo missionShowInfo =
                                (MissionShowInfo) msg.obj;
                        NavigationManager.getDistanceListener(NavigationManager.this).onMissionShow(missionShowInfo);
                        HWLog.log("nav",
                                "onMissionShow called in NavigationManager");
                    }
                    break;
                case 7002:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onMissionHide();
                    }
                    break;
                case 4001:
                    // Route results go only to the engine callback.
                    RouteResult routeResult = (RouteResult) msg.obj;
                    if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                        NavigationManager.getEngineCallback(NavigationManager.this).onRouteResult(routeResult);
                    }
                    break;
                case 4002:
                    //平行路
                    ParallelRoadInfo parallelRoadInfo = (ParallelRoadInfo) msg.obj;
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        NavigationManager.getDistanceListener(NavigationManager.this).onParallelRoad(parallelRoadInfo);
                    }
                    break;
                case 4003:
                    if (NavigationManager.getDistanceListener(NavigationManager.this) != null) {
                        // The yaw reason is cast only when a distance listener exists.
                        DriverYawReason driverYawReason = (DriverYawReason) msg.obj;
                        NavigationManager.getDistanceListener(NavigationManager.this).onYawReason(driverYawReason);
                    }
                    break;
                // Codes with no case of their own end here and are ignored without logging.
                default:
                    break;

            }
        }
    };

    public long lastTickTime = 0L;

    /**
     * Created as a field initializer with a null argument, so it exists before the constructor
     * passes it to the engine as the route view.
     */
    public RouteView routeProxy = new RouteView(null);

    /**
     * Payload of message 1046: the route whose id is used, plus the route bytes and timestamp
     * passed to the engine manager.
     */
    public static class RouteUpdate {
        public byte[] data;
        public long timestamp;
        public Route route;

        public RouteUpdate() {}
    }

    /**
     * Payload of message 1048. As a non-static inner class, each instance needs an enclosing
     * NavigationManager to be built.
     */
    public class LaneHolder {
        public HighwayInfo laneInfo;
        public int laneIndex;
    }

    /**
     * Payload of message 1049, carrying a request and its count to setPendingRoute. It is also a
     * non-static inner class.
     */
    public class PendingRoute {
        public NavRequest request;
        public int count;
    }

    /**
     * Requires a non-null context, which is used for the application context, engine setup and
     * networking; navigationWrapper may be null. Field initializers, including the handler,
     * engineCallback and routeProxy, have already run when this body starts, which is why they can
     * be handed to the engine here.
     */
    public NavigationManager(@NonNull Context context, @Nullable NavigationWrapper_V2
            navigationWrapper) {
        this.context = context;
        this.navigationWrapper = navigationWrapper;
        // The parser is given the wrapper exactly as passed, null included.
        this.routeEventParser = new RouteEventParser(navigationWrapper);
        this.laneRenderer = new LaneRenderer(context.getApplicationContext());

        // The settings switch picks the engine. True builds a NaviDataHelper whose host calls
        // point back into this manager and wraps it in a CarEngine. False builds a
        // NavigationEngineWrapper from the context.
        boolean useNaviSDKV3ForEngine = com.didi.hawiinav.common.utils.NaviSettings.useNaviSDKV3ForEngine();
        HWLog.log("nv", "useNaviSDKV3ForEngine = " + useNaviSDKV3ForEngine);
        if (useNaviSDKV3ForEngine) {
            NaviDataHelper helper = new NaviDataHelper();
            // The host answers the helper through this manager's static helpers for engine config
            // and route activity, and it returns null for the host config.
            helper.init(new CarHost() {

                @Override
                public EngineConfig getEngineConfig() {
                    return NavigationManager.getEngineConfig(NavigationManager.this);
                }

                @Override
                public boolean isRouteActive() {
                    return NavigationManager.isRouteActive(NavigationManager.this);
                }

                @Override
                public HostConfig getHostConfig() {
                    return null;
                }
            }, context);
            naviEngine = new CarEngine(helper);
        } else {
            naviEngine = new NavigationEngineWrapper(context);
        }
        // The flag, route view and route callback are set on whichever engine was built, right
        // after it exists and before the global setup below.
        naviEngine.setNaviFlag(getNaviFlag());
        naviEngine.setRouteView(routeProxy);
        naviEngine.setRouteCallback(engineCallback);
        if (overlayConfig != null) {
            naviEngine.setRenderConfig(overlayConfig);
        }

        // Map helpers and the network layer are set up here. The network layer gets the
        // application context and the map user agent.
        MapHelper.init(context);

        NetUtil.initNet(context.getApplicationContext(), MapUtil.getUserAgent());
        // EnvInfo fields are static, so each new manager resets the last report time to 0 and
        // refreshes the network type and package name for every reader of EnvInfo.
        EnvInfo.lastReportTime = 0L;
        EnvInfo.networkType = HWSystem.getNetworkType();
        EnvInfo.packageName = HWSystem.getPackageName();

        // Stored settings are applied last, after the engine and the environment info are in
        // place.
        applyStoredSettings();
    }


    public static final int MSG_ROUTE_RETRY = 1048;

    public static final int MSG_ROUTE_TIMEOUT = 1049;

    public static final String NAVIGATION_MANAGER_TAG = "NavigationManager";


    /**
     * Null until assigned; playText does nothing while it is null.
     */
    public VoiceBroadcaster voiceBroadcaster = null;

    /**
     * Set by setTrafficCallback, which also forwards it to the outer engine.
     */
    public TrafficCallback trafficCallback;


    public class RouteRequest {
        public NavRequest request;
        public int count;
    }


    @Override
    public void SwitchToRoadType(int type, int routeId) {
        // Goes to the outer naviEngine directly, without the null check used by the
        // getEngineOrNull callers.
        naviEngine.SwitchToRoadType(type, routeId);
    }

    @Override
    public final long getNaviDestinationId() {
        // Reads a static holder, so every manager in the process sees the same destination id.
        return NaviDestinationHolder.destinationId;
    }

    @Override
    public RouteProxy getRouteById(long routeId) {
        return getEngineOrNull() == null ? null : getEngineOrNull().getRouteInfo(routeId);
    }

    @Override
    public void arriveDestination() {
        // Marks arrival in the static NaviStatus flag for all code that reads it and, when a
        // wrapper exists, in the wrapper's navigation flag as well.
        HWLog.log("navsdk", "set boArrivedDestination=true");
        NaviStatus.arrivedDestination = true;
        if (navigationWrapper != null) {
            navigationWrapper.getNavigationFlag().setArrived(true);
        }
    }

    @Override
    public boolean isEngineReady() {
        // Ready here means the outer engine reports navigation as started.
        return naviEngine.isNaviStarted();
    }

    @Override
    public String getVersion() {
        // A fixed string, the same whichever engine was chosen.
        return "0.1.8";
    }

    @Override
    public List<LatLng> getRoutePoints() {
        return getEngineOrNull() == null ? null : getEngineOrNull().getRoutePoints();
    }


    /**
     * Emptied in place by clearRouteState rather than replaced.
     */
    public ArrayList<LineItem> pendingLineItems;

    /**
     * Set to null by clearRouteState.
     */
    public LaneType cameraController;

    public RouteCallback engineState;


    public long routeTimestamp;


    /**
     * Returns the engine held by naviEngine, which may be null. Most methods below test for null
     * and then return a default such as -1, 0, null or false, or skip the call.
     */
    public final NaviEngine getEngineOrNull() {
        return naviEngine.getEngine();
    }

    @Override
    public boolean isNavigating() {
        // The result is stored once in a local, so the null test and the call use the same engine.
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

    @Override
    public void playText(String info) {
        // Null text and a missing broadcaster are both ignored.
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

    @Override
    public long getCurrentRouteId() {
        // -1 stands for no engine, and getActiveRouteId uses the same default.
        return (getEngineOrNull() == null) ? -1 : (getEngineOrNull().getCurrentRouteId());
    }

    @Override
    public long getActiveRouteId() {
        return (getEngineOrNull() == null) ? -1 : (getEngineOrNull().getActiveRouteId());
    }

    @Override
    public long getRouteUpdateId() {
        // With no current route the answer is 0, and the engine is not asked.
        if (currentRoute == null) {
            HWLog.log("hw", "getCurrentRouteId null");
            return 0;
        }

        try {
            // Starts at -1, so a missing engine and an engine answering 0 or less take the same
            // path below.
            long sdkRequestId = -1;
            if (getEngineOrNull() != null) {
                sdkRequestId = getEngineOrNull().getRouteRequestId();
            }
            // Without an engine id, fall back to the id carried by the route itself
            if (sdkRequestId <= 0) {
                // For example, an engine id of 0 with a route id string of "12345" returns 12345,
                // while an engine id of 9 returns 9 whatever the string holds.
                return Long.parseLong(currentRoute.getRouteIdString());
            } else {
                return sdkRequestId;
            }
        } catch (Exception e) {
            // A route id string that is null or not a valid long makes parseLong throw. The
            // exception is logged with that string and 0 is returned.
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

    public long getRouteStartTime() {
        // Reports routeTimestamp only while a current route exists, and 0 otherwise.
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

        // The engine takes a sound-enabled flag, so mute is inverted: setMuted(true) disables
        // sound.
        getEngineOrNull().setSoundEnabled(!mute);
    }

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
        // The callback is kept here and also passed to the outer engine, so both refer to the same
        // instance.
        this.trafficCallback = routeCallback;
        naviEngine.setTrafficCallback(trafficCallback);
    }

    @Override
    public String getNaviLog() {
        return getEngineOrNull() == null ? null : getEngineOrNull().getSdkVersion();
    }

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

    @Override
    public void queryDistance(LatLng from, LatLng to, int type, double bearing, int[] distance) {
        // distance needs at least one slot. With no engine, distance[0] is set to -1; otherwise
        // the array goes to the engine as it is.
        if (getEngineOrNull() == null) {
            distance[0] = -1;
            return;
        }
        getEngineOrNull().queryDistance(from, to, type, bearing, distance);
    }

    @Override
    @Nullable
    public RemainTrafficInfo getRemainTrafficInfo(int segDistance) {
        // Taken into a local once, so the null test and the call use the same engine.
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
        // Returns false both when the engine reports the route invalid and when there is no
        // engine, so callers cannot tell the two apart.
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

    @Override
    public float getTurnDistancePercent() {
        return getEngineOrNull() == null ? -1 : getEngineOrNull().getTurnDistancePercent();
    }

    /**
     * Resets route state held here. The two route fields become null, pendingLineItems is emptied
     * in place, and cameraController is dropped. Afterwards getRouteUpdateId, getRouteStartTime
     * and getRouteTimeStamp return 0. The engine itself is not told.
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
     * Synchronized on this manager, like setRouteSection and setCurrentRoute, so these three route
     * changes never run at the same time. The result is the engine's answer from selectRoute.
     */
    @Override
    public synchronized boolean switchRoute(Route route, boolean byPlayer, int reason) {
        if (naviEngine != null) {
            return naviEngine.selectRoute(route, byPlayer, reason);
        }
        return false;
    }

    /**
     * Forwards the request and the status key to the current listener after a log line, and does
     * nothing when no listener is set.
     */
    public final void notifySpaceTime(NavRequest flag, @DisPlayType.StatusType int key) {
        HWLog.log("", "STS--SDK-NavigationManager--spaceTime:" + key);
        // The field is read once into a final local, so the null check and the call use the same
        // listener even if the field is reassigned in between.
        final NavigationListener l = listener;
        if (l != null) {
            l.onSpaceTime(flag, key);
        }
    }

    /**
     * Copies a list of points. Null or empty input gives null rather than an empty list. Null
     * elements are skipped, and each remaining point is copied with the LatLng copy constructor.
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
                // For example, the input [A, null, B] yields a new list of two elements, copies of
                // A and B, in that order.
                result.add(new LatLng(latLng));
            }
        }

        return result;
    }

    @Override
    public RouteDownloader getRouteDownloader() {
        // navJson wins when it is set; otherwise routeJson is returned, which may also be null.
        if (navJson != null) {
            return navJson;
        }
        return routeJson;
    }

    @Override
    public long getRouteTimeStamp() {
        // Gives elapsedMillis only while a current route exists; with no route the answer is 0
        // whatever elapsedMillis holds.
        if (currentRoute == null) {
            return 0;
        }
        return elapsedMillis;
    }

    @Override
    public int getRouteDistanceIndex(long id) {
        // Answers with the engine's route type for the id, or 0 without an engine.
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
        // Calls the outer engine directly with no null check.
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
        // The auto-refresh flag reaches the engine as its guidance-active flag.
        getEngineOrNull().setGuidanceActive(autoRefresh);
    }

    @Override
    public void setOption(int id, Object param) {
        naviEngine.setOption(id, param);
    }

    @Override
    public void setSimulateParams(int size, double speed, LatLng start, int interval, double angle, LatLng end, int[] result) {
        // result needs at least one slot. With no engine, result[0] becomes -1 and no simulation
        // starts.
        if (getEngineOrNull() == null) {
            result[0] = -1;
            return;
        }
        getEngineOrNull().startSimulation(size, speed, start, interval, angle, end, result);
    }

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

    @Override
    public int getRouteRemainingDistance(LatLng from, LatLng to) {
        // Asks the engine for the traffic distance between the two points; -1 means there is no
        // engine.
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

    @Override
    public int matchRouteSection(long routeId, int distance, int[] roadId, int[] segmentId) {
        // roadId and segmentId are output arrays handed to the engine. With no engine they are
        // left untouched and 0 is returned.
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

    @Override
    public NaviFlag getNaviFlag() {
        // Null without a navigation wrapper. The constructor hands this result to the engine.
        return navigationWrapper == null ? null : navigationWrapper.getNavigationFlag();
    }

    @Override
    public void setRouteEvents(long routeId, List<TrafficEventRoutePoint> eventPoints) {
        // Event points are set only when an inner engine exists; otherwise the call is dropped.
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

    @Override
    public int getNaviState() {
        // Returns -1 when there is no inner engine.
        return getEngineOrNull() == null ? -1 : getEngineOrNull().getNaviState();
    }
}
