/*
 * Plans and refreshes driving routes: start, destination, via points and the planner's own state
 * become a route request, which is sent, and the answer is turned into route data. planRoute and
 * buildRouteResult each build a plan parameter and pass it through searchRoute or doSearchRoute,
 * which build a query string from the navigation flags. requestRoute then either issues a GET or
 * packs a protobuf order-route request and POSTs it; raw answers are logged, parsed into routes,
 * and side data is posted to the wrapper on the main looper. requestTrafficData runs a separate
 * path through buildTrafficRequest and parseTrafficData. A cached route or last route must be set
 * before any request can succeed.
 */
package app.navi.route;

import app.navigation.GpsLocation;
import app.navigation.NavigationGlobal;
import app.navigation.RouteInfo;

import android.content.Context;
import android.graphics.Point;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.HWNetWorkUtils;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.EasyCost;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.IdUtils;
import com.didi.hawiinav.common.utils.MapUtils;
import com.didi.hawiinav.common.utils.MonitorReporter;
import com.didi.hawiinav.common.utils.NaviSettings;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.TrafficFrom;
import com.didi.map.MapApolloHawaii;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.NaviEventItem;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.RoutePayload;
import com.didi.navi.outer.json.TrafficScenes;
import com.didi.navi.outer.navigation.DriverDistanceInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import app.navi.RouteParams;

import app.map.util.MapHelper;

import result.NaviVoiceState;
import app.navigation2.RouteEntry;
import app.navigation2.RouteData;

import util.GeoUtils;
import geo.NetSeqUtils;

import config.ApiUrls;

import errors.ErrorReporter;

import flags.NavigationFlags;
import flags.RouteSelect;

import app.guidance.PassPoint;
import app.guidance.Route;
import app.guidance.RoutePoint;

import parser.RouteAvoidParser;
import route.RouteAvoidState;
import parser.RouteResult;

import search.SearchResult;

import matching.MatchedPoint;

import app.navi2.GeoPoint2;

import section.RouteSectionPoint;

import app.guidance2.RouteGuidanceJniWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

/**
 * Holds request state shared across calls: traffic and highway preferences, search mode and scene
 * written by createRouteParam and reused by buildRouteResult, plus via points, history locations
 * and the two route slots. Only the route slot accessors are synchronized.
 */
public class NavigationPlanner {


    /**
     * When false, plain route requests that match no more specific action are sent with event type
     * 2 instead of 0 in requestRoute.
     */
    public boolean hotRouteEnabled = true;
    /**
     * Source of current position, bind location, yaw state, scene and request sequence while URLs
     * and requests are built. It is the wrapper's own instance when a wrapper is given.
     */
    public final NavigationFlags navigationFlag;
    public boolean trafficAware;
    public boolean highwayAvoid;
    public String routeScene;

    /**
     * 0 when alternatives are requested, 2 otherwise; set by createRouteParam and reused by
     * buildRouteResult.
     */
    public int searchMode;

    /**
     * Copied as new LatLng objects into the pathPoints of every plan parameter built here;
     * setViaPoints clears and refills it in place.
     */
    public List<LatLng> viaPoints = null;
    /**
     * Two route slots: getCurrentRouteInfo prefers cachedRoute, getRouteInfo prefers lastRoute.
     * Requests read their parameters and scene from whichever slot wins.
     */
    public RouteDownloader lastRoute;
    public RouteDownloader cachedRoute;
    public List<GpsLocation> historyLocations = null;
    /**
     * Checked by buildRouteWithRetry; once true, no further 3-second retry is started.
     */
    public boolean paused = false;
    public long lastRequestTime = 0L;
    /**
     * Set after a successful event-type-6 request; a type-5 request within the following 30
     * seconds is dropped. It starts at 0, so nothing is dropped before the first such request.
     */
    public long lastHeatRequestTime = 0L;

    /**
     * The running arrive-destination request; notifyArriveDest interrupts the previous one before
     * starting a new one.
     */
    public Thread arriveThread;

    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    public final int retryLimit = 4;

    /**
     * Wrapper callbacks are posted here so they run on the main thread whichever thread performs
     * the network request.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shares the wrapper's navigation flags so position and yaw state match the wrapper; without a
     * wrapper a new NavigationFlags is built from flag, and every wrapper call below is skipped.
     */
    public NavigationPlanner(@Nullable NavigationWrapper_V2 wrapper, boolean flag) {
        navigationWrapper = wrapper;
        if (wrapper != null) {
            navigationFlag = wrapper.getNavigationFlag();
        } else {
            navigationFlag = new NavigationFlags(flag);
        }
    }

    public void setHotRouteEnabled(boolean z) {
        hotRouteEnabled = z;
    }

    /**
     * Plans a route synchronously: builds a plan parameter, runs doSearchRoute without traffic,
     * and converts a type-2 result into RouteData whose payload, tag and index hold the raw
     * response, message and result code. Returns null only when the search yields nothing; an
     * empty RouteData means a code without usable routes. Conversion errors are rethrown only when
     * no message tag is set.
     */
    public RouteData planRoute(Context context, LatLng startLatLng, LatLng endLatLng, float direction,
                               boolean traffic, boolean highway, boolean isPlanRoute, boolean isOtherTravelType,
                               java.util.List<LatLng> vias, int searchType, float accuracy, String scene,
                               int routeFlag, int passFork, String routeScene, long timestamp,
                               boolean isOnTrack, int retryCount, String rankerJson, boolean needBestJamRoute
    ) throws Exception {
        DetectCallback createRoutePlanParam = createRouteParam(startLatLng, endLatLng, direction, traffic, highway, isPlanRoute, isOtherTravelType, vias, searchType, accuracy, scene);


        // Session id and counter come from the sequence utility only once it is initialized;
        // otherwise both stay null and the tracking sequence reads "null-null" through string
        // concatenation.
        String currentValue = null;
        String counterValue = null;
        if (NetSeqUtils.isInitialized()) {
            currentValue = NetSeqUtils.currentValue();
            counterValue = NetSeqUtils.nextId();
        }
        String seq = currentValue + "-" + counterValue;
        SearchResult searchRoute = this.doSearchRoute(4, createRoutePlanParam, false, routeFlag, passFork, routeScene, timestamp, isOnTrack, retryCount, rankerJson, needBestJamRoute, currentValue, counterValue);
        // Scenes 5 to 8 of the current route parameters are tracked under the name "heat"; any
        // other scene, or no route info, is tracked with a null name.
        String sceneName = null;
        RouteDownloader currentRouteInfo = getCurrentRouteInfo();
        if (currentRouteInfo != null) {
            DriverRouteParamReq driverRouteParamReq = currentRouteInfo.doParamGet();
            if (driverRouteParamReq != null) {
                int i = driverRouteParamReq.scene;
                if (i == 5 || i == 6 || i == 7 || i == 8) {
                    sceneName = "heat";
                }
            }

        }


        if (searchRoute == null) {
            // Requests with route flag 5 or -5 are never tracked; here the failure is recorded
            // with the code from getNetStateParam.
            if (NaviSettings.trackRouteRequests && Math.abs(routeFlag) != 5) {
                NavigationGlobal.OmegaTracker.trackRouteRequestFailure(sceneName, getNetStateParam(), routeFlag, seq);
            }
            return null;
        }


        RouteResult routeResult = (RouteResult) searchRoute.record;


        RouteData routeData = new RouteData();
        // The payload keeps the raw response, so callers can read its save time and events even
        // when no routes are converted.
        routeData.payload = searchRoute.trafficResult;
        routeData.tag = searchRoute.message;
        routeData.index = searchRoute.code;

        // Only code 0 counts as success; every other code is tracked as a failure even if routes
        // came back.
        if (Math.abs(routeFlag) != 5) {
            if (NaviSettings.trackRouteRequests) {
                if (searchRoute.code == 0) {
                    NavigationGlobal.OmegaTracker.trackRouteRequestSuccess(String.valueOf(searchRoute.code), sceneName, routeFlag, seq);

                } else {
                    NavigationGlobal.OmegaTracker.trackRouteRequestFailure(sceneName, String.valueOf(searchRoute.code), routeFlag, seq);
                }
            }
        }

        if (routeResult == null) {
            return routeData;
        }

        try {
            int resultType = routeResult.type;

            // Type 7 answers carry a name but no routes; an empty list lets callers tell them
            // apart from a result whose routes were never set.
            if (resultType == 7) {
                routeData.name = routeResult.routeName;
                routeData.routes = new ArrayList<>(0);
                return routeData;
            }

            // Only type 2 results are converted; any other type returns the data with routes left
            // unset.
            if (resultType == 2) {

                ArrayList<Route> routes = routeResult.routes;
                if (routes == null) {
                    return routeData;
                }

                int len = routes.size();
                if (len == 0) {
                    return routeData;
                }


                ArrayList<RouteEntry> routeAdapters = new ArrayList<>(len);

                // Null routes are skipped, so the adapter list can be shorter than len.
                for (int i = 0; i < len; ++i) {
                    Route route = routeResult.routes.get(i);
                    if (route != null) {
                        RouteEntry routeAdapter = new RouteEntry(route);
                        routeAdapters.add(routeAdapter);
                    }
                }
                routeData.routes = routeAdapters;
                routeData.name = routeResult.routeName;

            }
        } catch (Exception ex) {
            // The exception leaves the method only when the response carried no message tag;
            // otherwise it is reported and the partly filled data is returned.
            if (TextUtils.isEmpty(routeData.tag)) {
                throw ex;
            }

            ErrorReporter.report(ex);
        }

        return routeData;
    }

    /**
     * Shortcut for doSearchRoute with no route scene, no ranker JSON, no best-jam request and
     * isOnTrack false, so the cached route slot is preferred.
     */
    public final SearchResult searchRoute(int type, DetectCallback param, boolean b, int routeFlag, int passFork, long timestamp, int retryCount, String sessionId, String seq) throws Exception {
        return doSearchRoute(type, param, b, routeFlag, passFork, null, timestamp, false, retryCount, null, false, sessionId, seq);
    }


    /**
     * Builds the request URL and action type from routeFlag and isNeedTraffic, sends them through
     * requestRoute, and parses the raw bytes into a RouteResult wrapped in a SearchResult. Returns
     * null when the parameter, route info, base URL, search parameter or response is missing;
     * returns a SearchResult with a null record when the payload has no event bytes. Side data
     * from the answer is posted to the wrapper on the main looper. count is only logged.
     */
    public final SearchResult doSearchRoute(int count,
                                            DetectCallback param,
                                            boolean isNeedTraffic,
                                            int routeFlag,
                                            int passFork,
                                            String routeScene,
                                            long timestamp,
                                            boolean isOnTrack,
                                            int retryCount,
                                            String rankerJson,
                                            boolean needBestJamRoute,
                                            String curSessionId, String curSesStatus
    ) throws Exception {


        String url;
        RouteDownloader currentRouteInfo = getCurrentRouteInfo();
        // On track, the last route slot is preferred over the cached one.
        if (isOnTrack) {
            currentRouteInfo = getRouteInfo();
        }


        // A missing plan parameter or route info is reported and ends the search with null.
        if (param == null || currentRouteInfo == null) {
            MapHelper.report(null, "search", "param == null || mDownloader == null");
            return null;
        }

        // The plan parameter builds the base URL from the traffic switch, the route flag and the
        // current route parameters; an empty URL ends the search.
        String baseUrl = param.buildUrl(isNeedTraffic, routeFlag, currentRouteInfo.doParamGet());
        if (IdUtils.isEmpty(baseUrl)) {
            MapHelper.report(null, "search", "url== null");
            return null;
        }

        // Action type starts at 2 with traffic and 1 without, then is overridden. Example:
        // routeFlag 3 gives 9, which requestRoute sends as event type 3; routeFlag 7 gives 7;
        // routeFlag 20001 selects the GET path in requestRoute.
        int searchActionType = isNeedTraffic ? 2 : 1;
        RouteParams driverLocation = this.buildSearchParam(param);

        if (20001 == routeFlag) {
            searchActionType = 20001;
        } else if (routeFlag != 0) {
            if (7 == routeFlag) {
                searchActionType = 7;
            } else if (3 == routeFlag) {
                searchActionType = 9;
            }
        }
        if (driverLocation == null) {
            return null;
        }
        String locationUrl = driverLocation.buildUrl(baseUrl);
        LatLng latlng = this.navigationFlag.getCurrentLatLng();


        if (!isNeedTraffic) {
            StringBuilder sb = new StringBuilder();
            sb.append(locationUrl);
            sb.append("&lastrouteid=");
            // lastrouteid is 0 for an initial plan (routeFlag 0) and the given timestamp for any
            // other flag.
            sb.append(routeFlag == 0 ? 0L : timestamp);


            // An initial plan sends a zero current point; flags 5 and -5 send the current position
            // converted by MapUtils.toPoint plus the coordinate start index, left out when no
            // position is known.
            if (routeFlag == 0) {
                sb.append("&curpoint=0,0,0");
                sb.append("&passfork=");
                sb.append(passFork);
            } else if (routeFlag == 5) {
                if (latlng != null) {
                    Point point = MapUtils.toPoint(latlng);
                    sb.append("&curpoint=");
                    sb.append(point.x);
                    sb.append(",");
                    sb.append(point.y);
                    sb.append(",");
                    sb.append(this.navigationFlag.getCoorStart());
                }

                sb.append("&passfork=");
                sb.append(passFork);
                if (routeScene != null) {
                    sb.append("&routescene=");
                    sb.append(routeScene);
                }
                searchActionType = 5;
            } else if (routeFlag == -5) {
                if (latlng != null) {
                    Point point2 = MapUtils.toPoint(latlng);
                    sb.append("&curpoint=");
                    sb.append(point2.x);
                    sb.append(",");
                    sb.append(point2.y);
                    sb.append(",");
                    sb.append(this.navigationFlag.getCoorStart());
                }

                sb.append("&passfork=");
                sb.append(passFork);
                if (routeScene != null) {
                    sb.append("&routescene=");
                    sb.append(routeScene);
                    // The yaw-candidate flag is sent at most once: it is cleared right after being
                    // appended, and only when a route scene is present.
                    if (NaviVoiceState.yawCandidate == 1) {

                        sb.append("&yaw_to_candida_route=");
                        sb.append(NaviVoiceState.yawCandidate);
                        NaviVoiceState.yawCandidate = 0;
                    }
                }
                if (needBestJamRoute) {
                    sb.append("&need_bestjam_route=1");
                } else {
                    sb.append("&need_bestjam_route=0");
                }
                // requestRoute receives the absolute value of this action type, so -5 is sent as
                // event type 5 just like 5.
                searchActionType = -5;
            } else if (routeFlag == 11 || routeFlag == 13) {
                searchActionType = routeFlag;
            }

            url = sb.toString();
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(locationUrl);
            sb2.append("&lastrouteid=");
            sb2.append(timestamp);


            // Flags 6 and 8 report the heat location as both curpoint and lastbindpos, followed by
            // the current bind accuracy and speed; the action type becomes the flag itself, giving
            // event type 6 or 8.
            if (routeFlag == 6 || routeFlag == 8) {
                if (this.navigationFlag.getHeatLocation() != null) {
                    Point p = MapUtils.toPoint(this.navigationFlag.getHeatLocation());
                    sb2.append("&curpoint=");
                    sb2.append(p.x);
                    sb2.append(",");
                    sb2.append(p.y);
                    sb2.append(",");
                    sb2.append(this.navigationFlag.getCoorStart());
                    sb2.append("&lastbindpos=");
                    sb2.append(p.x);
                    sb2.append(",");
                    sb2.append(p.y);
                    sb2.append(",");
                    sb2.append(this.navigationFlag.getCoorStart());
                    sb2.append(",");
                    sb2.append(this.navigationFlag.getCurrentBindAccuracy());
                    sb2.append(",");
                    sb2.append(this.navigationFlag.getCurrentBindSpeed());
                }
                searchActionType = routeFlag;

            } else {
                // Other traffic requests send the last bind location with its angle, accuracy and
                // speed, skipped when no bind location exists.
                if (this.navigationFlag.getLastBindLocation() != null) {
                    Point point3 = MapUtils.toPoint(this.navigationFlag.getLastBindLocation());
                    sb2.append("&lastbindpos=");
                    sb2.append(point3.x);
                    sb2.append(",");
                    sb2.append(point3.y);
                    sb2.append(",");
                    sb2.append(this.navigationFlag.getLastAngle());
                    sb2.append(",");
                    sb2.append(this.navigationFlag.getLastAccuracy());
                    sb2.append(",");
                    sb2.append(this.navigationFlag.getLastSpeed());
                }

                sb2.append("&yawtype=" + this.navigationFlag.getYawType());
                // is_first_yaw=1 is added only when the yaw type is not 1, this is not the first
                // yaw, the nav type is 4 and the setting is enabled; all four must hold.
                if (this.navigationFlag.getYawType() != 1) {
                    if (false == this.navigationFlag.isFirstYaw()) {
                        if (this.navigationFlag.getNavType() == 4) {


                            if (NaviSettings.firstYawEnabled) {
                                sb2.append("&is_first_yaw=1");
                            }
                        }
                    }
                }
            }


            sb2.append("&yaw_v=");

            // Yaw version 2 needs both the global setting and the flag's own switch; either one
            // off sends 1.
            if (NaviSettings.isYawV2Enabled() && this.navigationFlag.isYawEnabled()) {
                sb2.append("2");
            } else {
                sb2.append("1");
            }


            sb2.append("&passfork=");
            sb2.append(passFork);

            sb2.append("&traceid=");
            sb2.append(NavigationGlobal.getTraceId());


            sb2.append("&dia_upgrade=" + NaviSettings.getDiaUpgrade());


            url = sb2.toString();
        }

        // The ranker JSON is appended as is, without URL encoding, and only for route flag 5 or
        // -5.
        if (rankerJson != null && 5 == Math.abs(routeFlag)) {
            url = url + "&to_ranker_json=" + rankerJson;
        }

        HWLog.info("park_v", "NavigationPlannerJson--search--type:" + count + " searchType:" + routeFlag);

        if (NaviSettings.isTrafficEventEnabled()) {
            url = url + "&trfcevent=1";
        }


        // time joins bind accuracy, the current time in whole seconds and the request sequence.
        // Example: accuracy 12, clock 1,234,567 ms and sequence 3 give "&time=12,1234,3".
        url = url + "&time=" + navigationFlag.getCurrentBindAccuracy() + "," + (HWSystem.currentTime() / 1000L) + "," + navigationFlag.getRequestSeq();

        if (navigationWrapper != null && navigationWrapper.getCurrentRoute() != null) {
            url += "&routecnt=" + navigationWrapper.getAllRouteCount();
        }

        if (MapApolloHawaii.isOpenFbRoadName()) {
            url += "&fb_roadname=1";
        } else {
            url += "&fb_roadname=0";
        }

        // Same heat-scene rule as in planRoute; the tracking id joins session id and sequence with
        // a dash.
        String sceneName = null;
        DriverRouteParamReq driverRouteParamReq = currentRouteInfo.doParamGet();
        if (driverRouteParamReq != null) {
            int i = driverRouteParamReq.scene;
            if (i == 5 || i == 6 || i == 7 || i == 8) {
                sceneName = "heat";
            }
        }

        if (Math.abs(routeFlag) != 5 && NaviSettings.trackRouteRequests) {
            NavigationGlobal.OmegaTracker.trackRouteRequest(sceneName, routeFlag, curSessionId + "-" + curSesStatus);
        }

        RoutePayload reqRoutePlaninJson;

        // With the sequence utility ready, sessionId and seq are added to the URL and a one-slot
        // array collects the event type chosen in requestRoute.
        if (NetSeqUtils.isInitialized()) {
            String requestUrl = url + ("&sessionId=" + curSessionId + "&seq=" + curSesStatus);
            HWLog.info("hw", "doRouteGet:" + requestUrl);
            int[] error = new int[1];


            try {
                reqRoutePlaninJson = requestRoute(driverRouteParamReq, Math.abs(searchActionType), requestUrl, driverLocation, error, retryCount);
            } catch (Exception e) {
                ErrorReporter.report(e);
                reqRoutePlaninJson = null;
            }


            if (reqRoutePlaninJson == null) {
                return null;
            }

            // For return code 40000 the shared net request map is turned into JSON without HTML
            // escaping and reported together with the event type captured in error[0].
            if (reqRoutePlaninJson.retCode == 40000) {
                Gson gson = new GsonBuilder()
                        .disableHtmlEscaping()
                        .create();
                String eventData = gson.toJson(AsyncNetUtils.netRequestMap);


                MonitorReporter.reportNetRequests(error[0], eventData);
            }
        } else {
            // Without the sequence utility no session parameters are added and no event type is
            // captured.
            DriverRouteParamReq paramReq = currentRouteInfo.doParamGet();
            try {
                reqRoutePlaninJson = requestRoute(paramReq, Math.abs(searchActionType), url, driverLocation, null, retryCount);
            } catch (Exception e) {
                ErrorReporter.report(e);
                reqRoutePlaninJson = null;
            }
        }


        // The raw bytes are also parsed as an order-route response to pull out extend data; a
        // parse error is only printed, and route parsing below still runs.
        if (reqRoutePlaninJson != null && reqRoutePlaninJson.naviEvents != null) {
            try {
                OrderRouteApi.DriverOrderRouteRes naviRouteRes = OrderRouteApi.DriverOrderRouteRes.parseFrom(reqRoutePlaninJson.naviEvents);
                if (navigationWrapper != null && naviRouteRes != null && naviRouteRes.getExtendData() != null) {
                    byte[] extend = naviRouteRes.getExtendData().toByteArray();
                    HWLog.info("mjo", "outway in order setExtendData in seq");
                    // The wrapper receives the extend bytes on the main looper, possibly after
                    // this method has returned.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            navigationWrapper.setExtendEventData(extend);
                        }
                    });
                } else {
                    HWLog.info("mjo", "outway in order setExtendData is null in seq");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // For traffic requests, return code 30011 is rewritten to 30012 before parsing; the same
        // rewrite is applied to the final code below.
        if (searchActionType == 2) {
            if (reqRoutePlaninJson != null && reqRoutePlaninJson.retCode == 30011) {
                reqRoutePlaninJson.retCode = 30012;
            }
        }
        // A null payload or empty event bytes give null; a payload without event bytes skips
        // parsing and returns a bare SearchResult with its return code.
        if (reqRoutePlaninJson == null || reqRoutePlaninJson.naviEvents != null) {
            if (reqRoutePlaninJson == null || reqRoutePlaninJson.naviEvents == null || reqRoutePlaninJson.naviEvents.length == 0) {
                return null;
            }

            long current = HWSystem.currentTime();
            HWLog.info("pblog", "pblog2 save time:" + current);
            // Each raw answer is logged as a binary record tagged with its action type before
            // parsing, and the same time becomes the payload's save time.
            saveRouteCache(reqRoutePlaninJson.naviEvents, searchActionType, current);

            reqRoutePlaninJson.saveTime = current;

            EasyCost easyCost3 = new EasyCost();


            // The parser gets the original route flag and the plan's origin and end point; its
            // index replaces the payload's return code just below.
            RouteAvoidState routeAvoidState = (new RouteAvoidParser(reqRoutePlaninJson.naviEvents)).parse(routeFlag, param.origin, param.endPoint);


            HWLog.info("req", "parseDone, parseCost=" + easyCost3.cost());
            RouteResult routeResult = new RouteResult();
            routeResult.routes = routeAvoidState.routes;
            routeResult.routeName = routeAvoidState.routeName;
            routeResult.type = 2;


            reqRoutePlaninJson.retCode = routeAvoidState.index;
            reqRoutePlaninJson.extra = routeAvoidState.extra;
            SearchResult rspInfo = new SearchResult(reqRoutePlaninJson.retCode, routeResult);
            if (rspInfo.code == 0) {
                rspInfo.code = reqRoutePlaninJson.retCode;
            }
            // Code 30011 is reported to callers as 30012.
            if (rspInfo.code == 30011) {
                rspInfo.code = 30012;
            }
            HWLog.info("nv", "search result ret code : " + rspInfo.code);
            rspInfo.trafficResult = reqRoutePlaninJson;
            RouteResult routeResult2 = (RouteResult) rspInfo.record;


            if (routeResult2.routes != null && routeResult2.routes.size() > 0) {

                Route route = routeResult2.routes.get(0);
                // Traffic event data of the first route goes to the wrapper except for route flag
                // 5 or -5.
                if (navigationWrapper != null && route != null && 5 != Math.abs(routeFlag)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            navigationWrapper.setTrafficEventData(route.extraData, route.getRouteId());
                        }
                    });
                }

                // Icons from all routes are keyed by their position, converted to GeoPoint2 and
                // cut to int "latitude,longitude"; two icons with the same key keep only the last
                // one.
                HashMap<String, ReasonForUnreasonableRouteIconParam> iconParamHashMap = new HashMap<>();
                for (Route route2 : routeResult2.routes) {
                    ArrayList<ReasonForUnreasonableRouteIconParam> list = route2.unreasonableIcons;
                    if (list != null) {
                        for (ReasonForUnreasonableRouteIconParam ic : list) {
                            GeoPoint2 geoPoint = new GeoPoint2();
                            MapUtils.fillGeoPoint(ic.actualLocation, geoPoint);
                            String key = ((int) geoPoint.latitude) + "," + ((int) geoPoint.longitude);
                            iconParamHashMap.put(key, ic);
                        }
                    }
                }


                if (routeResult2.routes != null && routeResult2.routes.size() > 0) {
                    Route firstRoute = routeResult2.routes.get(0);
                    if (firstRoute != null) {
                        // Distance info of the first route is logged and then handed to the
                        // wrapper on the main looper.
                        DriverDistanceInfo driverDistanceInfo = firstRoute.driverDistance;
                        HWLog.info("setDriverDistanceInfo", "driverDistanceInfo:" + driverDistanceInfo.ret + ",currentToOrderStartWalkingDistance:" + driverDistanceInfo.currentToOrderStartWalkingDistance + ",currentToDestinationDistanceMinusEstimate:" + driverDistanceInfo.currentToDestinationDistanceMinusEstimate);

                        if (navigationWrapper != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    navigationWrapper.setDriverDistanceInfo(driverDistanceInfo);
                                }
                            });
                        }
                    }
                }
                // The icon map is posted whenever routes exist, even when no route had icons.
                if (navigationWrapper != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            navigationWrapper.setReasonForUnreasonableRouteIcon(iconParamHashMap);
                        }
                    });
                }
            }
            return rspInfo;
        }
        HWLog.info("HAWAII-HTTP", "search result ret code : " + reqRoutePlaninJson.retCode);
        return new SearchResult(reqRoutePlaninJson.retCode, null);
    }

    /**
     * Prefixes the payload with the 4 bytes GeoUtils.toBytes gives for the action type and writes
     * the result as binary log record type 1; nothing is written when route logging is off or
     * cache is null. Example: a 100-byte answer becomes a 104-byte record.
     */
    public static void saveRouteCache(byte[] cache, int searchActionType, long timestamp) {
        if (NaviSettings.isRouteLogEnabled() && cache != null) {
            byte[] doSearchRouteCache = new byte[cache.length + 4];
            System.arraycopy(GeoUtils.toBytes(searchActionType), 0, doSearchRouteCache, 0, 4);
            System.arraycopy(cache, 0, doSearchRouteCache, 4, cache.length);
            HWLog.binary((byte) 1, doSearchRouteCache, timestamp);
        }

    }

    /**
     * Writes the traffic bytes unchanged as binary log record type 3 when traffic logging is on.
     */
    public static void saveTrafficCache(byte[] cache, long timestamp) {
        if (NaviSettings.isTrafficLogEnabled()) {
            HWLog.binary((byte) 3, cache, timestamp);
        }
    }

    /**
     * Only states -2 and -3 are reported as themselves; every other state becomes "-1".
     */
    public final String getNetStateParam() {
        int statue = HWNetWorkUtils.getNetState();
        logPlanner("getNetState:" + statue);
        return statue == -2 || statue == -3 ? String.valueOf(statue) : "-1";
    }

    public static void logPlanner(String content) {
        HWLog.info("NavigationPlannerJson", content);
    }

    /**
     * Builds the plan parameter for a new route and stores traffic, highway and scene preferences
     * and the search mode in fields that buildRouteResult later reuses. Via points given here
     * become route sections with null entries dropped, while the planner's own viaPoints fill
     * pathPoints; the two lists are independent.
     */
    public DetectCallback createRouteParam(LatLng start, LatLng end, float direction, boolean traffic, boolean highway, boolean needAlternatives, boolean isRoutePlanningTab, List<LatLng> vias, int searchType, float speed, String routeScene) {

        this.trafficAware = traffic;
        this.highwayAvoid = highway;
        this.routeScene = routeScene;

        RoutePoint origin = new RoutePoint();
        origin.position = new LatLng(start);
        RoutePoint dest = new RoutePoint();
        dest.position = new LatLng(end);
        // needAlternatives true gives mode 0, false gives 2.
        this.searchMode = needAlternatives ? 0 : 2;
        List<RouteSectionPoint> sections = null;


        {
            int numVia = vias != null ? vias.size() : 0;
            if (numVia > 0) {
                ArrayList<RouteSectionPoint> via = new ArrayList<>();
                for (int i = 0; i < numVia; ++i) {
                    LatLng dat = vias.get(i);
                    if (dat != null) {
                        RoutePoint routeP = new RoutePoint();
                        routeP.position = new LatLng(dat);
                        via.add(new RouteSectionPoint(routeP));
                    }
                }
                sections = via;
            }
        }


        DetectCallback planParam = new DetectCallback(origin, dest, this.searchMode, this.trafficAware, this.highwayAvoid, 0, "", direction, "", "", 0, isRoutePlanningTab, sections, this.routeScene);
        planParam.setSearchType(searchType);
        planParam.setSpeed(speed);

        // pathPoints is cleared first so it holds only copies of the planner's via points.
        planParam.pathPoints.clear();

        {
            int len = viaPoints != null ? viaPoints.size() : 0;
            for (int i = 0; i < len; ++i) {
                LatLng v = new LatLng(viaPoints.get(i));
                planParam.pathPoints.add(v);
            }
        }

        // The history list is shared rather than copied; setHistoryLocations clears the old list,
        // which also empties it for any plan parameter built earlier.
        if (historyLocations != null) {
            planParam.historyLocations = historyLocations;
        }

        return planParam;
    }

    /**
     * Copies origin, bearing, speed, type, name and section points of a plan parameter into
     * RouteParams. Returns null when the parameter, its origin or the origin's position is
     * missing, which makes doSearchRoute return null.
     */
    public final RouteParams buildSearchParam(DetectCallback param) {

        RouteParams driverLocation = null;
        if (param != null && param.origin != null && param.origin.position != null) {

            LatLng start = new LatLng(param.origin.position);
            float bearing = param.bearing;
            float speed = param.getSpeed();
            int type = param.getType();
            String arg = param.name;

            driverLocation = new RouteParams();
            driverLocation.startPoint = start;
            driverLocation.heading = bearing;
            driverLocation.speed = speed;
            // The parameter's type is stored as accuracy; requestRoute multiplies it by 100 when
            // packing the start point.
            driverLocation.accuracy = type;
            driverLocation.name = arg;

            if (param.points != null && !param.points.isEmpty()) {
                driverLocation.points = new ArrayList<LatLng>();
                for (RouteSectionPoint v : param.points) {
                    if (v != null && v.routePoint != null && v.routePoint.position != null) {
                        driverLocation.points.add(new LatLng(v.routePoint.position));
                    }
                }
            }
        }


        // Only extended parameters carry a listener config; the end point and plan parameter are
        // attached to every non-null result.
        if (param != null && param instanceof ExtendedRoutePlanParam && driverLocation != null) {
            driverLocation.listener = ((ExtendedRoutePlanParam) param).extraConfig;
        }
        if (driverLocation != null) {
            if (param != null) {
                driverLocation.endPoint = param.endPoint.position;
            }
            driverLocation.planParam = param;
        }

        return driverLocation;
    }

    /**
     * Sends one route request, hands the raw answer to the current route info, and returns it
     * wrapped in a RoutePayload. Action type 20001 issues a GET with query parameters; every other
     * type but 4 builds an order-route protobuf and POSTs it. Returns null for a null parameter,
     * scene 0, type 4, a dropped type-5 request, no usable start point, invalid parameters, an
     * empty answer or no route info. error, when given, receives the event type.
     */
    public final RoutePayload
    requestRoute(
            DriverRouteParamReq param, int searchActionType, String requestUrl, RouteParams passLoc, @Nullable int[] error, int retryCount) throws Exception {

        if (param == null) {
            return null;
        }


        HWLog.info("nv", param.toString() + "       " + requestUrl + " RQType:" + searchActionType);


        NetUtil.NetResponse response = null;
        StringBuilder cxxWildcardExcluded = new StringBuilder().append(requestUrl);

        // userid is always present in the query, empty when no driver id is set.
        if (!TextUtils.isEmpty(param.driverId)) {
            cxxWildcardExcluded.append("&userid=").append(param.driverId);
        } else {
            cxxWildcardExcluded.append("&userid=");
        }

        // The scene is stored on the flags before the scene-0 check, so even requests rejected for
        // scene 0 update it.
        navigationFlag.setScene(param.scene);

        if (param.scene == 0) {
            return null;
        }

        if (searchActionType == 20001) {

            if (NaviSettings.isFishboneEnabled()) {
                cxxWildcardExcluded.append("&fishbone=").append(NaviSettings.getFishbone());
            }
            if (param.withOrderId) {
                cxxWildcardExcluded.append("&oid=").append(param.orderId);
            }
            cxxWildcardExcluded.append(param.bizType != 0 ? "&biztype=" + param.bizType : "&biztype=");
            // The GET URL joins the route-get base, the collected query, the scene name, dispatch
            // fields that default to empty, and req_type 1 or 0 from the settings.
            String urlStr = ApiUrls.ROUTE_GET_URL + cxxWildcardExcluded.toString()
                    + "&scene=" + sceneName(param.scene)
                    + "&dispatchid=" + (param.dispatchId == null ? "" : param.dispatchId)
                    + "&dispatchtype=" + (param.dispatchType == null ? "" : param.dispatchType)
                    + "&req_type=" + (NaviSettings.isReqTypeEnabled() ? "1" : "0");
            response = NetUtil.doGet(urlStr);
            if (null == response) {
                HWLog.info("nv", "get route return null");
                return null;
            } else {
                if (response.bytResponse == null || response.bytResponse.length == 0) {
                    HWLog.info("nv", "get route return null");
                    return null;
                }
            }
        } else {
            if (searchActionType == 4) {
                return null;
            }
            if ((param.scene == 3 || param.scene == 4) && searchActionType == 5) {
                HWLog.info("nv", "CARPOOL source multiRequest");
            }

            // lastRequestTime is refreshed for every POST attempt, including ones dropped just
            // below.
            long current = HWSystem.currentTime();
            lastRequestTime = current;

            // A multi-route request within 30 seconds after the last heat request is skipped.
            float elapsedTime = (current - lastHeatRequestTime) / 1000L;
            // The gap is cut to whole seconds before the check. Example: a heat request that
            // finished 12,500 ms ago gives 12, inside (0, 30], so this request returns null.
            if (searchActionType == 5 && elapsedTime > 0.0F && elapsedTime <= 30.0F) {
                return null;
            }

            // Order id and driver id are published globally before the request is built, so they
            // stay set even if it later returns null.
            NavigationGlobal.setOrderId(param.orderId);

            navigationFlag.setOrderId(param.orderId);

            NaviVoiceState.setDriverId(param.driverId);

            OrderRouteApi.DriverOrderRouteReq.Builder builder = OrderRouteApi.DriverOrderRouteReq.newBuilder()
                    .setReqFrom(ApiUrls.IS_DRIVER_SIDE ? 1 : 2)
                    .setSourceType(OrderRouteApi.SourceType.forNumber(param.sourceType.ordinal()));

            if (!TextUtils.isEmpty(param.hhSfcType)) {
                builder.setHhSfcType(param.hhSfcType);
            }
            builder.setOrderId(param.orderId == null ? "" : param.orderId)
                    .setOrderStage(param.orderStage)
                    .setBizType(param.bizType);

            // The start point comes from the search parameter when given, otherwise from the route
            // parameters' own start point if they are valid; accuracy is scaled by 100 either way,
            // so 8 becomes 800.
            if (null != passLoc) {
                LatLng startPoint = passLoc.startPoint;
                float startPointDirection = passLoc.heading;
                float startPointSpeed = passLoc.speed;
                int startPointAccuracy = passLoc.accuracy;
                Basic.DoublePoint.Builder startPointBuilder = Basic.DoublePoint.newBuilder();
                startPointBuilder.setLat((float) startPoint.latitude);
                startPointBuilder.setLng((float) startPoint.longitude);
                Basic.DoublePoint startPointDoublePoint = startPointBuilder.build();
                builder.setStartPoint(startPointDoublePoint)
                        .setStartPointSpeed((int) startPointSpeed)
                        .setStartPointDirection((int) startPointDirection)
                        .setStartPointAccuracy((int) (startPointAccuracy * 100.0));
            } else if (param.isValid()) {
                Basic.DoublePoint.Builder startPointBuilder = Basic.DoublePoint.newBuilder();
                startPointBuilder.setLat((float) param.startPoint.lat);
                startPointBuilder.setLng((float) param.startPoint.lng);
                Basic.DoublePoint startPointDoublePoint = startPointBuilder.build();
                builder.setStartPoint(startPointDoublePoint)
                        .setStartPointSpeed((int) param.startPoint.speed)
                        .setStartPointDirection((int) param.startPoint.direction)
                        .setStartPointAccuracy((int) (param.startPoint.accuracy * 100.0));
            } else {
                HWLog.info("nv", "null param ++ " + param.toString());
                return null;
            }
            int careType = 0;
            if (!param.isValid()) return null;
            Basic.DoublePoint.Builder endPointBuilder = Basic.DoublePoint.newBuilder();
            endPointBuilder.setLat((float) param.endPoint.lat);
            endPointBuilder.setLng((float) param.endPoint.lng);
            endPointBuilder.setName(param.endPointName);
            endPointBuilder.setUID(param.endPointUid);
            endPointBuilder.setChooseFlag(param.endPointChooseFlag);
            Basic.DoublePoint endPointDoublePoint = endPointBuilder.build();
            builder.setEndPoint(endPointDoublePoint);


            // Event type comes from two chained checks: 3 gives 4, 2 gives 1, otherwise 2 when hot
            // routes are off, else 0; then 9, 5, 7, 6, 8, 11 and 13 override it. Example: action 1
            // with hot routes on gives 0; action 5 gives 5 whatever the hot route setting.
            if (searchActionType == 3) {
                careType = 4;
            } else if (searchActionType == 2) {
                careType = 1;
            } else if (!hotRouteEnabled) {
                careType = 2;
            }

            if (searchActionType == 9) {
                careType = 3;
            } else if (searchActionType == 5) {
                careType = 5;
            } else if (searchActionType == 7) {
                careType = 7;

                builder.setPsgMultiRouteTraceId(param.multiRouteTraceId == null ? "" : param.multiRouteTraceId);
                boolean switched = navigationFlag.hasSwitchedRoute();
                RouteSelect switchRoute = navigationFlag.getSwitchRoute();
                // A passenger route switch is reported only when one happened and its route id is
                // not -1; ret is 1 for an accepted switch and 0 for a rejected one.
                if (switched && switchRoute != null && switchRoute.getRouteId() != -1L) {


                    OrderRouteApi.DriverSwitchRes.Builder outerClass = OrderRouteApi.DriverSwitchRes.newBuilder();
                    outerClass.setRet(!switchRoute.isRejected() ? 1 : 0);
                    outerClass.setRouteId(switchRoute.getRouteId());
                    outerClass.setReason(OrderRouteApi.SwitchReason.PsgSelect);
                    outerClass.setSelectTime(switchRoute.getSelectTime());

                    builder.setSwitchRes(outerClass.build());
                }

            } else if (searchActionType == 6) {
                careType = 6;
            } else if (searchActionType == 8) {
                careType = 8;
            } else if (11 == searchActionType) {
                careType = 11;
            } else if (13 == searchActionType) {
                careType = 13;
            }

            // Light navigation (1) is requested only when the flags' light mode is 0.
            if (navigationFlag.getLightMode() == 0) {
                builder.setLightNavi(1);
            } else {
                builder.setLightNavi(0);
            }

            builder.setEventType(careType);

            HWLog.info("navsdk", "calculate event type=" + careType);
            if (error != null) {
                error[0] = careType;
            }

            // For traffic refreshes the previous route id is read from the search parameter's
            // name; a name that is not a number makes Long.valueOf throw out of this method.
            if (searchActionType == 2) {
                if (null != passLoc) {

                    builder.setLastDiDiRouteId(Long.valueOf(passLoc.name));

                }
            }

            builder.setTimestamp(HWSystem.currentTime())
                    .setImei("")
                    .setPhoneNum("");

            if (NaviSettings.isFishboneEnabled()) {
                cxxWildcardExcluded.append("&fishbone=").append(NaviSettings.getFishbone());
            }

            // Hot scenes 5 to 8 add dispatch, phone, business type, scene name, source type and
            // the encoded trajectory to the engine query; missing values are sent as empty
            // parameters.
            if (isHotType(param.scene)) {
                cxxWildcardExcluded.append("&dispatchid=").append(param.dispatchId == null ? "" : param.dispatchId);
                cxxWildcardExcluded.append("&dispatchtype=").append(param.dispatchType == null ? "" : param.dispatchType);
                cxxWildcardExcluded.append(!TextUtils.isEmpty(param.phone) ? "&phone=" + param.phone : "&phone=");
                cxxWildcardExcluded.append(param.bizType != 0 ? "&biztype=" + param.bizType : "&biztype=");
                cxxWildcardExcluded.append("&scene=").append(sceneName(param.scene));
                cxxWildcardExcluded.append("&source_type=").append(param.sourceType.ordinal());
                cxxWildcardExcluded.append(getTrajsParam());
            }

            cxxWildcardExcluded.append("&city_id=").append(param.cityId == null ? "" : param.cityId);
            String optionalRouteIds = getOptionalRouteIdsParam();
            cxxWildcardExcluded.append(optionalRouteIds);
            HWLog.info("navsdk", "RouteEngineReqPack=" + optionalRouteIds + " main:" + getCurrentRouteId());
            // The engine query is prefixed, URL-encoded as UTF-8 and packed into the protobuf as
            // bytes instead of being sent as the HTTP query.
            builder.setNaviType(isHotType(param.scene) ? Basic.NaviType.HOT_NAVI : Basic.NaviType.ORDER_NAVI)
                    .setRouteEngineReqPack(ByteString.copyFromUtf8(URLEncoder.encode(ApiUrls.ROUTE_ENGINE_PREFIX + cxxWildcardExcluded.toString(), "utf-8")));
            // Scenes 3 and 4 use version 6 and carry a traver id, empty when null; all other
            // scenes use version 5.
            if (param.scene == 4 || param.scene == 3) {
                builder.setVersion("6");
                builder.setTraverId((param.traverId == null || param.traverId == null) ? "" : param.traverId);
            } else {
                builder.setVersion("5");
            }


            // Null od points are skipped; order id, od type and point type are set only when they
            // are not -1, and name, uid and choose flag only when non-empty.
            if (null != param.odPoints) {

                List<Basic.OdPoint> odPoints = new ArrayList<>();
                for (DriverRouteParamReq.OdPoint v : param.odPoints) {
                    if (v == null) continue;


                    Basic.OdPoint.Builder builderOd = Basic.OdPoint.newBuilder();


                    Basic.DoublePoint.Builder pointBuilder = Basic.DoublePoint.newBuilder();
                    pointBuilder.setLat((float) v.point.latitude);
                    pointBuilder.setLng((float) v.point.longitude);

                    if (!TextUtils.isEmpty(v.name)) {
                        pointBuilder.setName(v.name);
                    }
                    if (!TextUtils.isEmpty(v.uid)) {
                        pointBuilder.setUID(v.uid);
                    }

                    if (!TextUtils.isEmpty(v.chooseFlag)) {
                        pointBuilder.setChooseFlag(v.chooseFlag);
                    }

                    Basic.DoublePoint point = pointBuilder.build();

                    builderOd.setPoint(point);
                    if (v.orderId != -1L) {
                        builderOd.setOrderId(v.orderId);
                    }
                    if (v.odType != -1) {
                        builderOd.setOdType(v.odType);
                    }
                    if (v.pointType != -1) {
                        builderOd.setPointType(v.pointType);
                    }
                    odPoints.add(builderOd.build());


                }
                builder.addAllOdPoints(odPoints);
            }


            // Ticket and version default to empty strings; the driver id must parse as a long, or
            // Long.valueOf throws out of this method.
            builder.setTicket(param.ticket == null ? "" : param.ticket)
                    .setSdkmaptype("didi")
                    .setDidiVersion(param.didiVersion == null ? "" : param.didiVersion)
                    .setDriverId(Long.valueOf(param.driverId)
                    )
                    .setPassengerId(IdUtils.parseId(param.passengerId))
                    .setNoAutoArrive(param.noAutoArrive);


            OrderRouteApi.DriverConfig.Builder configBuilder = OrderRouteApi.DriverConfig.newBuilder();
            configBuilder.setAutoStartNavi(param.autoStartNavi);
            // A null default engine falls back to a fixed engine name.
            if (param.defaultNaviEngine == null) {
                configBuilder.setDefaultNaviEngine("didi-native");
            } else {
                configBuilder.setDefaultNaviEngine(param.defaultNaviEngine);
            }
            OrderRouteApi.DriverConfig config = configBuilder.build();

            builder.setConfig(config);

            if (!NaviSettings.disableMultiRoute) {
                builder.setIsSupportMultiRoute(true);
            }


            List<GpsLocation> hisList;
            // Up to 20 recent locations from the location helper are preferred; when it returns
            // none, the global history points are used. getTrajsParam makes the same choice.
            List<DIDILocation> locations = DIDILocBusinessHelper.getInstance().getRecentLocations(20);
            if (locations == null || locations.size() == 0) {

                hisList = NavigationGlobal.getHistoryPoints();

            } else {
                hisList = convertLocations(locations);
            }


            if (null != hisList && hisList.size() > 0) {
                HWLog.info("hw", "histroyPoint = " + hisList.toString());
                Basic.HisTraj data = buildHisTraj(hisList);
                if (data != null) {
                    builder.setTrajs(data);
                }
            }
            OrderRouteApi.DriverOrderRouteReq routeReq = builder.build();


            HWLog.info("navsdk", "Request orderRoute doPost " + searchActionType);

            Map<String, String> headers = new HashMap<>();
            // The retry header is added only when retryCount is greater than 1.
            if (retryCount > 1) {
                headers.put("DidiMap-Retry", String.valueOf(1));
            }

            long currentTimeMillis = System.currentTimeMillis();
            response = NetUtil.doPost(NavigationGlobal.buildRequestUrl(ApiUrls.ORDER_ROUTE_URL), routeReq.toByteArray(), headers);

            // Time is measured around the POST and reported only for event types 0, 1, 6 and 8.
            if (careType == 0 || careType == 1 || careType == 6 || careType == 8) {
                long period = System.currentTimeMillis() - currentTimeMillis;
                HWLog.info("navsdk", "req cost time = " + period + ", type = " + careType);

                MonitorReporter.reportRequestCost(period, "order", careType);
            }

            if (null == response) {
                return null;
            }
            if (response.bytResponse == null || response.bytResponse.length == 0) {
                return null;
            }


            // The heat timestamp is set only after a non-empty answer, so a failed type-6 request
            // does not start the 30-second window.
            if (searchActionType == 6) {
                lastHeatRequestTime = HWSystem.currentTime();
            }
        }


        if (response.bytResponse == null || response.bytResponse.length == 0) {
            return null;
        }
        // The raw bytes go to the current route info before being returned; with no route info the
        // answer is discarded and null is returned.
        RouteDownloader routeInfo = getCurrentRouteInfo();
        if (null == routeInfo) {
            return null;
        }
        routeInfo.onRouteDownloaded(response.bytResponse);


        RoutePayload result = new RoutePayload();
        result.naviEvents = response.bytResponse;
        result.encoding = "utf-8";
        return result;
    }

    /**
     * Scenes 5 to 8 count as hot; these are exactly the scenes sceneName names.
     */
    public final boolean isHotType(int v) {
        return 5 == v || 6 == v || 7 == v || 8 == v;
    }

    /**
     * Maps hot scenes 5 to 8 to their query names; any other scene gives an empty string.
     */
    public final String sceneName(int scene) {
        String routeScene = "";
        switch (scene) {
            case 5:
                routeScene = "heat";
                break;
            case 6:
                routeScene = "h5";
                break;
            case 7:
                routeScene = "other";
                break;
            case 8:
                routeScene = "ordercard";
                break;

        }

        return routeScene;

    }

    /**
     * Turns location helper results into GpsLocation objects, skipping null entries, and logs them
     * all on one line. The FLP strategy is URL-encoded as UTF-8 and keeps the raw value if
     * encoding fails; satellites default to -1 when the extra bundle lacks the key, and both stay
     * unset when there is no bundle.
     */
    public final List<GpsLocation> convertLocations(List<DIDILocation> locations) {
        if (locations == null) {
            return null;
        }

        List<GpsLocation> list = new ArrayList<>();
        for (DIDILocation original : locations) {
            if (original == null) {
                continue;
            }
            GpsLocation gps = new GpsLocation();
            gps.source = original.getSource();
            gps.fixTime = original.getFixTime();
            gps.horizontalAccuracy = original.getHorizontalAccuracy();
            gps.bearing = original.getBearing();
            gps.accuracy = original.getAccuracy();
            gps.speed = original.getSpeed();
            gps.altitude = original.getAltitude();
            gps.status = original.getStatus();
            gps.satelliteCount = original.getSatelliteCount();
            gps.nmeaSentence = original.getNmeaSentence();
            BaseBundle extra = original.getExtra();
            if (extra != null) {
                String flpStrategy = extra.getString("EXTRA_KEY_FLP_STRATEGY", "");
                gps.flpStrategy = flpStrategy;
                try {
                    gps.flpStrategy = URLEncoder.encode(extra.getString("EXTRA_KEY_FLP_STRATEGY", ""), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                gps.satellites = extra.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1);
            }
            list.add(gps);


        }

        StringBuilder sb = new StringBuilder();
        for (GpsLocation item : list) {
            sb.append(item.toString());
            sb.append(", " + item.flpStrategy);
            sb.append(", " + item.satellites);
            sb.append(",");
        }
        HWLog.info("navsdk", "20 gps points vdrsdk cache : " + sb.toString());

        return list;
    }

    /**
     * Packs a trajectory into a HisTraj: a base point from the first location, per-location lists
     * of time, bearing, speed, accuracy, FLP strategy, satellites and source, and coordinate
     * deltas between neighbours. Returns null for a null or empty list or a null first location.
     */
    public final Basic.HisTraj buildHisTraj(List<GpsLocation> points) {
        if (null != points && points.size() > 0) {
            GpsLocation firstLocation = points.get(0);
            if (firstLocation == null) {
                return null;
            }
            Basic.DoublePoint.Builder doublePointBuilder = Basic.DoublePoint.newBuilder();
            if (doublePointBuilder == null) {
                return null;
            }
            // The base point keeps both a float and a double copy, each scaled by COORD_SCALE.
            // Example: latitude 30.5 gives 3,050,000.
            Basic.DoublePoint.Builder firstPointBuilder = doublePointBuilder.setLat((float) (firstLocation.getLatitude() * COORD_SCALE))
                    .setLng((float) (firstLocation.getLongitude() * COORD_SCALE))
                    .setDlng(firstLocation.getLongitude() * COORD_SCALE)
                    .setDlat(firstLocation.getLatitude() * COORD_SCALE);
            List<Long> hisTimestamp = new ArrayList<>();
            List<Integer> hisDirection = new ArrayList<>();
            List<Integer> hisSpeed = new ArrayList<>();
            List<Float> hisAccuracy = new ArrayList<>();
            List<String> flpExt = new ArrayList<>();
            List<Integer> satellitesNum = new ArrayList<>();
            List<Basic.LocationSource> hisLocationSource = new ArrayList<>();
            List<Integer> dlats = new ArrayList<>();
            List<Integer> dlngs = new ArrayList<>();

            // Null entries are skipped, so each per-location list holds one value per non-null
            // location.
            for (int i = 0; i < points.size(); i++) {
                GpsLocation gpsLocation = points.get(i);
                if (gpsLocation == null || !(gpsLocation instanceof GpsLocation)) {
                    continue;
                }
                hisTimestamp.add(gpsLocation.getSatelliteTime());
                hisDirection.add((int) gpsLocation.bearing);
                hisSpeed.add((int) gpsLocation.speed);
                hisAccuracy.add(gpsLocation.getAccuracy());
                String flpStrategy = gpsLocation.flpStrategy;
                flpExt.add(flpStrategy);
                int satellites = gpsLocation.satellites;
                satellitesNum.add(satellites);


                hisLocationSource.add(sourceOf(gpsLocation.getSourceLabel()));

                // Deltas are degrees times 10,000,000 cut to int, so there is at most one fewer
                // delta than locations. Example: latitudes 30.0 then 30.5 give dlat 5,000,000.
                if (i > 0 && points.get(i) != null && points.get(i - 1) != null) {
                    double dlngValue = (points.get(i).getLongitude() - points.get(i - 1).getLongitude()) * 100000.0 * 100.0;
                    double dlatValue = (points.get(i).getLatitude() - points.get(i - 1).getLatitude()) * 100000.0 * 100.0;
                    dlats.add((int) dlatValue);
                    dlngs.add((int) dlngValue);
                }

            }
            Basic.DiffGeoPoints.Builder diffGeoPointsBuilder = Basic.DiffGeoPoints.newBuilder();
            Basic.DiffGeoPoints diffGeoPoints = diffGeoPointsBuilder.setBase(firstPointBuilder.build()).addAllDlats(dlats).addAllDlngs(dlngs).build();

            Basic.HisTraj.Builder builder = Basic.HisTraj.newBuilder();
            Basic.HisTraj.Builder historyTrajBuilder = builder.setHistoryTraj(diffGeoPoints);
            Basic.HisTraj.Builder hisTrajBuilder = historyTrajBuilder
                    .addAllHisTimestamp(hisTimestamp)
                    .addAllHisDirection(hisDirection)
                    .addAllHisSpeed(hisSpeed)
                    .addAllHisAccuracy(hisAccuracy)
                    .addAllFlpExt(flpExt)
                    .addAllSatellitesNum(satellitesNum)
                    .addAllHisLocationSource(hisLocationSource);
            return hisTrajBuilder.build();
        } else {
            return null;
        }
    }

    /**
     * Classifies by case-insensitive substring: "gps" is checked before "vdr", and "wifi" or
     * "cell" means network; anything else is Unknown. Example: "Vdr_Gps" gives GPS.
     */
    public final Basic.LocationSource sourceOf(String sourceName) {
        Basic.LocationSource result = Basic.LocationSource.Unknown;
        sourceName = sourceName.toLowerCase();
        if (sourceName.contains("gps")) {
            result = Basic.LocationSource.GPS;
        } else if (sourceName.contains("vdr")) {
            result = Basic.LocationSource.VDR;
        } else if (sourceName.contains("wifi") || sourceName.contains("cell")) {
            result = Basic.LocationSource.Network;
        }
        return result;
    }

    /**
     * Builds the trajs query parameter from the same location choice as requestRoute: the HisTraj
     * bytes are read as a UTF-8 string and trimmed. When no locations, no trajectory or a blank
     * string result, the bare "&trajs=" is returned.
     */
    public final String getTrajsParam() {
        StringBuilder cxxWildcardExcluded;


        List<GpsLocation> hisList;
        List<DIDILocation> locations = DIDILocBusinessHelper.getInstance().getRecentLocations(20);
        if (locations == null || locations.size() == 0) {

            hisList = NavigationGlobal.getHistoryPoints();

        } else {
            hisList = convertLocations(locations);
        }
        if (null != hisList && hisList.size() > 0) {
            Basic.HisTraj data = buildHisTraj(hisList);
            if (data != null) {
                String str = new String(data.toByteArray(), StandardCharsets.UTF_8).trim();


                if (!TextUtils.isEmpty(str)) {
                    cxxWildcardExcluded = new StringBuilder().append("&trajs=").append(str);
                } else {
                    cxxWildcardExcluded = new StringBuilder().append("&trajs=");
                }
            } else {
                cxxWildcardExcluded = new StringBuilder().append("&trajs=");
            }
        } else {
            cxxWildcardExcluded = new StringBuilder().append("&trajs=");
        }

        return cxxWildcardExcluded.toString();
    }

    /**
     * Scale from degrees to the units used for base and traffic positions; 1 degree becomes
     * 100,000.
     */
    public static final double COORD_SCALE = 100000.0;

    /**
     * Lists all wrapper route ids except the current one, comma separated. Example: ids 11, 12, 13
     * with current 12 give "&optional_route_ids=11,13"; if only the current id exists the
     * parameter is sent empty. No wrapper or no ids gives an empty string.
     */
    public final String getOptionalRouteIdsParam() {
        if (navigationWrapper == null) {
            return "";
        }

        List<Long> routeIds = navigationWrapper.getAllRouteIds();
        if (routeIds == null || routeIds.size() <= 0) {
            return "";
        }

        String idsStr = "";
        long uRouteID = getCurrentRouteId();
        for (Long currentRouteId : routeIds) {
            if (currentRouteId != null && uRouteID != currentRouteId.longValue()) {
                idsStr = idsStr + (TextUtils.isEmpty(idsStr) ? currentRouteId.toString() : "," + currentRouteId.toString());
            }
        }

        return "&optional_route_ids=" + idsStr;
    }


    /**
     * 0 is returned both without a wrapper and without a current route.
     */
    public final long getCurrentRouteId() {
        if (navigationWrapper == null) {
            return 0L;
        }
        RouteInfo routeInfo = navigationWrapper.getCurrentRoute();
        return null != routeInfo ? IdUtils.parseId(routeInfo.getRouteId()) : 0L;
    }


    public boolean isPaused() {
        return paused;
    }

    /**
     * Returns the value just stored.
     */
    public boolean setPaused(boolean paused) {
        this.paused = paused;
        return paused;
    }


    /**
     * Clears the existing list in place before copying, so a null or empty argument leaves it
     * empty, or still null if it was never created.
     */
    public void setViaPoints(List<LatLng> vias) {

        if (this.viaPoints != null) {
            this.viaPoints.clear();
        }
        if (vias == null || vias.size() == 0) {
            return;
        }

        if (this.viaPoints == null) {
            this.viaPoints = new ArrayList<>();
        }

        this.viaPoints.addAll(vias);
    }


    /**
     * Clears the previous list before taking the new reference; the new list is not copied, so
     * later changes by the caller reach plan parameters built from it.
     */
    public void setHistoryLocations(List<GpsLocation> locations) {

        if (historyLocations != null) {
            historyLocations.clear();
        }
        historyLocations = locations;

    }


    /**
     * Cached route wins over the last route; every lookup here except on-track searches uses this
     * order. Synchronized on the planner, the same monitor buildRouteWithRetry waits on.
     */
    public synchronized RouteDownloader getCurrentRouteInfo() {
        if (cachedRoute != null) {
            return cachedRoute;
        }
        if (lastRoute != null) {
            return lastRoute;
        }
        return null;
    }


    /**
     * Reverse preference, last route first, then the cached route; used for on-track searches.
     */
    public synchronized RouteDownloader getRouteInfo() {
        if (lastRoute != null) {
            return lastRoute;
        }
        return cachedRoute != null ? cachedRoute : null;
    }


    public synchronized void setCachedRoute(RouteDownloader route) {
        cachedRoute = route;
    }

    public synchronized void setLastRoute(RouteDownloader route) {
        lastRoute = route;
    }

    /**
     * POSTs a traffic-status request for the given route and parses the answer; scene 10000 uses
     * the business URL, special traffic scenes the scene URL, and all others the default URL.
     * Returns null when no body could be built, route info or its parameters are missing, the
     * answer is empty, parsing fails or the POST throws. needTraffic is copied onto the parsed
     * result.
     */
    public RoutePayload requestTrafficData(TrafficFrom from, String routeId, boolean needTraffic, boolean needMjo,
                                            HashMap<Long, MatchedPoint> optionalRoutes, boolean needAll) {
        byte[] body = buildTrafficRequest(from, routeId, needTraffic, needMjo, optionalRoutes, needAll);
        if (body != null && body.length != 0 && getCurrentRouteInfo() != null
                && getCurrentRouteInfo().doParamGet() != null) {
            String url = getCurrentRouteInfo().doParamGet().scene == 10000
                    ? ApiUrls.TRAFFIC_URL_FOR_BIZ
                    : TrafficScenes.isSpecial(getCurrentRouteInfo().doParamGet().scene)
                    ? ApiUrls.TRAFFIC_URL_FOR_SCENE
                    : ApiUrls.TRAFFIC_URL;
            try {
                // The body is sent without extra headers, unlike the route POST.
                NetUtil.NetResponse response = NetUtil.doPost(NavigationGlobal.buildRequestUrl(url), body);
                if (response != null) {
                    byte[] responseBytes = response.bytResponse;
                    if (responseBytes != null && responseBytes.length != 0) {
                        RoutePayload trafficResult = parseTrafficData(routeId, responseBytes);
                        if (trafficResult != null) {
                            trafficResult.needTraffic = needTraffic;
                        }
                        return trafficResult;
                    }
                }
                HWLog.info("NavigationPlannerJson", "doSearchTrafficData-response=null");
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Packs the traffic-status request for routeId and any alternative routes. Returns null for an
     * empty route id, no route info, or no ticket. Each alternative route adds its id and, when a
     * matched point is known, its position scaled by 100,000 with accuracy, heading, coordinate
     * index and speed.
     */
    public byte[] buildTrafficRequest(TrafficFrom from, String routeId, boolean needTraffic, boolean needMjo,
                                      HashMap<Long, MatchedPoint> optionalRoutes, boolean needAll) {
        RouteDownloader routeInfo = getCurrentRouteInfo();
        if (TextUtils.isEmpty(routeId) || routeInfo == null) {
            return null;
        }
        OrderRouteApi.TrafficStatusReq.Builder builder = OrderRouteApi.TrafficStatusReq.newBuilder();
        DriverRouteParamReq param = routeInfo.doParamGet();
        String ids = "";
        // The route parameters' ticket is preferred; a missing or empty one falls back to the
        // global driver ticket, and when neither exists the failure is reported and null is
        // returned.
        if (param != null && param.ticket != null && !param.ticket.equals("")) {
            builder.setTicket(param.ticket);
        } else {
            String ticket = NavigationGlobal.getDriverTicket();
            if (ticket == null || ticket.equals("")) {
                MonitorReporter.reportMessage("driverTicket is null,server return 20002");
                HWLog.info("nv", "token get failed");
                return null;
            }
            builder.setTicket(ticket);
        }

        DriverRouteParamReq routeParam = routeInfo.doParamGet();
        if (routeParam != null) {
            builder.setBizType(routeParam.bizType);
        }
        // Mission data is requested only for business type 1000.
        if (routeParam.bizType == 1000) {
            builder.setNeedMission(NaviSettings.needMission);
        }
        builder.setNgVersion(RouteGuidanceJniWrapper.ngVersion)
                .setRouteId(Long.valueOf(routeId))
                .setSdkmaptype("didi")
                .setVersion("6")
                .setRouteEngineType("didi");

        if (optionalRoutes != null && optionalRoutes.size() > 0) {
            for (Map.Entry<Long, MatchedPoint> entry : optionalRoutes.entrySet()) {
                if (entry.getKey() != null) {
                    builder.addOptionalRouteIds(entry.getKey().longValue());
                }
                MatchedPoint value = entry.getValue();
                if (value != null) {
                    Basic.OptionalRouteReq.Builder optionalBuilder = Basic.OptionalRouteReq.newBuilder();
                    optionalBuilder.setRouteId(entry.getKey().longValue());
                    Basic.DoublePoint point = Basic.DoublePoint.newBuilder()
                            .setLat((float) (value.point.latitude * 100000.0))
                            .setLng((float) (value.point.longitude * 100000.0))
                            .build();
                    optionalBuilder.setStatus(Basic.NaviStatus.newBuilder()
                            .setPosition(point)
                            .setAccuracy(value.accuracy)
                            .setAngle(value.heading)
                            .setCoorStart(value.coorIndex)
                            .setSpeed(value.velocity)
                            .build());
                    builder.addOpRoutes(optionalBuilder.build());
                }
            }
        }

        // isNavi is always 2, and rainbow data is skipped when traffic is not needed.
        builder.setIsNavi(2).setNoNeedRainbow(!needTraffic).setShowEvent(true);
        LatLng latLng = this.navigationFlag.getCurrentLatLng();
        Basic.DoublePoint position = Basic.DoublePoint.newBuilder()
                .setLat((float) (latLng.latitude * 100000.0))
                .setLng((float) (latLng.longitude * 100000.0))
                .build();
        builder.setStatus(Basic.NaviStatus.newBuilder()
                .setCoorStart(this.navigationFlag.getCoorStart())
                .setPosition(position)
                .build());
        builder.setNeedMjo(needMjo);
        int parkVersion = getParkVersion(routeParam.bizType, routeParam.orderId);
        builder.setParkVersion(parkVersion);
        builder.setDidiVersion(this.navigationFlag.getDidiVersion() == null ? "" : this.navigationFlag.getDidiVersion());
        builder.setOS(Basic.enumOSType.Android);
        builder.setRole(1);
        // A driver id that is not a number skips the driver id, passenger id and their log text
        // together, because the exception leaves the block at the first parse.
        try {
            builder.setDriverId(Long.valueOf(routeParam.driverId));
            ids = "did:" + routeParam.driverId + " pid:" + routeParam.passengerId;
            if (!TextUtils.isEmpty(routeParam.passengerId)) {
                builder.setPassengerId(IdUtils.parseId(routeParam.passengerId));
            }
        } catch (NumberFormatException e) {
            // ids that are not numbers are left out of the request
        }
        if (!TextUtils.isEmpty(routeParam.orderId)) {
            builder.setOrderId(routeParam.orderId);
            ids = ids + " oid:" + routeParam.orderId;
        }
        // Refresh mode is sent only when enabled: 1 when all data is wanted, 0 otherwise.
        if (NaviSettings.refreshModeEnabled) {
            builder.setRefreshMode(needAll ? 1 : 0);
        }
        OrderRouteApi.TrafficStatusReq request = builder.build();
        logPlanner("NaviRouteTrafficReq:" + from + " " + routeParam.bizType + " source:" + routeParam.scene
                + " park:" + parkVersion + " ids:" + ids + " isNeedTraffic:" + needTraffic + " needAll:" + needAll
                + " refreshMode:" + request.getRefreshMode() + " role:true");
        return request.toByteArray();
    }

    /**
     * Parses a traffic-status answer; only return code 0 yields a result, which copies expiry,
     * server time, ETAs, alternative route ETAs, event and extend data and the navigation event
     * bytes. The event bytes are logged as traffic records and parsed into routes: the route whose
     * id equals firstRouteId becomes navEvent, all others go to routeList. Returns null on a
     * protobuf parse error or a non-zero return code.
     */
    public RoutePayload parseTrafficData(String firstRouteId, byte[] responseBytes) {
        logPlanner("parseTrafficData:" + CollectionsUtils.size(responseBytes));
        RoutePayload trafficResult = new RoutePayload();
        OrderRouteApi.TrafficStatusRes res = null;
        try {
            res = OrderRouteApi.TrafficStatusRes.parseFrom(responseBytes);
        } catch (InvalidProtocolBufferException e) {

            e.printStackTrace();
            logPlanner("parseTrafficData-exception:" + Log.getStackTraceString(e));
        }

        if (res != null && res.getRet() == 0) {

            trafficResult.rainbowExpireTime = res.getRainbowExpireTimeMS();
            trafficResult.serverTime = res.getServerTimestampNS();

            if (null != res.getEtasList()) {
                trafficResult.etas = res.getEtasList();
            }


            // 2 is only the initial capacity; every alternative route in the answer is added.
            if (res.getOpRouteResCount() > 0) {
                trafficResult.optionalRoutes = new ArrayList<>(2);
                for (Basic.OptionalRouteRes optionRoute : res.getOpRouteResList()) {
                    RoutePayload.OptionalRoute route = new RoutePayload.OptionalRoute();
                    route.routeId = optionRoute.getRouteId();
                    route.etaSec = optionRoute.getEtaSecList();
                    trafficResult.optionalRoutes.add(route);
                }
            }

            if (null != res.getEvent()) {
                HWLog.info("hw", "setTrafficEventData size=" + res.getEvent().size());
                trafficResult.eventData = res.getEvent().toByteArray();
            }

            if (null != res.getExtendData()) {
                HWLog.info("navsdk", "extendData=" + res.getExtendData().size());

                trafficResult.extendData = res.getExtendData().toByteArray();
            }

            // One clock reading serves as both the log record time and the result's save time.
            if (res.getNaviEvents() != null) {
                trafficResult.naviEvents = res.getNaviEvents().toByteArray();
                HWLog.info("hw", "Get TrafficData FromServer " + trafficResult.naviEvents.length);
                long current = HWSystem.currentTime();
                HWLog.info("pblog", "pblog3 save time:" + HWSystem.currentTime());
                saveTrafficCache(trafficResult.naviEvents, current);

                trafficResult.saveTime = current;
            }
            trafficResult.parsed = true;

            RouteResult routeResult = RouteResultParser.buildRouteResult(trafficResult.naviEvents, null, -1, null, -1L);

            if (routeResult != null && routeResult.routes != null && routeResult.routes.size() > 0) {

                trafficResult.routeList = new ArrayList<>();

                for (int i = 0; i < routeResult.routes.size(); i++) {
                    Route routeItem = routeResult.routes.get(i);
                    // If no route id matches, navEvent stays null and every route lands in
                    // routeList.
                    if (routeItem.getRouteId().equals(firstRouteId)) {
                        trafficResult.navEvent = new NaviEventItem();
                        trafficResult.navEvent.eventType = routeItem.count;
                        trafficResult.navEvent.eventData = routeItem.extraData;
                        trafficResult.navEvent.eventTag = routeItem.getRouteId();

                    } else {
                        NaviEventItem routeEventItem = new NaviEventItem();
                        routeEventItem.eventType = routeItem.count;
                        routeEventItem.eventData = routeItem.extraData;
                        routeEventItem.eventTag = routeItem.getRouteId();
                        trafficResult.routeList.add(routeEventItem);
                    }
                }

            }

            return trafficResult;
        }

        logPlanner("parseTrafficData-failed:" + (res == null ? -1 : res.getRet()));
        return null;
    }

    /**
     * Returns 1 for business type 30023, or for any other type except 259 when an order id is
     * present; otherwise 0. Example: type 259 with an order id gives 0, type 1 without one gives
     * 0, type 1 with one gives 1.
     */
    public final int getParkVersion(int bizType, String orderId) {
        int i = 0;


        if (30023 == bizType) {


            i = 1;
        } else {

            if (!TextUtils.isEmpty(orderId)) {

                if (259 != bizType) {

                    i = 1;
                }
            }
        }


        return i;

    }


    /**
     * Calls buildRouteResult and, only when count is 0, retries every 3 seconds while the result
     * has code 30009 and no routes and the planner is not paused. Any other outcome, null
     * included, is returned at once.
     */
    public RouteData buildRouteWithRetry(
            int count, Route route, Route targetRoute, int routeFlag, long timestamp,
            int retryCount, GpsLocation bindLocation, int passedIndex) {

        RouteData routeData;
        do {
            routeData = buildRouteResult(route, targetRoute, routeFlag, timestamp, retryCount, bindLocation, passedIndex);

            if (count != 0 || routeData == null || routeData.index != 30009 || (routeData.routes != null && routeData.routes.size() > 0) || this.isPaused()) {
                return routeData;
            }

            try {
                synchronized (this) {

                    // wait releases the planner's monitor, so the synchronized route accessors
                    // stay usable during the pause, and a notify on the planner ends it early.
                    this.wait(3000L);

                }
            } catch (InterruptedException e) {
                e.printStackTrace();

                // The interrupt flag is restored, and the loop stops retrying.
                Thread.currentThread().interrupt();
                return routeData;

            }
        } while (true);
    }

    /**
     * Reroutes from the bound location, or the heat location for flags 6 and 8, toward the target
     * route and sends a traffic search, using the traffic, highway, search mode and scene stored
     * by the last createRouteParam. Returns null when the search fails, the result type is not 2,
     * 6 or 7, or the route list is null; codes 30009 without routes and 31005 give RouteData
     * carrying only the code.
     */
    public RouteData buildRouteResult(Route route, Route targetRoute, int routeFlag, long timestamp, int retryCount, GpsLocation bindLocation, int passedIndex) {

        LatLng bindLatLng = new LatLng(bindLocation.getLatitude(), bindLocation.getLongitude());
        LatLng start = routeFlag == 6 || routeFlag == 8 ? navigationFlag.getHeatLocation() : bindLatLng;

        RoutePoint start2 = new RoutePoint();
        start2.position = start;

        int waypointCount;
        List<RouteSectionPoint> waypointsTmp = new ArrayList<>();
        // Pass points are kept only when their index is beyond passedIndex. Example: passedIndex 1
        // with pass points indexed 0, 1 and 2 keeps only index 2.
        if ((waypointCount = route.getPassPointCount()) > 0) {
            waypointsTmp = new ArrayList<>();
            for (int i = 0; i < waypointCount; i++) {
                PassPoint wpRaw = route.getPassPoint(i);
                if (wpRaw != null && wpRaw.index > passedIndex) {
                    RoutePoint wpRp = new RoutePoint();
                    wpRp.position = wpRaw.latLng;
                    wpRp.address = wpRaw.address;
                    waypointsTmp.add(new RouteSectionPoint(wpRp));
                }
            }
        }
        RerouteParam param = new RerouteParam(start2, targetRoute.getRouteStatus(), this.searchMode, this.trafficAware, this.highwayAvoid, 40, "", bindLocation.bearing, route.getRouteId(), targetRoute.getRouteId(), passedIndex, false, waypointsTmp, this.routeScene);
        // Bind accuracy is cut to int and used as the search type.
        param.setSearchType((int) bindLocation.accuracy);
        param.setSpeed(bindLocation.speed);
        param.setRouteFlag2(route.routeFlag2);
        if (targetRoute.segment != null) {

            param.setSegmentIndex(targetRoute.segment.index);
        }

        param.pathPoints.clear();
        if (viaPoints != null) {
            int len = viaPoints.size();
            for (int i = 0; i < len; ++i) {
                LatLng v = new LatLng(viaPoints.get(i));
                param.pathPoints.add(v);
            }
        }

        String currentValue;
        String counterValue;
        if (NetSeqUtils.isInitialized()) {
            currentValue = NetSeqUtils.currentValue();
            counterValue = NetSeqUtils.nextId();
        } else {
            counterValue = null;
            currentValue = null;
        }
        // The session id is built as in planRoute and reads "null-null" when the sequence utility
        // is not initialized.
        String sessionId = currentValue + "-" + counterValue;

        SearchResult searchResult;
        try {
            // The search runs with traffic on and passFork 1, so doSearchRoute builds its URL in
            // the traffic branch.
            searchResult = searchRoute(9, param, true, routeFlag, 1, timestamp, retryCount, currentValue, counterValue);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            searchResult = null;
        }

        if (searchResult == null) {
            if (NaviSettings.trackRouteRequests) {
                NavigationGlobal.OmegaTracker.trackRouteRequestFailure(null, getNetStateParam(), routeFlag, sessionId);
            }
            return null;
        } else {

            if (NaviSettings.trackRouteRequests) {
                if (searchResult.code == 0) {
                    NavigationGlobal.OmegaTracker.trackRouteRequestSuccess(String.valueOf(searchResult.code), null, routeFlag, sessionId);

                } else {
                    NavigationGlobal.OmegaTracker.trackRouteRequestFailure(null, String.valueOf(searchResult.code), routeFlag, sessionId);
                }
            }
        }

        RouteResult routeResult = null;


        if (searchResult.record != null && searchResult.record instanceof RouteResult) {
            routeResult = (RouteResult) searchResult.record;
        }
        // Code 30009 with no routes returns early with only the code; 30009 with routes goes on to
        // conversion.
        if (!(searchResult.code != 30009 || routeResult != null && routeResult.routes != null && routeResult.routes.size() > 0)) {
            RouteData routeData = new RouteData();
            routeData.index = searchResult.code;
            return routeData;
        }
        if (searchResult.code == 31005) {
            RouteData routeData = new RouteData();
            routeData.index = searchResult.code;
            return routeData;
        }

        routeResult = (RouteResult) searchResult.record;


        RouteData routeData = new RouteData();
        routeData.tag = searchResult.message;
        routeData.index = searchResult.code;

        if (routeResult == null) {
            return routeData;
        }

        try {
            int resultType = routeResult.type;
            if (resultType == 7) {
                routeData.name = routeResult.routeName;
                routeData.routes = new ArrayList<>(0);
                return routeData;
            }

            // Unlike planRoute, type 6 is converted too, and other types or a null route list give
            // null instead of partial data.
            if (resultType != 2 && resultType != 6) {
                return null;
            }

            ArrayList<Route> routes = routeResult.routes;
            if (routes == null) {
                return null;
            }

            int len = routes.size();
            if (len == 0) {
                return routeData;
            }


            ArrayList<RouteEntry> routeAdapters = new ArrayList<>(len);

            for (int i = 0; i < len; ++i) {
                Route route4 = routeResult.routes.get(i);
                if (route4 != null) {
                    RouteEntry routeAdapter = new RouteEntry(route4);
                    routeAdapters.add(routeAdapter);
                }
            }
            routeData.routes = routeAdapters;
            routeData.name = routeResult.routeName;
        } catch (Exception ex) {
            // a malformed result keeps the data collected so far
        }

        return routeData;
    }


    /**
     * Sends an arrive-destination request on a new thread as action 3, which requestRoute sends as
     * event type 4, with the current route id as lastrouteid, empty when there is none. Without
     * route info nothing is sent. No search parameter is passed, so the start point comes from the
     * route parameters.
     */
    public void notifyArriveDest() {

        RouteDownloader session = getCurrentRouteInfo();
        if (null == session) return;

        try {

            // The previous arrive thread is interrupted and replaced without waiting for it to
            // end.
            if (arriveThread != null) {
                arriveThread.interrupt();
                arriveThread = null;
            }

            arriveThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {


                        String url = "?rt=4&lastrouteid="
                                + ((navigationWrapper != null && navigationWrapper.getCurrentRoute() != null)
                                ? navigationWrapper.<RouteInfo>getCurrentRoute().getRouteId() : "");
                        DriverRouteParamReq param = session.doParamGet();


                        requestRoute(param, 3, url, null, null, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "HAWAII ARRIVE DEST");
            arriveThread.start();

        } catch (Exception e) {
            ErrorReporter.report(e);
        } catch (Error e) {
            e.printStackTrace();
        }

    }

}
