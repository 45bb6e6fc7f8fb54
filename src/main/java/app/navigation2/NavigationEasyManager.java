/*
 * Wraps a car route engine and turns its callbacks into listener calls. EngineListener receives
 * engine events and packs each into a Message with an integer code, and eventHandler unpacks each
 * code and forwards it to uiListener, secondaryUiListener or externalEngine. Route progress
 * (currentRoute, originalRoute, passedPoints, lastLocation, hasArrived) is set by setRoute, reset
 * by clearRoute and updated by the handler as attach results arrive. Traffic data goes through
 * processTraffic into a LaneType calculation. When that result matches the current route id, it
 * sets hasArrived and replays the latest map update so its indices are remapped. Lane guidance
 * images are built by loading one icon per lane and compositing them over stretched background
 * strips, and the expected call order is construction (which runs init), setRoute, then startNavi.
 */
package app.navigation2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.HawaiiUtils;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.MonitorReporter;
import com.didi.hawiinav.core.engine.car.CarEngineListener;
import com.didi.hawiinav.core.engine.car.CarRouteEngine;
import com.didi.hawiinav.core.engine.car.EnlargeCalculator;
import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.outer.json.NavConfig;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import app.navigation.AttachResult;
import app.navigation.CameraItem;
import app.navigation.GpsLocation;
import app.navigation.HighwayInfo;
import app.navigation.NavDataInfo2;
import app.navigation.NavStateListener;
import app.navigation.NavTtsListener;
import app.navigation.NavigationListener;
import app.navigation.OrderCallback;
import app.navigation.RouteInfo;
import app.navigation.ViewSize;
import app.navi.RouteData;
import app.navi.RouteSegment;
import app.guidance.Route;
import app.guidance.RouteConfig;
import app.guidance2.Intersection;
import app.guidance2.LaneInfo;
import app.navigation3.ActionInfo;
import app.navigation3.ExploreCameraInfo;
import app.navigation3.MapMatchState;
import app.navi2.NaviConstants;
import app.quanotor.QuanoTorEvent;
import app.map.util.MapHelper;
import app.navi.route.RouteEventParser;
import app.navi.route.NavigationPlanner;
import com.didi.map.outer.model.MarkerOptions;
import location.LocationResult;
import pelverio.PelveRio;
import bubble.BubbleInfo;
import driver.DriverStatus;
import voice.NavRequest;
import voice.SpeakState;
import voice.VoiceBroadcast;
import traffic.LineItem;
import traffic.TrafficEvent;
import lane.LaneType;
import s2.ExternalEngine;
import arrival.ArrivalFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the navigation state for one route at a time in public fields, which are written both by
 * the caller-facing methods and by eventHandler while it dispatches engine results.
 */
public class NavigationEasyManager {
    /**
     * Background strips for middle, left and right lane cells, rendered once by loadLaneBitmaps at
     * the sizes held in middleLaneWidth, edgeLaneWidth and laneHeight; composeLaneImage skips any
     * strip that stayed null.
     */
    public Bitmap bgMiddle;
    public Bitmap bgLeft;
    public Bitmap bgRight;
    /**
     * Set only from EngineListener.onLaneIndex; no message is posted when it changes.
     */
    public int laneIndex;
    /**
     * Route from the last setRoute call whose flag was false; a setRoute with flag true replaces
     * only currentRoute, so this keeps the route set before it. Cleared by clearRoute.
     */
    public Route originalRoute;
    /**
     * Route now being guided; its id gates engine map updates and traffic results, which are
     * dropped when their route id does not match it.
     */
    public Route currentRoute;
    public List<Point> pointList = new ArrayList<>();
    public NavigationListener uiListener;
    public ExternalEngine externalEngine;
    public NavigationListener secondaryUiListener;
    public RouteEventListener routeEventListener;
    public NavigationPlanner trafficHelper;
    public NavTtsListener navTtsListener;
    /**
     * When false, broadcastVoice replaces each placeholderToken in the spoken text with a
     * full-width comma; when true the text is passed on with the token still in it.
     */
    public boolean voiceEnabled = true;
    /**
     * Receives locations and match states and calls back into engineListener, which init registers
     * with it.
     */
    public final CarRouteEngine carEngine = new CarRouteEngine();
    public final PassengerCarEngineJNI engineJni = new PassengerCarEngineJNI();
    public final String placeholderToken = "[p0]";
    /**
     * Link index from the latest attach result handled under code 1001, used by getRemainingTime
     * as the number of route points already passed; setRoute and clearRoute reset it to 0.
     */
    public int passedPoints;
    public int lastLinkIndex;
    /**
     * Uptime in milliseconds at which setRoute, startNavi or simulateNavi last ran;
     * getRemainingTime measures elapsed time from here.
     */
    public long routeStartTime;
    public long lastUpdateTime;
    public Context appContext;
    /**
     * Attach point of the latest valid attach result, or null after an invalid one or after a
     * route change.
     */
    public LatLng lastLocation;
    /**
     * Shallow clone of the traffic list last passed to processTraffic: the list is new, but its
     * LineItem objects are shared with the caller.
     */
    public ArrayList<LineItem> lineItems;
    /**
     * The list posted through postTrafficEvents, stored by reference; setRoute and clearRoute
     * clear it in place, so the list the caller posted is emptied too.
     */
    public ArrayList<TrafficEvent> trafficEventList;
    /**
     * Created lazily by the first processTraffic; until then findRouteIndex returns its input
     * unchanged and no index remapping takes place.
     */
    public LaneType routeCalculator;
    /**
     * Set true by the code 1025 handler when a traffic result for the current route carries
     * points; while true, attach link indices and action indices are remapped through
     * routeCalculator.computeShapeOffsetValue. Reset by setRoute and clearRoute.
     */
    public boolean hasArrived;
    public NavStateListener navStateListener;
    public String routeTag = "";
    /**
     * Number of non-bus lanes whose own icon failed to load and fell back to lane_d.png;
     * onLaneInfo resets it before each lane image build and onLaneDetailEvent forwards it as
     * laneIndex.
     */
    public int missingLaneCount;

    /**
     * Fans an off-route event out to three optional targets: both UI listeners get only the
     * reason, while routeEventListener gets the whole info object.
     */
    public RouteEventListener offRouteListener = new RouteEventListener() {
        @Override
        public void onOffRoute(EnlargeCalculator.RouteOffInfo info) {
            HWLog.i("hw", "onOffRoute");
            if (uiListener != null) {
                uiListener.onOffRoute(info.reason);
            }
            if (secondaryUiListener != null) {
                secondaryUiListener.onOffRoute(info.reason);
            }
            if (routeEventListener != null) {
                routeEventListener.onOffRoute(info);
            }
        }
    };

    /**
     * Parses raw traffic bytes in updateTrafficData and exposes the parsed events through its
     * routeEvents field, which is then passed to processTraffic.
     */
    public RouteEventParser routeEventParser = new RouteEventParser(null);

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this manager; every listener call below runs on that thread, whichever
     * thread sent the message. Codes not listed in the switch are ignored.
     */
    public Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg == null) {
                return;
            }
            int code = msg.what;
            switch (code) {
                // refresh.option is null when the map update carried no match state; passedPoints
                // then keeps its old value, but lastLocation is still cleared.
                case 1001: {
                    EngineRefresh refresh = (EngineRefresh) msg.obj;
                    if (refresh.option != null) {
                        passedPoints = refresh.option.linkIndex;
                    }
                    AttachResult result = refresh.option;
                    LatLng attachPoint;
                    if (result != null && result.isValidAttach && (attachPoint = result.attachPoint) != null) {
                        lastLocation = attachPoint;
                    } else {
                        lastLocation = null;
                    }
                    // The external engine gets the whole refresh, including the marker-change
                    // flag; of the two UI listeners only secondaryUiListener hears about this
                    // code.
                    if (externalEngine != null) {
                        externalEngine.updateRoute(refresh.option, refresh.viewSize, refresh.flag);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onRouteResultUpdate("", refresh.option, refresh.viewSize);
                    }
                    break;
                }
                // arg1 comes from onTimesUpdate, which sends 0 as 1; the sections array is read
                // back from the message bundle under the key sections.
                case 1004: {
                    if (uiListener != null) {
                        uiListener.onTimesUpdate("", msg.arg1, msg.getData().getLongArray("sections"));
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onTimesUpdate("", msg.arg1, msg.getData().getLongArray("sections"));
                    }
                    break;
                }
                case 1005: {
                    if (uiListener != null) {
                        uiListener.onTextPair("", (String) msg.obj);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onTextPair("", (String) msg.obj);
                    }
                    break;
                }
                case 1006: {
                    if (uiListener != null) {
                        uiListener.onNumberUpdate("", msg.arg1);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onNumberUpdate("", msg.arg1);
                    }
                    break;
                }
                case 1007: {
                    if (uiListener != null) {
                        uiListener.onIndexUpdate("", msg.arg1);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onIndexUpdate("", msg.arg1);
                    }
                    break;
                }
                case 1008: {
                    if (uiListener != null) {
                        uiListener.hideGuidePanel();
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.hideGuidePanel();
                    }
                    break;
                }
                case 1009: {
                    if (uiListener != null) {
                        uiListener.showLaneLine();
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.showLaneLine();
                    }
                    break;
                }
                case 1010: {
                    Drawable icon = (Drawable) msg.obj;
                    int type = msg.arg1;
                    if (uiListener != null) {
                        uiListener.showBanner("", icon, type);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.showBanner("", icon, type);
                    }
                    break;
                }
                case 1011: {
                    if (uiListener != null) {
                        uiListener.showNaviText();
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.showNaviText();
                    }
                    break;
                }
                case 1012: {
                    HighwayInfo laneInfo = (HighwayInfo) msg.obj;
                    if (uiListener != null) {
                        uiListener.onHighwayDetail("", laneInfo);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onHighwayDetail("", laneInfo);
                    }
                    break;
                }
                case 1013: {
                    HighwayInfo laneInfo = (HighwayInfo) msg.obj;
                    if (uiListener != null) {
                        uiListener.onHighwayInfo(laneInfo);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onHighwayInfo(laneInfo);
                    }
                    break;
                }
                case 1014: {
                    // obj may be null, in which case both listeners receive a null list instead of
                    // an empty one.
                    ArrayList<CameraItem> list = null;
                    if (msg.obj != null) {
                        list = (ArrayList<CameraItem>) msg.obj;
                    }
                    if (uiListener != null) {
                        uiListener.onCameraInfoList("", list);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onCameraInfoList("", list);
                    }
                    break;
                }
                case 1015: {
                    // onCameraReset posts this code with no obj, so item arrives as null;
                    // onCameraInfo posts a filled item. In both cases each listener is told to
                    // refresh its cameras right after receiving the item.
                    CameraItem item = null;
                    if (msg.obj != null) {
                        item = (CameraItem) msg.obj;
                    }
                    if (uiListener != null) {
                        uiListener.onCameraItem(item);
                        uiListener.refreshCameras();
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onCameraItem(item);
                        secondaryUiListener.refreshCameras();
                    }
                    break;
                }
                case 1018: {
                    Drawable icon = (Drawable) msg.obj;
                    if (uiListener != null) {
                        uiListener.showSignIcon("", icon);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.showSignIcon("", icon);
                    }
                    break;
                }
                case 1019: {
                    if (uiListener != null) {
                        uiListener.hideArrivalInfo();
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.hideArrivalInfo();
                    }
                    break;
                }
                case 1020: {
                    NavArrivedEventBackInfo info = (NavArrivedEventBackInfo) msg.obj;
                    if (uiListener != null) {
                        uiListener.onArrived(info);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onArrived(info);
                    }
                    break;
                }
                case 1024: {
                    VoiceBroadcast broadcast = (VoiceBroadcast) msg.obj;
                    if (uiListener != null) {
                        uiListener.onStatusCode(broadcast);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onStatusCode(broadcast);
                    }
                    break;
                }
                case 1025: {
                    // The route id is checked here, on the handler thread, because the route may
                    // change between processTraffic posting the result and this code running; a
                    // result for another route is dropped.
                    LaneType.TrafficResult trafficResult = (LaneType.TrafficResult) msg.obj;
                    if (trafficResult == null) {
                        break;
                    }
                    if (currentRoute == null || currentRoute.getRouteId() == null) {
                        break;
                    }
                    if (!currentRoute.getRouteId().equals(trafficResult.routeId)) {
                        break;
                    }
                    // hasArrived is set before refreshRouteState so that the replayed map update
                    // already remaps its indices, instead of waiting for the engine's next update.
                    if (trafficResult.points != null) {
                        hasArrived = true;
                        engineListener.refreshRouteState();
                    }
                    // The secondary listener gets a copy of the points with null entries removed,
                    // or null when there are none; the primary listener gets the link ids and link
                    // points exactly as calculated.
                    ArrayList<LatLng> data = copyLatLngList(trafficResult.points);
                    if (uiListener != null) {
                        uiListener.onLinkIdsUpdate(trafficResult.linkIds, trafficResult.linkPoints);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onRoutePointsLegacy(trafficResult.linkIds, data);
                    }
                    break;
                }
                case 1026: {
                    // Replaces the stored list with the posted one without copying it.
                    trafficEventList = (ArrayList<TrafficEvent>) msg.obj;
                    break;
                }
                case 1033: {
                    String text = (String) msg.obj;
                    if (uiListener != null) {
                        uiListener.onSpeakNotice(text);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onSpeakNotice(text);
                    }
                    break;
                }
                case 1035: {
                    // The route id passed to the listeners is taken from the info itself, not from
                    // currentRoute.
                    NavArrivedEventBackInfo info = (NavArrivedEventBackInfo) msg.obj;
                    if (uiListener != null) {
                        uiListener.onArrivedDetail(info.getRouteId(), info);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onArrivedDetail(info.getRouteId(), info);
                    }
                    break;
                }
                case 1036: {
                    if (uiListener != null) {
                        uiListener.clearRouteOverlay();
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.clearRouteOverlay();
                    }
                    break;
                }
                case 1037: {
                    String text = (String) msg.obj;
                    if (uiListener != null) {
                        uiListener.onSpeakText(text);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.onSpeakText(text);
                    }
                    break;
                }
                case 2001: {
                    if (uiListener != null) {
                        // obj is the Boolean boxed by onLightState and is unboxed here.
                        uiListener.setLightMode((Boolean) msg.obj);
                    }
                    if (secondaryUiListener != null) {
                        secondaryUiListener.setLightMode((Boolean) msg.obj);
                    }
                    break;
                }
                case 4001: {
                    // Posted by refreshRouteState when the live attach is missing or invalid; only
                    // the external engine is updated, and passedPoints and lastLocation keep their
                    // values.
                    AttachResult result = (AttachResult) msg.obj;
                    if (externalEngine != null) {
                        externalEngine.updateAttach(result);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public int edgeLaneWidth;
    public int middleLaneWidth;
    public int laneHeight;
    public boolean resourcesLoaded;
    /**
     * The one listener instance registered with carEngine by init; the code 1025 handler also
     * calls its refreshRouteState directly.
     */
    public final EngineListener engineListener = new EngineListener();
    public NavConfig navConfig;
    /**
     * Handler on the application's main looper, created by init.
     */
    public Handler mainHandler;

    /**
     * A null context skips all of init, leaving appContext, mainHandler and trafficHelper null and
     * the engine listener unregistered.
     */
    public NavigationEasyManager(Context context) {
        init(context);
    }

    /**
     * Converts parsed route data into a route the engine can use.
     */
    public static RouteInfo convertRouteData(RouteData source) {
        // Returns null for missing data or a route with no points, because the steps below read
        // the first and last point.
        if (source == null || source.points == null || source.points.size() <= 0) {
            return null;
        }
        Route route = new Route(source.routeId, 0);

        // Each point is copied, so later changes to the LatLng objects in source.points do not
        // reach the route.
        for (LatLng pos : source.points) {
            route.pathPoints.add(new LatLng(pos));
        }

        route.setTrafficTagText(source.trafficTagText != null ? source.trafficTagText : "");
        route.routeType = 1;

        route.sections = source.sections;
        // Only the final entry of endPoints and of lastPoints is kept, and only when both lists
        // are non-empty; otherwise the route keeps whatever its constructor put in those lists.
        if (source.endPoints != null && source.lastPoints != null &&
            source.endPoints.size() > 0 && source.lastPoints.size() > 0) {
            route.endPoints.clear();
            route.lastPoints.clear();
            route.endPoints.add(source.endPoints.get(source.endPoints.size() - 1));
            route.lastPoints.add(source.lastPoints.get(source.lastPoints.size() - 1));
        }

        route.passPointLocations = source.passPointLocations;
        route.title = source.title;

        route.startIndex = source.startIndex;
        route.routeLength = source.routeLength;
        route.lastPassIndex = source.lastPassIndex;
        route.lastSegment = source.lastSegment;

        List<RouteSegment> segments = source.trafficItems;
        // A missing or empty traffic list is replaced by one segment with status and flag 0; with
        // 50 points it spans indices 0 to 49 and runs from the first point to the last.
        if (segments == null || segments.isEmpty()) {
            HWLog.i("ParseRoute", "trafficItems is empty");
            // One segment covering the whole route.
            segments = new ArrayList<>();
            RouteSegment fake = new RouteSegment();
            fake.startIndex = 0;
            fake.endIndex = source.points.size() - 1;
            fake.length = 0;
            fake.startPoint = source.points.get(0);
            fake.endPoint = source.points.get(source.points.size() - 1);
            fake.status = 0;
            fake.flag = 0;
            segments.add(fake);
        }

        if (segments.size() > 0) {
            // segmentIds is flattened into triples of length, start index and end index per
            // segment; segments (length 120, 0 to 9) and (length 80, 9 to 15) give [120, 0, 9, 80,
            // 9, 15].
            ArrayList<Integer> metas = new ArrayList<>();
            ArrayList<LineItem> parsedEvents = new ArrayList<>();

            for (int i = 0; i < segments.size(); i++) {
                RouteSegment seg = segments.get(i);
                metas.add(seg.length);
                metas.add(seg.startIndex);
                metas.add(seg.endIndex);

                LineItem item = new LineItem();
                item.index = seg.length;
                item.order = seg.length;
                item.routeIndex = seg.length;
                item.startIndex = seg.startIndex;
                item.endIndex = seg.endIndex;
                item.status = seg.status;
                item.flag = seg.flag;
                // Start and end points are copied, so each LineItem holds its own LatLng objects
                // rather than the segment's.
                item.startPoint = new LatLng(seg.startPoint);
                item.endPoint = new LatLng(seg.endPoint);
                parsedEvents.add(item);
            }

            route.segmentIds = metas;
            route.lineItems = parsedEvents;
        }

        RouteConfig externalSeg = new RouteConfig();
        externalSeg.setDetail(source.points.size() - 1);

        Intersection anchor = new Intersection();
        anchor.mode = 60;
        externalSeg.addIntersection(anchor);

        return new NaviRoute(route);
    }

    /**
     * Does nothing when no TTS listener is set or the text is null; unlike broadcastVoice it does
     * not check voiceEnabled or replace the placeholder token.
     */
    public void speakText(String text) {
        NavTtsListener listener = this.navTtsListener;
        if (listener != null && text != null) {
            listener.speakText(text);
        }
    }

    /**
     * Ignored when trafficHelper is null, which is the case if init received a null context.
     */
    public void setRoutePoints(List<LatLng> list) {
        if (trafficHelper != null) {
            trafficHelper.setViaPoints(list);
        }
    }

    /**
     * Writes a static field, so the setting applies to every manager in the process; the three
     * setters that follow behave the same way.
     */
    public void setLogEnabled(boolean isLogEnable) {
        PelveRio.logEnabled = isLogEnable;
    }

    public void setLogFilePrefix(String logFilePrefix) {
        PelveRio.logFilePrefix = logFilePrefix;
    }

    public void setOrderCallback(OrderCallback cb) {
        ArrivalFlags.orderCallback = cb;
    }

    public void setUserAgentTag(String tag) {
        PelveRio.userAgentTag = tag;
    }

    public void setVoiceEnabled(boolean switchState) {
        this.voiceEnabled = switchState;
    }

    public void setExternalEngine(ExternalEngine engine) {
        externalEngine = engine;
    }

    /**
     * appContext holds the application context rather than ctx itself, and mainHandler is bound to
     * its main looper before the engine listener is registered. The network layer is initialised
     * with the map user agent, and PelveRio's shared timestamp and system details are reset. A
     * traffic helper is created only if none exists, so one set earlier is kept.
     */
    public final void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        appContext = ctx.getApplicationContext();
        mainHandler = new Handler(ctx.getApplicationContext().getMainLooper());
        carEngine.registerListener(engineListener);
        MapHelper.initDensity(ctx);

        NetUtil.initNet(ctx.getApplicationContext(), MapUtil.getUserAgent());
        PelveRio.lastTimestamp = 0L;
        PelveRio.networkType = HWSystem.getNetworkType();
        PelveRio.packageName = HWSystem.getPackageName();
        if (trafficHelper == null) {
            trafficHelper = new NavigationPlanner(null, false);
        }
    }

    /**
     * Converts the GPS fix into the engine's input, asks the engine to match it, and copies the
     * match into out whatever the returned flag says, so out is filled even when the method
     * returns false. out must be non-null; the engine's segmentIndex is copied into shapeOffset.
     */
    public boolean queryPosition(GpsLocation gps, AttachResult out) {
        MapMatchState location = new MapMatchState();
        LocationResult input = new LocationResult();
        input.longitude = gps.getLongitude();
        input.latitude = gps.getLatitude();
        input.accuracy = gps.accuracy;
        input.altitude = gps.altitude;
        input.bearing = gps.bearing;
        input.verticalAccuracy = gps.getVerticalAccuracy();
        boolean valid = carEngine.queryPosition(input, location);
        out.attachPoint = new LatLng(location.refPoint);
        out.direction = location.direction;
        out.isValidAttach = location.validAttach;
        out.originPoint = new LatLng(location.position);
        out.linkIndex = location.linkIndex;
        out.velocity = location.speed;
        out.shapeOffset = location.segmentIndex;
        return valid;
    }

    /**
     * Drops every pending message with these codes, so UI updates still queued from before this
     * call never reach the listeners; a message whose handling has already started is not
     * affected.
     */
    public void clearMessages() {
        eventHandler.removeMessages(1001);
        eventHandler.removeMessages(1002);
        eventHandler.removeMessages(1003);
        eventHandler.removeMessages(1004);
        eventHandler.removeMessages(1005);
        eventHandler.removeMessages(1006);
        eventHandler.removeMessages(1007);
        eventHandler.removeMessages(1008);
        eventHandler.removeMessages(1009);
        eventHandler.removeMessages(1010);
        eventHandler.removeMessages(1011);
        eventHandler.removeMessages(1012);
        eventHandler.removeMessages(1013);
        eventHandler.removeMessages(1014);
        eventHandler.removeMessages(1015);
        eventHandler.removeMessages(1018);
        eventHandler.removeMessages(1019);
        eventHandler.removeMessages(1020);
        eventHandler.removeMessages(1021);
        eventHandler.removeMessages(1022);
        eventHandler.removeMessages(1024);
        eventHandler.removeMessages(1025);
        eventHandler.removeMessages(1026);
        eventHandler.removeMessages(1029);
        eventHandler.removeMessages(1030);
        eventHandler.removeMessages(1033);
        eventHandler.removeMessages(1035);
        eventHandler.removeMessages(1036);
        eventHandler.removeMessages(1037);
        eventHandler.removeMessages(2001);
        eventHandler.removeMessages(4001);
    }

    public ArrayList<LineItem> getLineItems() {
        return lineItems;
    }

    /**
     * Builds one icon per lane. arrowMap and typeMap must have the same length or null is
     * returned; busMap may be shorter or null, because any failure while reading it counts as a
     * non-bus lane.
     */
    public Bitmap[] buildLaneBitmaps(char[] arrowMap, char[] typeMap, char[] busMap) {
        if (arrowMap == null || typeMap == null || arrowMap.length != typeMap.length) {
            return null;
        }

        int count = arrowMap.length;
        Bitmap[] laneBitmaps = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            boolean isBus = false;
            try {
                isBus = busMap[i] == '1';
            } catch (Exception e) {
                // Bus flag is optional.
            }
            String imageName = buildLaneImageName(arrowMap[i], typeMap[i], isBus);
            laneBitmaps[i] = PelveRio.loadBitmap(appContext, imageName, false);
            if (laneBitmaps[i] != null) {
                laneBitmaps[i] = MapHelper.scaleByDensity(laneBitmaps[i]);
            } else {
                // A lane whose own icon is missing gets a generic fallback, and only the non-bus
                // fallback counts toward missingLaneCount. If the fallback also fails, the entry
                // stays null and composeLaneImage draws only the background for that cell.
                if (isBus) {
                    laneBitmaps[i] = PelveRio.loadBitmap(appContext, "lane_d_bus.png", false);
                } else {
                    laneBitmaps[i] = PelveRio.loadBitmap(appContext, "lane_d.png", false);
                    missingLaneCount++;
                }
                if (laneBitmaps[i] != null) {
                    laneBitmaps[i] = MapHelper.scaleByDensity(laneBitmaps[i]);
                }
            }
        }
        return laneBitmaps;
    }

    public void onDebugEvent(String s, int i, String s1) {
    }

    public void markArrivedDestination() {
        HWLog.i("navsdk", "set boArrivedDestination=true");
        ArrivalFlags.arrivedDestination = true;
    }

    /**
     * Stores a clone of the events, runs the traffic calculation against the current route and
     * hands the result to eventHandler as code 1025, where the route id is checked again. events
     * must be non-null once a route is set. currentRoute is read again after the calculation, and
     * nothing is posted if it has become null.
     */
    public final void processTraffic(ArrayList<LineItem> events, byte[] sign) {
        if (currentRoute == null || currentRoute.getRouteId() == null) {
            return;
        }
        lineItems = (ArrayList<LineItem>) events.clone();
        if (routeCalculator == null) {
            routeCalculator = new LaneType();
        }
        LaneType.TrafficResult trafficResult = this.routeCalculator
                .calculateTraffic(currentRoute, events);
        if (trafficResult == null || trafficResult.linkIds == null) {
            return;
        }
        if (currentRoute == null || currentRoute.getRouteId() == null) {
            return;
        }
        Message msg = eventHandler.obtainMessage();
        msg.obj = trafficResult;
        msg.what = 1025;
        eventHandler.sendMessage(msg);
    }

    //获取上下文
    public Context getAppContext() {
        return appContext;
    }

    /**
     * Characters are lower-cased and the bus flag overrides the type: arrow 'A' with type '0'
     * gives lane_a.png, type 'B' gives lane_a_b.png, and a bus lane gives lane_a_bus.png whatever
     * its type.
     */
    public final String buildLaneImageName(char arrow, char type, boolean isBus) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("lane_").append(String.valueOf(arrow).toLowerCase());
        if (isBus) {
            buffer.append("_bus.png");
        } else {
            if (type == '0') {
                buffer.append(".png");
            } else {
                buffer.append("_").append(String.valueOf(type).toLowerCase())
                        .append(".png");
            }
        }
        return buffer.toString();
    }

    public int computeOffset(LatLng p1, LatLng p2) {
        return PassengerCarEngineJNI.computeShapeOffset(p1, p2);
    }

    public Route getCurrentRoute() {
        return currentRoute;
    }

    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel: 35 dp at density
     * 1.5 is 52.5, plus 0.5 gives 53.
     */
    public final int dpToPx(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * The arrow and lane-type strings must be non-empty and of equal length, one character per
     * lane, or null is returned. Backgrounds are loaded before composing because composeLaneImage
     * reads the widths that loading sets. If appContext is null those widths stay 0,
     * Bitmap.createBitmap throws for a zero width, and the catch turns that into null.
     */
    public final Bitmap buildLaneBitmap(LaneInfo info) {
        if (info == null || info.arrow == null || info.arrow.length() == 0
                || info.laneTypes == null || info.laneTypes.length() == 0) {
            return null;
        }
        int count = info.arrow.length();
        if (info.laneTypes.length() != count) {
            return null;
        }

        char[] arrowMap = info.arrow.toCharArray();
        char[] typeMap = "".toCharArray();
        if (info.laneTypes != null && info.laneTypes.length() > 0) {
            typeMap = info.laneTypes.toCharArray();
        }
        char[] busMap = info.busFlags.toCharArray();

        loadLaneBitmaps(appContext);
        Bitmap[] bitmaps = buildLaneBitmaps(arrowMap, typeMap, busMap);
        try {
            return composeLaneImage(bitmaps);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 0 when there is no route or when its id does not parse as a decimal long, including
     * a null id; callers cannot tell these cases apart from a real id of 0.
     */
    public long getCurrentRouteId() {
        Route route = currentRoute;
        if (route == null) {
            HWLog.i("hw", "getCurrentRouteId null");
            return 0L;
        }
        try {
            return Long.valueOf(route.getRouteId());
        } catch (Exception e) {
            HWLog.i("hw", "getCurrentRouteId exception routeId:" + route.getRouteId());
            return 0L;
        }
    }

    /**
     * Returns null, not an empty list, for a null or empty source. Null entries are skipped, so
     * the result can be shorter than the source, and every point in it is a fresh copy.
     */
    public final ArrayList<LatLng> copyLatLngList(ArrayList<LatLng> source) {
        if (source == null) {
            return null;
        }

        int count = source.size();

        if (count <= 0) {
            return null;
        }

        ArrayList<LatLng> target = new ArrayList<>();
        for (int k = 0; k < count; ++k) {
            LatLng p = source.get(k);
            if (p != null) {
                target.add(new LatLng(p));
            }
        }

        return target;
    }

    public boolean isFeatureEnabled() {
        return false;
    }

    public String getSdkVersion() {
        return "0.1.8";
    }

    public void updateTimestamp() {
        PelveRio.lastTimestamp = HWSystem.currentTime();
    }

    /**
     * Remaining time in seconds: the larger of the elapsed-time estimate and the progress estimate.
     */
    public final long getRemainingTime() {
        // Needs a current route. Example: with etaMinutes 10, 120 s since the start and 25 of 50
        // points passed, the elapsed estimate is 600 − 120 = 480, the progress estimate is 600 −
        // 300 = 300, and 480 is returned. A passedPoints value above the point count is clamped to
        // full progress, which makes the second term 0.
        int elapsedSeconds = (int) ((nowMillis() - routeStartTime) / 1000L);
        Route route = currentRoute;
        int byElapsed = route.etaMinutes * 60 - elapsedSeconds;
        float pointCount = route.pathPoints.size();
        float ratio = passedPoints / pointCount;
        float progress = ratio > 1.0F ? 1.0F : ratio;
        int etaMinutes = currentRoute.etaMinutes;
        return Math.max(byElapsed, etaMinutes * 60 - (int) (etaMinutes * 60 * progress));
    }

    /**
     * Feeds a raw fix to the engine and returns nothing; unlike queryPosition, the engine's
     * results reach this class only through engineListener.
     */
    public void pushLocationUpdate(GpsLocation location, int hasDiscription,
            String discription) {
        LocationResult result = new LocationResult();
        result.longitude = location.getLongitude();
        result.latitude = location.getLatitude();
        result.accuracy = location.accuracy;
        result.altitude = location.altitude;
        result.bearing = location.bearing;
        result.verticalAccuracy = location.getVerticalAccuracy();
        carEngine.pushLocation(result);
    }

    /**
     * Maps 1 to 0, 2 to 1, 3 to 2 and 4 to 4; every other input, including 0 and negatives, maps
     * to 3.
     */
    public final int convertDirection(int direction) {
        switch (direction) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 4;
            default:
                return 3;
        }
    }

    /**
     * Pushes an already-matched state instead of a raw fix. The attach is marked valid, refPoint
     * is the same LatLng object as position, speed is 0, and course and direction both take the
     * given bearing.
     */
    public void pushMatchState(LatLng point, int index, int segment,
            float direction) {
        MapMatchState state = new MapMatchState();
        LatLng position = state.position = new LatLng(point);
        state.course = direction;
        state.validAttach = true;
        state.refPoint = position;
        state.speed = 0.0F;
        state.linkIndex = index;
        state.direction = direction;
        state.timestamp = HWSystem.currentTime();
        state.segmentIndex = segment;
        carEngine.pushMatchState(state);
    }

    public final long getLastTimestamp() {
        return PelveRio.lastTimestamp;
    }

    /**
     * Runs at most once per manager: after the first call with a context, resourcesLoaded stays
     * true even if a background failed to load, so later calls do not retry. At density 2 the
     * sizes are 70 px for edge cells, 64 px for middle cells and 88 px in height.
     */
    public final void loadLaneBitmaps(Context ctx) {
        if (ctx == null) {
            return;
        }
        if (resourcesLoaded) {
            return;
        }
        edgeLaneWidth = dpToPx(ctx, 35.0F);
        middleLaneWidth = dpToPx(ctx, 32.0F);
        laneHeight = dpToPx(ctx, 44.0F);

        bgLeft = loadNinePatch(ctx, "lane_bg_left.9.png", edgeLaneWidth, laneHeight);
        bgRight = loadNinePatch(ctx, "lane_bg_right.9.png", edgeLaneWidth, laneHeight);
        bgMiddle = loadNinePatch(ctx, "lane_bg_middle.9.png", middleLaneWidth, laneHeight);

        resourcesLoaded = true;
    }

    /**
     * First and last cells use the edge width and all others the middle width, so three lanes at
     * density 2 give 70 + 64 + 70 = 204 px. A single lane is both first and last, so it gets the
     * edge width and the left background. Lane icons are drawn 4 px below the top over their
     * background.
     */
    public final Bitmap composeLaneImage(Bitmap[] laneImages) {
        if (laneImages == null || laneImages.length < 1) {
            return null;
        }

        int count = laneImages.length;
        int width = 0;
        for (int i2 = 0; i2 < count; i2++) {
            width += (i2 == 0 || i2 == count - 1) ? edgeLaneWidth : middleLaneWidth;
        }

        Bitmap canvasBitmap = Bitmap.createBitmap(width, laneHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(canvasBitmap);

        int cursor = 0;
        for (int i3 = 0; i3 < count; i3++) {

            if (i3 == 0) {
                if (bgLeft != null) {
                    canvas.drawBitmap(bgLeft, (float) cursor, 0.0F, null);
                }
            } else if (i3 == count - 1) {
                if (bgRight != null) {
                    canvas.drawBitmap(bgRight, (float) cursor, 0.0F, null);
                }
            } else {
                if (bgMiddle != null) {
                    canvas.drawBitmap(bgMiddle, (float) cursor, 0.0F, null);
                }
            }

            Bitmap laneBg = laneImages[i3];
            if (laneBg != null) {
                canvas.drawBitmap(laneBg, (float) cursor, 4.0F, null);
            }

            cursor += (i3 == 0 || i3 == count - 1) ? edgeLaneWidth : middleLaneWidth;
        }

        canvas.save();
        canvas.restore();
        return canvasBitmap;
    }

    /**
     * Returns currentIndex unchanged until processTraffic has created routeCalculator and a route
     * is set.
     */
    public int findRouteIndex(int currentIndex, LatLng position) {
        if (routeCalculator == null || currentRoute == null) {
            return currentIndex;
        }
        return routeCalculator
                .locateIndex(currentRoute.getRouteId(), currentIndex, position);
    }

    /**
     * Resets the same progress state as setRoute, but neither stops the engine nor removes queued
     * messages; a traffic result still queued under code 1025 is dropped by its handler once
     * currentRoute is null.
     */
    public void clearRoute() {
        HWLog.i("hw", "clearRoute");
        HWLog.i("navsdk", "clearRoute naviRouteOrinal=null");
        originalRoute = null;
        currentRoute = null;
        if (trafficEventList != null) {
            trafficEventList.clear();
        }
        passedPoints = 0;
        lastLocation = null;
        lastLinkIndex = 0;
        hasArrived = false;
    }

    /**
     * Draws the bitmap stretched into a new ARGB_8888 bitmap of exactly width by height and leaves
     * the source unchanged; returns null for a null bitmap or context.
     */
    public final Bitmap scaleBitmap(Context ctx, Bitmap bitmap, int width, int height) {
        if (bitmap == null || ctx == null) {
            return null;
        }
        Drawable drawable = new BitmapDrawable(ctx.getResources(), bitmap);
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return target;
    }

    /**
     * Renders the named drawable into a new bitmap of the requested size by setting its bounds
     * before drawing; returns null when the name, the context or the loaded drawable is missing.
     */
    public final Bitmap loadNinePatch(Context ctx, String name, int width, int height) {
        if (name == null || ctx == null) {
            return null;
        }
        Drawable drawable = PelveRio.loadDrawable(ctx, name);
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Uptime does not advance during deep sleep, so elapsed times built on it, as in
     * getRemainingTime, leave out time the device slept.
     */
    public final long nowMillis() {
        return SystemClock.uptimeMillis();
    }

    /**
     * The list is stored by the handler rather than here, so the store is ordered with the other
     * queued messages.
     */
    public final void postTrafficEvents(ArrayList<TrafficEvent> events) {
        Message msg = eventHandler.obtainMessage();
        msg.obj = events;
        msg.what = 1026;
        eventHandler.sendMessage(msg);
    }

    public void setSecondaryListener(NavigationListener listener) {
        this.secondaryUiListener = listener;
    }

    public void setRouteEventListener(RouteEventListener trafficCallback) {
        this.routeEventListener = trafficCallback;
    }

    public void setNavStateListener(NavStateListener listener) {
        this.navStateListener = listener;
    }

    public void setNavigationListener(NavigationListener cb) {
        uiListener = cb;
    }

    public void setRouteTag(String routeTag) {
        this.routeTag = routeTag;
    }

    /**
     * The flag is logged as the off-route case: a false flag also replaces originalRoute, while a
     * true one keeps it. Progress state is reset and the elapsed-time clock restarts, but the
     * engine is started only by startNavi.
     */
    public void setRoute(NaviRoute wrapper, boolean flag) {
        HWLog.i("hw", "setRoute route:" + (wrapper == null) + " isOffRoute:" + flag);
        HWLog.i("navsdk", "setRoute naviRouteOrinal:" + wrapper);
        if (wrapper == null) {
            return;
        }

        if (!flag) {
            originalRoute = wrapper.route;
        }
        currentRoute = wrapper.route;
        if (trafficEventList != null) {
            trafficEventList.clear();
        }
        passedPoints = 0;
        lastLocation = null;
        lastLinkIndex = 0;
        hasArrived = false;
        routeStartTime = nowMillis();
        lastUpdateTime = nowMillis();
    }

    /**
     * The config is stored even when there is no traffic helper to pass it to.
     */
    public void setNavConfig(NavConfig config) {
        this.navConfig = config;
        if (trafficHelper == null) {
            return;
        }
        trafficHelper.setCachedRoute(config);
    }

    /** The traffic of the routes besides the guided one (one item per route), as the traffic update gives it. */
    @SuppressWarnings("rawtypes")
    public List routeList;

    /**
     * Stores the caller's list by reference, without copying it.
     */
    @SuppressWarnings("rawtypes")
    public void updateRouteList(List routes) {
        routeList = routes;
    }

    /**
     * Copies the items into a new list before processing; a null list is ignored.
     */
    public void updateLineItems(List<LineItem> items) {
        if (items == null) {
            return;
        }

        ArrayList<LineItem> events = new ArrayList<>();
        events.addAll(items);
        processTraffic(events, null);
    }

    /**
     * Nothing is processed when the parser returns null for the bytes; otherwise the parser's own
     * routeEvents list is passed to processTraffic.
     */
    public void updateTrafficData(byte[] data) {
        byte[] sign = routeEventParser.extractRouteData(data);
        if (sign != null) {
            processTraffic(routeEventParser.routeEvents, sign);
        }
    }

    /**
     * The listener's init runs at once, on the calling thread, as part of setting it.
     */
    public void setTtsListener(NavTtsListener navTtsListener) {
        this.navTtsListener = navTtsListener;
        if (navTtsListener != null) {
            navTtsListener.init();
        }
    }

    /**
     * Only restarts the elapsed-time clock for the current route; the engine is not touched.
     */
    public void simulateNavi() {
        HWLog.i("hw", "simulateNavi");
        if (currentRoute == null) {
            return;
        }
        routeStartTime = nowMillis();
        lastUpdateTime = nowMillis();
    }

    /**
     * Without a current route the error is reported and nothing starts, so setRoute must come
     * first; otherwise the route goes to the engine and the elapsed-time clock restarts.
     */
    public void startNavi() {
        HWLog.i("hw", "startNavi");
        Route route = currentRoute;
        if (route == null) {
            MonitorReporter.logError("NavigationEasyManager:this.naviRouteCurrent == null");
            return;
        }
        carEngine.startRoute(route);

        routeStartTime = nowMillis();
        lastUpdateTime = nowMillis();
    }

    public void stopNavi() {
        HWLog.i("hw", "stopNavi");
        carEngine.stopRoute();
    }

    public void stopSimulateNavi() {
        HWLog.i("hw", "stopSimulateNavi");
    }

    /**
     * Copies every field of the broadcast into the TTS data, looks up the audio path from the
     * status, and speaks it. Nothing happens without a TTS listener or broadcast. With voice
     * disabled, each placeholder token becomes a full-width comma, so turn[p0]left reaches the
     * listener as turn，left.
     */
    public void broadcastVoice(VoiceBroadcast broadcast) {
        if (this.navTtsListener == null || broadcast == null) {
            return;
        }

        String content = broadcast.text;
        if (!this.voiceEnabled) {
            content = content.replace(placeholderToken, "，");
        }
        String audioPath = NaviConstants.getSoundPath(broadcast.status);

        NavDataInfo2 data = new NavDataInfo2();
        data.type = broadcast.label;
        data.text = content;
        data.audioPath = audioPath;
        data.status = broadcast.status;
        data.extra = broadcast.extra;
        data.count = broadcast.count;
        data.priority = broadcast.priority;
        data.level = broadcast.level;
        data.flag = broadcast.flag;
        data.extraFlag = broadcast.extraFlag;
        data.timestamp = broadcast.timestamp;
        data.ttl = broadcast.ttl;
        navTtsListener.speak(data);

        HawaiiUtils.logVoice("SDK语音播报回调", data.text);
    }

    public void writeNavLog(String line) {
        PelveRio.appendLog("nv.log", line);
    }

    public void logRoutePoints(NaviRoute route) {
        if (route == null) {
            return;
        }

        List<LatLng> points = route.getRoutePoints();
        if (points == null) {
            return;
        }

        int size = points.size();

        String payload = "";
        int counter = 0;

        // Coordinates are written in chunks of 100 points.
        for (int i = 0; i < size; i++) {
            LatLng p = points.get(i);
            if (p == null) {
                continue;
            }
            // A chunk is flushed just before the 101st point is added, so exactly 100 points give
            // a single write at the end and 250 points give writes of 100, 100 and 50. Null points
            // are skipped and do not count, and every coordinate is followed by a comma, the last
            // one included.
            if (counter == 100) {
                PelveRio.appendLog("navicoords", payload);
                payload = "";
                counter = 0;
            }
            payload += (p.latitude + "," + p.longitude + ",");
            counter++;
        }

        if (!payload.equals("")) {
            PelveRio.appendLog("navicoords", payload);
        }
    }

    /**
     * Receives engine callbacks. Those that update the UI only package their arguments into a
     * message for eventHandler, so the listeners run on the handler's thread, and many callbacks
     * are left empty. The latest match state and action are kept so that refreshRouteState can
     * replay them.
     */
    public class EngineListener implements CarEngineListener {

        /**
         * Latest state from an accepted onMapViewUpdate, whether or not it attached.
         */
        public MapMatchState matchState;
        public ActionInfo actionInfo;
        /**
         * Latest state whose attach was valid; cleared whenever an update for another route
         * arrives.
         */
        public MapMatchState lastInfo;
        /**
         * Route id of the last accepted map update.
         */
        public String routeId;

        /**
         * Builds the lane image on the callback's own thread, resetting missingLaneCount first so
         * it counts only this lane set, then posts the result as code 1012.
         */
        @Override
        public void onLaneInfo(String s, LaneInfo laneInfo) {
            HighwayInfo info = new HighwayInfo();
            info.emptyCount = laneInfo.emptyCount;
            String arrow = laneInfo.arrow;
            info.arrowName = arrow;
            if (arrow != null) {
                info.arrowLength = arrow.length();
            }
            info.laneIndex = laneInfo.startIndex;
            info.linkId = laneInfo.linkId;
            info.position = new LatLng(laneInfo.position);
            info.laneType = laneInfo.flag;
            missingLaneCount = 0;
            info.laneBitmap = buildLaneBitmap(laneInfo);
            Message msg = eventHandler.obtainMessage();
            msg.obj = info;
            msg.what = 1012;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onLaneSelected(int s, LaneInfo laneInfo) {
        }

        @Override
        public void onTimeTick(long l, String s) {
        }

        /**
         * Posts code 1015 with no object, which the handler delivers as a null camera item
         * followed by a camera refresh.
         */
        @Override
        public void onCameraReset(String s) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1015;
            eventHandler.sendMessage(msg);
        }

        /**
         * Only the utterance is forwarded, as code 1033.
         */
        @Override
        public void onSpeakNotice(String noticeType, String utterance) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1033;
            msg.obj = utterance;
            eventHandler.sendMessage(msg);
        }

        /**
         * False when no state has been received yet; true only when a state exists and its attach
         * failed.
         */
        public boolean isAttachInvalid() {
            MapMatchState state = matchState;
            return state != null && !state.validAttach;
        }

        /**
         * Replays the stored state and action through onMapViewUpdate with isMarkerChange false,
         * but only when both exist, so the current hasArrived remapping applies to them. If the
         * live state is missing or not attached, the last valid state is also sent as code 4001 so
         * the external engine gets a position. Nothing happens when the stored route id is empty
         * or is not the current route's.
         */
        public void refreshRouteState() {
            if (StringUtil.isEmpty(routeId) || currentRoute == null || !this.routeId
                    .equals(currentRoute.getRouteId())) {
                return;
            }

            if (this.matchState != null && this.actionInfo != null) {
                onMapViewUpdate(this.routeId, this.matchState, this.actionInfo, false);
            }
            if ((this.matchState == null || !this.matchState.validAttach)
                    && this.lastInfo != null) {
                AttachResult attachResult = new AttachResult();
                attachResult.attachPoint = new LatLng(lastInfo.refPoint);
                attachResult.direction = lastInfo.direction;
                attachResult.isValidAttach = lastInfo.validAttach;
                attachResult.originPoint = new LatLng(lastInfo.position);
                int linkIndex = attachResult.linkIndex = lastInfo.linkIndex;
                attachResult.velocity = lastInfo.speed;
                attachResult.orignalPrePointIndex = linkIndex;
                // Both indices start as the engine's link index; only linkIndex is remapped, while
                // orignalPrePointIndex keeps the raw value.
                if (hasArrived && routeCalculator != null) {
                    attachResult.linkIndex = routeCalculator
                            .computeShapeOffsetValue(attachResult.linkIndex);
                }
                if (!StringUtil.isEmpty(this.routeId) && currentRoute != null
                        && routeId.equals(currentRoute.getRouteId())) {
                    Message msg = eventHandler.obtainMessage();
                    msg.obj = attachResult;
                    msg.what = 4001;
                    eventHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onDriverYaw(DriverYawReason reason) {
        }

        @Override
        public void onDataReceived(String s, byte[] data, boolean flag) {
        }

        @Override
        public void onLaneIndex(String routeId, int index) {
            laneIndex = index;
        }

        @Override
        public void onBubbleClick(@NonNull ClickBlockBubbleParam param) {
        }

        @Override
        public void onSpeakState(boolean isSpeak, SpeakState state) {
        }

        @Override
        public void onTrafficItem(LineItem item, int labelDesc) {
        }

        @Override
        public void onFlagState(boolean isEnd, int flag, int errnoCode) {
        }

        @Override
        @Nullable
        public DriverStatus onDriverStatus() {
            return null;
        }

        @Override
        public void onRouteMarked(boolean isMarked) {
        }

        @Override
        public void onTrafficPoint(TrafficEventRoutePoint point) {
        }

        @Override
        public void onNotice(int type, String notice) {
        }

        @Override
        public void onSoundChange(boolean isSound) {
        }

        @Override
        public void onRouteCleared() {
        }

        @Override
        public void onRoadSignal(boolean show, String url) {
        }

        @Override
        public void onRouteUpdated() {
        }

        @Override
        public void onTrafficSegments(@Nullable NavTrafficSectionSegments segments) {
        }

        @Override
        public void onVoiceLost(NavLostVoicesInfo info) {
        }

        @Override
        public void onRouteBegin() {
        }

        @Override
        public void onNavRequest(NavRequest request, int i) {
        }

        @Override
        public void onRouteReset() {
        }

        @Override
        public void onNextRoad(String name) {
        }

        @Override
        public void onIconChange(@Nullable String routeId, @Nullable Drawable icon) {
        }

        @Override
        public void onLightMode(boolean isNightMode) {
        }

        @Override
        public void onLinkList(ArrayList<DidiMapExt.MJOLinkInfo> linkIndexList) {
        }

        @Override
        public void onMission(NaviMissionListener.MissionInfo baseMissionInfo) {
        }

        @Override
        public void onTrafficResult(String linkId) {
        }

        @Override
        public void onDestination(String routeId) {
        }

        @Override
        public void onTrafficCause(TrafficCauseInfo info) {
        }

        @Override
        public void onRouteClear() {
        }

        @Override
        public void onLaneBitmap(BubbleInfo bubble, int sceneModel) {
        }

        @Override
        public void onSignVisible(boolean show, Drawable drawable) {
        }

        @Override
        public void onExploreCamera(boolean isExplore, int flags,
                ExploreCameraInfo exploreCameraInfo) {
        }

        @Override
        public void onSignRemove() {
        }

        @Override
        public void onBubbleChange(boolean z, BubbleInfo bubble) {
        }

        @Override
        public void onOverlayChange(BubbleInfo m, boolean z) {
        }

        @Override
        public byte[] onRawData(byte[] data) {
            return null;
        }

        @Override
        public void onEngineReady() {
        }

        @Override
        public void onProgress(int percent) {
        }

        @Override
        public void onMarkerChange(int type, MarkerOptions options) {
        }

        @Override
        public void onSpeedInfo(NavSpeedInfo info) {
        }

        /**
         * Entries that are null or have no position are left out; the remaining list, which may be
         * empty, is posted as code 1014.
         */
        @Override
        public void onExploreCameras(String routeId, ArrayList<ExploreCameraInfo> infos) {
            ArrayList<CameraItem> list = new ArrayList<>();
            int size = infos.size();
            for (int i = 0; i < size; i++) {
                ExploreCameraInfo source = infos.get(i);
                if (source != null) {
                    CameraItem item = new CameraItem();
                    item.distance = source.distance;
                    item.speed = source.speed;
                    if (source.position != null) {
                        item.type = source.type;
                        item.position = new LatLng(source.position);
                        list.add(item);
                    }
                }
            }

            Message msg = eventHandler.obtainMessage();
            msg.obj = list;
            msg.what = 1014;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onRouteHide() {
        }

        @Override
        public void onNightMode(boolean isNight) {
        }

        /**
         * Code 1036 makes both UI listeners clear their route overlay.
         */
        @Override
        public void onNaviClear() {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1036;
            eventHandler.sendMessage(msg);
        }

        @Override
        public int[] onPassPoints() {
            return null;
        }

        /**
         * The icon travels as obj and the banner type as arg1 of code 1010.
         */
        @Override
        public void onTextBanner(String s, Drawable icon, int type) {
            Message msg = eventHandler.obtainMessage();
            msg.obj = icon;
            msg.arg1 = type;
            msg.what = 1010;
            eventHandler.sendMessage(msg);
        }

        /**
         * The boolean is boxed into obj for code 2001.
         */
        @Override
        public void onLightState(boolean isLight) {
            Message message = eventHandler.obtainMessage();
            message.obj = isLight;
            message.what = 2001;
            eventHandler.sendMessage(message);
        }

        @Override
        public void onBroadcastState(int state) {
        }

        /**
         * Posted as code 1035, which calls each listener's onArrivedDetail with the route id taken
         * from the info.
         */
        @Override
        public void onArrivedEvent(String s, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            Message msg = eventHandler.obtainMessage();
            msg.obj = navArrivedEventBackInfo;
            msg.what = 1035;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onRouteProgress(int value) {
        }

        /**
         * The text is posted as code 1037 and reaches the listeners through onSpeakText.
         */
        @Override
        public void onSpeakTextEvent(String s) {
            Message msg = eventHandler.obtainMessage();
            msg.obj = s;
            msg.what = 1037;
            eventHandler.sendMessage(msg);
        }

        @Override
        public boolean onBufferCheck(String s, byte[] data, int length, boolean end) {
            return false;
        }

        @Override
        public void onBroadcastChange(boolean isBulletin) {
        }

        @Override
        public void onRefresh() {
        }

        /**
         * Posted as code 1020, which calls each listener's onArrived with the info.
         */
        @Override
        public void onArrivedSummary(String s, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1020;
            msg.obj = navArrivedEventBackInfo;
            eventHandler.sendMessage(msg);
        }

        /**
         * The icon is posted as code 1018 and shown through showSignIcon.
         */
        @Override
        public void onSignIcon(String routeId, Drawable icon) {
            Message msg = eventHandler.obtainMessage();
            msg.obj = icon;
            msg.what = 1018;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onTick() {
        }

        /**
         * laneIndex here carries missingLaneCount from the latest lane image build; from the event
         * itself only the arrow length and the link id are copied.
         */
        @Override
        public void onLaneDetailEvent(String s, LaneInfo laneInfo) {
            HighwayInfo info = new HighwayInfo();
            String arrow = laneInfo.arrow;
            if (arrow != null) {
                info.arrowLength = arrow.length();
            }
            info.linkId = laneInfo.linkId;
            info.laneIndex = missingLaneCount;
            Message msg = eventHandler.obtainMessage();
            msg.what = 1013;
            msg.obj = info;
            eventHandler.sendMessage(msg);
        }

        /**
         * Posts a single camera item as code 1015; the handler follows it with a camera refresh on
         * each listener.
         */
        @Override
        public void onCameraInfo(String s, ExploreCameraInfo source) {
            Message msg = eventHandler.obtainMessage();
            CameraItem item = new CameraItem();
            item.distance = source.distance;
            item.speed = source.speed;
            item.position = new LatLng(source.position);
            msg.obj = item;
            msg.what = 1015;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onTrafficSection(int index, NavTrafficSection section) {
        }

        /**
         * Code 1019 makes both listeners hide the arrival info.
         */
        @Override
        public void onArrivalPrompt(String s) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1019;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onHighwayFacilities(String routeId,
                ArrayList<NavHighwayFacility> navHighwayFacilities) {
        }

        @Override
        public void onToggle(String s, boolean enabled) {
        }

        /**
         * Code 1009 makes both listeners show the lane line.
         */
        @Override
        public void onLaneLine(String linkId) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1009;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onProgressStep(String tagName, int value) {
        }

        @Override
        public void onExploreCameraEvent(ArrayList<ExploreCameraInfo> exploreCameraInfos) {
        }

        @Override
        public void onQuanoTorEvent(QuanoTorEvent event) {
        }

        @Override
        public void onTextHint(String hint) {
        }

        /**
         * Code 1008 makes both listeners hide the guide panel.
         */
        @Override
        public void onRoadChange(String roadName) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1008;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onStatus(String statusJson) {
        }

        /**
         * Always returns 1 to the engine; the broadcast reaches the listeners as a status code
         * through code 1024, not through broadcastVoice.
         */
        @Override
        public int onRequestResult(VoiceBroadcast broadcast) {
            Message msg = eventHandler.obtainMessage();
            msg.obj = broadcast;
            msg.what = 1024;
            eventHandler.sendMessage(msg);
            return 1;
        }

        /**
         * The value goes to both listeners' onIndexUpdate as arg1 of code 1007.
         */
        @Override
        public void onIndexUpdate(String s, int value) {
            Message msg = eventHandler.obtainMessage();
            msg.arg1 = value;
            msg.what = 1007;
            eventHandler.sendMessage(msg);
        }

        /**
         * An update with an empty id or for a route other than the current one is dropped and also
         * clears lastInfo, so refreshRouteState cannot fall back to a position from another route.
         * An accepted update is stored, turned into an AttachResult and a ViewSize, remapped when
         * hasArrived is set, and posted as code 1001. A null state or action leaves the matching
         * field of the refresh null.
         */
        @Override
        public void onMapViewUpdate(String routeId, MapMatchState matchState, ActionInfo actionInfo,
                boolean isMarkerChange) {
            HWLog.i("NavigationEasyManager", "onUpdateMapView");
            if (StringUtil.isEmpty(routeId) || currentRoute == null || !routeId
                    .equals(currentRoute.getRouteId())) {
                this.lastInfo = null;
                return;
            }
            this.routeId = routeId;
            this.matchState = matchState;
            this.actionInfo = actionInfo;
            if (null != matchState && matchState.validAttach) {
                this.lastInfo = matchState;
            }
            EngineRefresh postEvent = new EngineRefresh();
            if (null != matchState) {
                AttachResult attachResult = new AttachResult();
                attachResult.attachPoint = new LatLng(matchState.refPoint);
                attachResult.direction = matchState.direction;
                attachResult.isValidAttach = matchState.validAttach;
                attachResult.originPoint = new LatLng(matchState.position);
                int linkIndex = attachResult.linkIndex = matchState.linkIndex;
                attachResult.velocity = matchState.speed;
                attachResult.shapeOffset = matchState.segmentIndex;
                attachResult.orignalPrePointIndex = linkIndex;
                if (hasArrived && routeCalculator != null) {
                    attachResult.linkIndex =
                            routeCalculator.computeShapeOffsetValue(attachResult.linkIndex);
                }
                postEvent.option = attachResult;
            }

            if (null != actionInfo) {
                ViewSize viewSize = new ViewSize();
                viewSize.actionType = actionInfo.actionType;
                viewSize.actionDistance = actionInfo.actionDistance;
                viewSize.actionIndex = actionInfo.actionIndex;
                viewSize.actionLength = actionInfo.actionLength;
                viewSize.actionCode = actionInfo.actionCode;
                // actionIndex is remapped under the same condition as the attach link index.
                if (hasArrived && routeCalculator != null) {
                    viewSize.actionIndex =
                            routeCalculator.computeShapeOffsetValue(viewSize.actionIndex);
                }
                postEvent.viewSize = viewSize;
            }
            postEvent.flag = isMarkerChange;
            if (!StringUtil.isEmpty(this.routeId) && currentRoute != null
                    && this.routeId.equals(currentRoute.getRouteId())) {
                Message msg = eventHandler.obtainMessage();
                msg.obj = postEvent;
                msg.what = 1001;
                eventHandler.sendMessage(msg);
            }
        }

        /**
         * The title is posted as code 1005 and reaches the listeners through onTextPair.
         */
        @Override
        public void onTextPair(String s, String title) {
            Message msg = eventHandler.obtainMessage();
            msg.obj = title;
            msg.what = 1005;
            eventHandler.sendMessage(msg);
        }

        /**
         * A count of 0 is sent as 1. The sections array goes into a bundle because the message's
         * obj slot is not used for this code.
         */
        @Override
        public void onTimesUpdate(String s, int times, long[] sections) {
            int count = times == 0 ? 1 : times;
            Message msg = eventHandler.obtainMessage();
            msg.arg1 = count;
            Bundle bundle = new Bundle();
            bundle.putLongArray("sections", sections);
            msg.setData(bundle);
            msg.what = 1004;
            eventHandler.sendMessage(msg);
        }

        /**
         * The count is posted as arg1 of code 1006 and reaches the listeners through
         * onNumberUpdate.
         */
        @Override
        public void onCountUpdate(String routeId, int count) {
            Message msg = eventHandler.obtainMessage();
            msg.arg1 = count;
            msg.what = 1006;
            eventHandler.sendMessage(msg);
        }

        /**
         * Code 1011 makes both listeners show the navigation text.
         */
        @Override
        public void onGuideText(String s) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1011;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onRouteTitle(String routeId,
                ArrayList<NavHighwayFacility> navHighwayFacilities) {
        }
    }
}
