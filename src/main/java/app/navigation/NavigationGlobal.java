/*
 * Holds process-wide navigation state in static fields, so all callers share one copy. A session
 * is a trace id. initGlobal creates one only when none exists, and generateSessionId always
 * replaces it. resetSession clears the id together with the location history, so the next
 * initGlobal starts a fresh session. buildRequestUrl reads the current trace id and device id to
 * tag outgoing request URLs. Trace id, order id and history go through synchronized methods on the
 * class lock; the other setters and getters read and write their fields without it.
 */
package app.navigation;

import android.content.Context;
import android.net.Uri;

import com.didi.hawaii.log.HWLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Process-wide navigation state: the app context, device and order ids, the navigation session
 * and its trace id, the recent location fixes, and the navigation switches set by the trip pages.
 */
public class NavigationGlobal {
    public static final String SDK_VERSION = "5.0.0";
    /**
     * Upper bound on kept location fixes; recordLocation drops from the front until the history is
     * back at this size.
     */
    private static final int HISTORY_SIZE = 20;

    public static Context appContext;
    public static String deviceId;
    public static com.didi.map.outer.model.LatLng currentLocation;

    private static String orderId;
    private static String traceId;
    private static String driverTicket;
    private static String globalDestName;
    private static String globalSafeText;
    private static int routeMode;
    private static boolean gangAoTai;
    private static boolean showLaneHovGray;
    private static boolean sendoffActive;
    private static boolean lightNavEnabled;
    private static boolean dynamicRouteEnabled;
    private static boolean multiRouteEnabled;
    private static boolean guideLineOpen;
    private static boolean orderNav;
    /**
     * Fixes are kept oldest at the head and typed Object, so each caller chooses the element type
     * when reading them back.
     */
    private static final LinkedList<Object> HISTORY = new LinkedList<>();

    /** Route request tracking, written to the log. */
    public static class OmegaTracker {
        private static final String TAG = "nav_route_track";

        public static void trackRouteRequest(String scene, int routeFlag, String session) {
            HWLog.i(TAG, "request scene=" + scene + ", flag=" + routeFlag + ", session=" + session);
        }

        public static void trackRouteRequestSuccess(String code, String scene, int routeFlag, long seq) {
            HWLog.i(TAG, "success code=" + code + ", scene=" + scene + ", flag=" + routeFlag + ", seq=" + seq);
        }

        public static void trackRouteRequestSuccess(String code, String scene, int routeFlag, String seq) {
            HWLog.i(TAG, "success code=" + code + ", scene=" + scene + ", flag=" + routeFlag + ", seq=" + seq);
        }

        /**
         * Takes scene before code, the reverse of the success methods, while the message still
         * prints code first; passing them in success order would mislabel the log line.
         */
        public static void trackRouteRequestFailure(String scene, String code, int routeFlag, String seq) {
            HWLog.i(TAG, "failure code=" + code + ", scene=" + scene + ", flag=" + routeFlag + ", seq=" + seq);
        }

        public static void trackRouteRequestFailure(String scene, String code, int routeFlag, long seq) {
            HWLog.i(TAG, "failure code=" + code + ", scene=" + scene + ", flag=" + routeFlag + ", seq=" + seq);
        }
    }

    // ---- session ----

    /** Starts a session when there is none. */
    public static synchronized void initGlobal() {
        // An existing trace id is kept, so repeated initGlobal calls within one session leave
        // requests tagged with the same id.
        if (traceId == null) {
            generateSessionId();
        }
    }

    public static synchronized void generateSessionId() {
        // A random UUID's 36-character text minus its four hyphens, giving a 32-character hex id.
        traceId = UUID.randomUUID().toString().replace("-", "");
    }

    public static synchronized void resetSession() {
        traceId = null;
        // History is cleared with the trace id, so fixes recorded before the reset are not
        // returned after it.
        HISTORY.clear();
    }

    public static synchronized String getTraceId() {
        return traceId;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getDeviceCode() {
        return deviceId;
    }

    public static String getDriverTicket() {
        return driverTicket;
    }

    /** The signed-in driver's ticket, sent with the route and traffic requests. */
    public static void setDriverTicket(String ticket) {
        driverTicket = ticket;
    }

    public static synchronized String getOrderId() {
        return orderId;
    }

    public static synchronized void setOrderId(String id) {
        orderId = id;
    }

    /** The URL with the session's trace id, device id and SDK version added as query parameters. */
    public static String buildRequestUrl(String url) {
        // For a URL whose query is a=1, with a session and device id set, the result ends
        // a=1&traceid=…&imei=…&sdkver=5.0.0. A missing trace id or device id just drops that
        // parameter; sdkver is always added.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (getTraceId() != null) {
            builder.appendQueryParameter("traceid", getTraceId());
        }
        if (deviceId != null) {
            builder.appendQueryParameter("imei", deviceId);
        }
        builder.appendQueryParameter("sdkver", SDK_VERSION);
        return builder.build().toString();
    }

    // ---- locations ----

    /** Keeps the fix among the last recent fixes (the navigation's GPS location type). */
    public static synchronized void recordLocation(Object location) {
        HISTORY.addLast(location);
        // One add can push the size at most one past the bound, so this drops only the oldest fix;
        // with 20 kept, the 21st fix evicts the first.
        while (HISTORY.size() > HISTORY_SIZE) {
            HISTORY.removeFirst();
        }
    }

    /** The recent fixes, oldest first. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> getHistoryPoints() {
        // Returns a new list, so callers can iterate or change it without the lock and without
        // touching the history. The cast is unchecked, so a wrong element type fails only where
        // the caller reads an element.
        return new ArrayList<>((List<T>) (List<?>) HISTORY);
    }

    // ---- switches ----

    public static boolean isGangAoTai() {
        return gangAoTai;
    }

    public static void setRouteMode(int mode) {
        routeMode = mode;
    }

    public static void setShowLaneHovGray(boolean show) {
        showLaneHovGray = show;
    }

    /** HOV lane marks are hidden unless they are to be shown greyed. */
    public static boolean shouldHideHovMark() {
        // The flag starts false, so marks stay hidden until setShowLaneHovGray(true) is called.
        return !showLaneHovGray;
    }

    public static void setSendoffActive(boolean active) {
        sendoffActive = active;
    }

    public static void setLightNavEnabled(boolean enabled) {
        lightNavEnabled = enabled;
    }

    public static void setDynamicRouteEnabled(boolean enabled) {
        dynamicRouteEnabled = enabled;
    }

    public static void setMultiRouteEnabled(boolean enabled) {
        multiRouteEnabled = enabled;
    }

    public static void setGuideLineOpen(boolean open) {
        guideLineOpen = open;
    }

    public static void setOrderNav(boolean isOrderNav) {
        orderNav = isOrderNav;
    }

    public static void setGlobalDestName(String name) {
        globalDestName = name;
    }

    public static void setGlobalSafeText(String text) {
        globalSafeText = text;
    }
}
