/*
 * Runs one route-planning request through to a result. The constructor picks a server URL from the
 * request source and fills the route parameters with device data, settings and recent locations.
 * start() builds the RequestSender and queues onStart and the first sendRequest on the main
 * looper. Each attempt posts the sender's parameters asynchronously; responses are parsed into
 * RouteInfo objects, and failures or retryable empty responses are retried with growing delays.
 * The finished flag is the shared stop signal: canRetry, canRetryWithRoutes and abort set it, and
 * network callbacks that arrive after it is set are ignored.
 */
package routerequest;

import app.navigation.GpsLocation;
import app.navigation.NavigationConstants;
import app.navigation.NavigationGlobal;
import app.navigation.RouteInfo;
import app.navigation2.NavHelper;
import app.navigation2.NavRouteInfo;
import app.guidance.GuidancePoint;
import app.guidance.PassPoint;
import app.guidance.Route;
import app.guidance2.RouteGuidanceJniWrapper;
import app.map.util.MapHelper;
import route.RouteAvoidState;
import route.RouteParser;
import requestparams.RequestHeader;
import requestparams.RouteRequestParams;
import requesturls.RequestUrls;
import geo.ByteUtils;
import geo.NetSeqUtils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.common.utils.MonitorReporter;
import com.didi.hawiinav.common.utils.NaviSettings;
import com.didi.navi.outer.json.NaviJsonUtils;
import com.didi.map.MapApolloHawaii;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RequestTask {

    public RouteRequestParams routeParams;
    public RequestHeader requestParams;
    /**
     * Created in start(). sendRequest calls sender.buildParams, so a task must be started before
     * any request is sent.
     */
    public RequestSender sender;

    public NavigationConstants.NavigationStateCallback listener = null;
    /**
     * Number of retries already scheduled, 0 on the first attempt. triggerRetry increments it
     * before the delay is chosen, and isRetry reads it to decide on the retry header.
     */
    public int retryCount = 0;
    public String traceId;
    public String sequenceId;
    public long requestStartTime = 0;
    /**
     * Set when canRetry or canRetryWithRoutes refuses a retry, and by abort. No method of this
     * class clears it, so a finished task stays finished.
     */
    public boolean finished = false;
    public String requestUrl;
    /**
     * Bound to the main looper, so onStart, onRetry, onResult and every sendRequest queued through
     * it run on the main thread. abort clears everything queued on this task's handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public int requestMode;

    public RequestTask(RequestHeader requestParams, RouteRequestParams params) {

        this.requestParams = requestParams;
        this.routeParams = params;

        // Source 10000 uses the primary URL. Sources 9000 to 9998 are chosen case by case: 9006
        // takes the default URL, a source that NaviJsonUtils flags as special takes the inner URL,
        // and any other source in that range takes the alternate URL only when fallback is
        // enabled. All other sources, including 9999, use the default. sendRequest may later
        // replace this choice.
        if (requestParams.getSource() == 10000) {
            requestUrl = RequestUrls.URL_PRIMARY;
        } else if (requestParams.getSource() >= 9000 &&
                requestParams.getSource() < 9999) {
            if (requestParams.getSource() == 9006) {
                requestUrl = RequestUrls.URL_DEFAULT;
            } else if (NaviJsonUtils.isSpecialErrorCode(requestParams.getSource()))
                requestUrl = RequestUrls.URL_INNER;
            else {
                boolean fallback = NaviSettings.isFallbackEnabled();
                if (fallback)
                    requestUrl = RequestUrls.URL_ALTERNATE;
                else
                    requestUrl = RequestUrls.URL_DEFAULT;
            }
        } else {
            requestUrl = RequestUrls.URL_DEFAULT;
        }

        NavigationGlobal.initGlobal();
        params.setPlatform(NavHelper.getPlatform());
        params.setRequestTime(HWSystem.currentTime());
        // Seconds are derived from params.getRequestTimeMs() by integer division, which truncates:
        // 12,345 ms gives 12.
        params.setTimeSeconds((int) (params.getRequestTimeMs() / 1000L));
        params.setProtocolVersion("6");
        params.setDdfp(MapUtil.getDDFP());
        params.setDeviceIdCode(NavigationGlobal.getDeviceCode());
        params.setChannel(1);

        params.setNavMode(NaviSettings.enableFlag ? 1 : 0);
        params.setNaviStrategy(NaviSettings.getNaviStrategy());
        int roadNameFlag = MapApolloHawaii.isOpenFbRoadName() ? 1 : 0;
        params.setRoadNameFlag(roadNameFlag);

        params.setVoiceFlag(NaviSettings.isVoiceEnabled() ? 1 : 0);
        params.setTrafficFlag(NaviSettings.isTrafficEnabled() ? 1 : 0);
        params.setEngineType(4);
        params.setPbVersion(RouteGuidanceJniWrapper.PB_VERSION);
        params.setLocType(1);
        params.setNaviMode(NaviSettings.naviMode);
        params.setOmegaId(HWSystem.getOmegaId());
        params.setCoordEnabled(true);

        // Fetches recent location fixes, passing 20, and converts each to a GpsLocation in the
        // same order. An empty result leaves an empty list on the params.
        List<DIDILocation> locations = DIDILocBusinessHelper.getInstance().getRecentLocations(20);
        List<GpsLocation> list = new ArrayList<>();

        for (DIDILocation location : locations) {
            list.add(MapHelper.toGpsLocation(location));
        }

        params.setLocations(list);
    }

    public boolean isRetry() {
        return retryCount > 0;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    /**
     * Overridable limit checked by canRetry and canRetryWithRoutes. With 10, attempts with counts
     * 0 through 10 can be sent, so at most 11 requests in total.
     */
    public int getMaxRetryCount() {
        return 10;
    }

    public boolean isFinished() {
        return finished;
    }

    public final boolean isRunning() {
        return !finished;
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    /**
     * Refusing has a side effect. When the task is already finished, the limit is reached or the
     * network is blocked, finished is set, so later network callbacks are dropped.
     */
    public final boolean canRetry() {
        boolean ret = isRunning() && retryCount < getMaxRetryCount()
                && !NaviSettings.isNetworkBlocked();

        if (!ret) finished = true;

        return ret;
    }

    /**
     * Retries only when the route list is empty and the subclass accepts the code. Every other
     * outcome, including a response with routes, marks the task finished before the result is
     * posted.
     */
    public final boolean canRetryWithRoutes(ArrayList<RouteInfo> routes, int errorCode) {
        boolean ret = isRetryableError(errorCode) && isRunning() && routes.isEmpty()
                && retryCount < getMaxRetryCount() && !NaviSettings.isNetworkBlocked();

        if (!ret) finished = true;

        return ret;
    }

    public final boolean isActive() {
        if (!isRunning()) return false;

        return true;
    }

    public boolean hasListener() {
        return listener != null;
    }

    /**
     * Logs nothing unless debug logging is on and the body is non-null. The record is four bytes
     * longer than the body: a 100-byte body becomes 104 bytes, with the type in bytes 0 to 3.
     */
    public static void logRawBody(byte[] body, int requestType, long time) {
        if (NaviSettings.isDebugEnabled() && body != null) {
            byte[] bodyWithMark = new byte[body.length + 4];

            // 在body前加入4个字节的请求类型
            byte[] typeBytes = ByteUtils.toBytes(requestType);
            System.arraycopy(typeBytes, 0, bodyWithMark, 0, 4);
            System.arraycopy(body, 0, bodyWithMark, 4, body.length);
            HWLog.logBinary((byte) 1, bodyWithMark, time);
        }
    }

    /**
     * Copies uid, name, address and position from the request's POI list onto the route's pass
     * points by index, changing the PassPoint objects in place. If either list is null the route
     * is left untouched.
     */
    public final void fillPassPoints(Route route) {
        List<NaviPoi> list = routeParams.getPoiList();
        List<PassPoint> passPoints = route.getPassPoints();
        if (list == null || passPoints == null) {
            return;
        }

        // A size mismatch is only logged; if there are more pass points than POIs, the extra
        // pass points are left unfilled.
        if (list.size() != passPoints.size()) {
            HWLog.log("navpass", "route parser error pass=" + list.size() + ",target size=" + passPoints.size());
        }

        for (int i = 0; i < passPoints.size() && i < list.size(); i++) {
            NaviPoi poi = list.get(i);
            passPoints.get(i).uid = poi.uid;
            passPoints.get(i).name = poi.name;
            passPoints.get(i).address = poi.address;
            passPoints.get(i).position = poi.point;
        }
        HWLog.log("navpass", "route map passPoints=" + passPoints.size());
    }

    public final void sendRequest() {

        // New trace and sequence IDs are made for every attempt, retries included. Long.valueOf
        // needs the sequence ID to be a decimal number, or it throws NumberFormatException.
        traceId = NetSeqUtils.generateTraceId();
        sequenceId = NetSeqUtils.generateSequenceId();

        routeParams.setSequenceId(Long.valueOf(sequenceId));
        routeParams.setTraceId(traceId);

        Map<String, String> id = new HashMap<>();
        // Only retries carry the DidiMap-Retry header, and its value is always 1.
        if (isRetry()) {
            id.put("DidiMap-Retry", String.valueOf(1));
        }

        // Reset for each attempt, so the logged and reported costs cover only the latest attempt.
        requestStartTime = HWSystem.currentTime();

        if (routeParams.getRequestMode() == 0) {
            HWLog.log("req", "NgPackStrategy = " + routeParams.getNgPackStrategy());
        }

        // In mode 0 with pack strategy 1, the constructor's URL is replaced by the POST URL, or by
        // the special URL for flagged sources. The field keeps the new value for later retries.
        if (routeParams.getRequestMode() == 0 &&
                routeParams.getNgPackStrategy() == 1) {
            requestUrl = RequestUrls.URL_PRIMARY_POST;
            if (NaviJsonUtils.isSpecialErrorCode(requestParams.getSource())) {
                requestUrl = RequestUrls.URL_SPECIAL;
            }

        }
        AsyncNetUtils.doPost(requestUrl, sender.buildParams(), new AsyncNetUtils.Callback() {
            @Override
            public void onSuccess(final byte[] body) {

                // Responses that arrive after abort, or after the task has finished, are dropped.
                if (isActive()) {
                    final long requestEndTime = HWSystem.currentTime();
                    if (routeParams.getRequestMode() == 0) {
                        HWLog.log("req", "RouteRequester onSuccess, cost time = " + (requestEndTime - requestStartTime) + ", body size = " + (body == null ? 0 : body.length));
                    }
                    // Cost goes to the monitor only for request modes 0, 1, 6 and 8.
                    if (routeParams.getRequestMode() == 0
                            || routeParams.getRequestMode() == 1
                            || routeParams.getRequestMode() == 6
                            || routeParams.getRequestMode() == 8) {

                        HWLog.log("req", "cost time = " + (requestEndTime - requestStartTime) + ", type = " + routeParams.getRequestMode());
                        MonitorReporter.reportRouteCost(requestEndTime - requestStartTime, "selfnavi", routeParams.getRequestMode());
                    }

                    // The origin and destination POIs become the start and end guidance points
                    // that the parser receives along with the request mode.
                    RouteParser parser = new RouteParser(body);
                    GuidancePoint sppStart = new GuidancePoint();
                    LatLng startPos = new LatLng(routeParams.getFromPoi().point.latitude, routeParams.getFromPoi().point.longitude);
                    sppStart.latLng = startPos;
                    sppStart.uid = routeParams.getFromPoi().uid;
                    sppStart.name = routeParams.getFromPoi().name;

                    GuidancePoint sppEnd = new GuidancePoint();
                    LatLng toPos = new LatLng(routeParams.getToPoi().point.latitude, routeParams.getToPoi().point.longitude);
                    sppEnd.latLng = toPos;
                    sppEnd.uid = routeParams.getToPoi().uid;
                    sppEnd.name = routeParams.getToPoi().name;

                    RouteAvoidState routeAvoidState = parser.parse(
                            routeParams.getRequestMode(),
                            sppStart,
                            sppEnd);
                    long parseCompletedTime = HWSystem.currentTime();

                    if (routeParams.getRequestMode() == 0) {
                        HWLog.log("req", "RouteRequester parse done, parse time = " + (parseCompletedTime - requestEndTime));
                        HWLog.log("req", "RouteRequester getNgPackStrategy = " + routeParams.getNgPackStrategy());
                    }

                    List<Route> list = routeAvoidState.routes;
                    // The parser's index serves as the result code. It drives the retry decision
                    // and is also passed, as a string, in the result.
                    final int code = routeAvoidState.index;
                    final String recommendInfo = routeAvoidState.routeName;
                    final ArrayList<RouteInfo> routes = new ArrayList<RouteInfo>();
                    if (list != null && list.size() > 0) {
                        for (Route data : list) {
                            NavRouteInfo route = new NavRouteInfo(data);
                            route.setReportTag(routeParams.getReportTag());
                            route.setRequestFlag(routeParams.getRequestFlag());

                            // Only routes whose count is 1 carry the request parameters as the
                            // naviParams extra.
                            if (data.count == 1) {
                                route.putExtra("naviParams", routeParams);

                            }
                            fillPassPoints(data);
                            routes.add(route);
                        }

                        // The first route's count picks the category: count 2 reports 2, count 1
                        // reports 3, and anything else reports 4. The value sent is the network
                        // time, requestEndTime minus requestStartTime.
                        int routeType = list.get(0).count;
                        if (routeType == 2) {
                            MonitorReporter.reportParseCost(routeParams.getReportTag(), requestEndTime - requestStartTime, 2);
                        } else if (routeType == 1) {
                            MonitorReporter.reportParseCost(routeParams.getReportTag(), requestEndTime - requestStartTime, 3);
                        } else {
                            MonitorReporter.reportParseCost(routeParams.getReportTag(), requestEndTime - requestStartTime, 4);
                        }
                    }

                    // A retryable response without routes is retried, as in onFailed, without
                    // posting a result; otherwise the result is delivered on the main thread, since
                    // handler is bound to the main looper.
                    if (canRetryWithRoutes(routes, code)) {
                        triggerRetry();
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                onResult(new RouteRequestResult(routes, String.valueOf(code), recommendInfo));
                                // Code 40000 also reports AsyncNetUtils.netRequestMap, serialised
                                // to JSON without HTML escaping.
                                if (code == 40000) {
                                    MonitorReporter.reportNetParams(routeParams.getRequestMode(), new GsonBuilder().disableHtmlEscaping().create().toJson(AsyncNetUtils.netRequestMap));
                                }
                            }
                        });
                    }

                    // The raw body is logged whether the response was retried or delivered.
                    logRawBody(body, routeParams.getRequestMode(), requestEndTime);
                }
            }

            @Override
            public void onFailed(int code, Exception error) {
                if (isActive()) {
                    // Network failures are retried while canRetry allows. Otherwise a result with
                    // null routes, code 90001 and an empty recommendInfo is posted, so onResult
                    // must accept null routes.
                    if (canRetry()) {
                        triggerRetry();
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onResult(new RouteRequestResult(null, String.valueOf(90001), ""));
                            }
                        });
                    }
                }
            }
        }, id);
    }

    public void setListener(NavigationConstants.NavigationStateCallback listener) {
        this.listener = listener;
    }

    // 重试间隔随重试次数递增
    public long getRetryDelay(int retryCount) {
        if(retryCount == 0){
            return 0;
        }else if (retryCount < 4) {
            return 2 * 1000;
        } else if (retryCount < 6) {
            return 5 * 1000;
        } else if (retryCount < 11) {
            return 10 * 1000;
        } else if (retryCount < 16) {
            return 20 * 1000;
        } else if (retryCount < 21) {
            return 30 * 1000;
        } else if (retryCount < 26) {
            return 60 * 1000;
        } else {
            return 2 * 60 * 1000;
        }
    }

    public final void triggerRetry() {

        // Incremented before the delay is looked up, so the first retry uses getRetryDelay(1),
        // which is 2 seconds. onRetry then sees the new count, and the next attempt runs on the
        // main thread.
        retryCount++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRetry(retryCount);
                sendRequest();
            }
        }, getRetryDelay(retryCount));

    }

    /**
     * Acts only once. It marks the task finished and removes every pending post on this task's
     * handler, including a queued start, queued retries and results not yet delivered. It then
     * posts a result with null routes and code 90000.
     */
    public void abort() {

        if (!finished) {
            finished = true;
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onResult(new RouteRequestResult(null, String.valueOf(90000), ""));
                }
            });
        }
    }
    public String getTraceId() {
        return traceId;
    }

    /**
     * The sender is built on the calling thread. onStart and the first sendRequest are then queued
     * in that order on the main looper, so onStart runs before the first request is sent.
     */
    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });

        sender = new RequestSender(requestParams, routeParams);

        handler.post(new Runnable() {
            @Override
            public void run() {
                sendRequest();
            }
        });
    }

    public abstract void onStart();

    public abstract void onRetry(int currentRetryCount);

    /**
     * Called on the main thread, either with parsed routes or with null routes and a failure code.
     */
    public abstract void onResult(@NonNull RequestTask.RouteRequestResult result);

    /**
     * Evaluated first in canRetryWithRoutes for every active response. A retry follows only if the
     * route list is also empty and the limits allow it.
     */
    public abstract boolean isRetryableError(int errorCode);

    /**
     * Value handed to onResult. errorCode holds the numeric code as a string, and routes is null
     * for aborts and exhausted network failures.
     */
    public static class RouteRequestResult {
        public ArrayList<RouteInfo> routes;
        public String errorCode;
        public String recommendInfo;

        public RouteRequestResult(ArrayList<RouteInfo> routes, String errorCode, String recommendInfo) {
            this.routes = routes;
            this.errorCode = errorCode;
            this.recommendInfo = recommendInfo;
        }

        @Override
        public String toString() {
            return "RouteRequestResult{" +
                    "errorCode='" + errorCode + '\'' +
                    ", recommendInfo='" + recommendInfo + '\'' +
                    '}';
        }
    }

}
