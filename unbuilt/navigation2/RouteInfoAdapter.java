/*
 * Exposes a guidance Route through the RouteInfo interface, mostly by forwarding its fields and
 * getters and answering null, 0, -1 or an empty string when the wrapped route is null. Route
 * points and way points can instead come from a RouteGeometry overlay attached with setOverlay,
 * which takes precedence only while the ROUTE_PROXY feature flag is off. Per-segment state is
 * wrapped in the nested TrafficStatusAdapter, and RouteHandle turns a SWIG void pointer into a
 * plain long. Callers can also attach an extras map, a route strategy and a session tag, none of
 * which the route-backed getters read.
 */
package navigation2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.FeatureUtils;
import com.didi.hawiinav.core.engine.car.EnlargeCalculator;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.outer.navigation.FutureTrafficDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import config.FeatureFlags;
import guidance.PassPoint;
import app.guidance.Route;
import guidance.RouteState;
import app.navigation.NaviController;
import app.navigation.RouteGeometry;
import app.navigation.RouteInfo;
import map.route.model.RouteResult;
import routemodel.RouteTagItem;
import traffic.TrafficStatusItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteInfoAdapter implements RouteInfo {

    /**
     * Captures the raw native address of a SWIG void pointer once, at construction, so it can be
     * read back later as a plain long.
     */
    public static class RouteHandle extends SWIGTYPE_p_void {

        public final long handle;

        public RouteHandle(SWIGTYPE_p_void start) {
            // The address is copied into a primitive long, so handle stays fixed even if start is
            // later released or reassigned.
            this.handle = SWIGTYPE_p_void.getCPtr(start);
        }

        /**
         * Static accessor that reads the field directly; a null route argument throws
         * NullPointerException.
         */
        public static long getHandle(RouteHandle route) {
            return route.handle;
        }

    }

    /**
     * Adapts one RouteState.TimedValue to NaviController.RouteStatus. Every getter tolerates a
     * null value, answering -1 for the times and the click value and false for isTagged, so a
     * missing segment looks like an empty status instead of failing.
     */
    public static class TrafficStatusAdapter implements NaviController.RouteStatus {

        public RouteState.TimedValue trafficStatus;

        public TrafficStatusAdapter(RouteState.TimedValue trafficStatus) {
            this.trafficStatus = trafficStatus;
        }

        @Override
        public int getStartTime() {
            if (trafficStatus != null) {
                return trafficStatus.getStartTime();
            }
            return -1;
        }

        @Override
        public int getEndTime() {
            if (trafficStatus != null) {
                return trafficStatus.getEndTime();
            }
            return -1;
        }

        @Override
        public boolean isTagged() {
            if (trafficStatus != null) {
                // isTagged reports the wrapped value's expired state.
                return trafficStatus.isExpired();
            }
            return false;
        }

        @Override
        public int onClick() {
            if (trafficStatus != null) {
                // onClick performs no action; it returns the stored value, so a TimedValue holding
                // 3 yields 3.
                return trafficStatus.getValue();
            }
            return -1;
        }

    }

    /**
     * The wrapped route is final but may be null, which most getters below check before reading
     * it.
     */
    public final Route route;
    /**
     * Free-form side data for callers; putExtra with a repeated key replaces the earlier value.
     */
    public Map<String, Object> extras = new HashMap<>();
    /**
     * Optional overlay. When it is non-null and ROUTE_PROXY is disabled, getRoutePoints and
     * getWayPoints answer from it instead of from route.
     */
    public RouteGeometry proxy = null;

    /**
     * Only setRouteStrategy and getRouteStrategy touch this field; no route-backed getter reads
     * it.
     */
    public RouteStrategy routeStrategy;
    public String sessionTag;

    public RouteInfoAdapter(Route route) {
        this.route = route;
    }

    @Override
    public String getAvoidEventId() {
        if (route == null) {
            return null;
        }
        return route.getAvoidEventId();
    }

    @Override
    public ArrayList<Integer> getPointIndexes() {
        // This getter reads route without a null check, so it needs a non-null route; the same
        // holds for getClickBubbles, getLineStatus, getIntersections and getStartTime.
        return route.pointIndexes;
    }

    @Override
    public ArrayList<RouteTagItem> getTrafficItems() {
        if (route == null) {
            return null;
        }
        return route.trafficItems;
    }

    @Override
    @Nullable
    public List<ClickBlockBubbleParam> getClickBubbles() {
        return route.clickBubbles;
    }

    @Override
    public LineStatus getLineStatus() {
        return route.getLineStatus();
    }

    @Override
    @Nullable
    public FutureTrafficDescriptor getFutureTrafficDescriptor() {
        // A null route, an empty toast, an empty tag or a missing position each make the
        // descriptor unusable. The log line records which piece was absent before returning null.
        if (route == null || TextUtils.isEmpty(route.futureTrafficToast)
                || TextUtils.isEmpty(route.futureTrafficTag)
                || route.futureTrafficPos == null
        ) {
            HWLog.i("hw", "NavigationPlanDescriptor trafficTag failed:" + (route == null ? "route null" : route.futureTrafficToast + " tag:" + route.futureTrafficTag + " pos:" + (route.futureTrafficPos == null)));
            return null;
        }
        FutureTrafficDescriptor trafficDescriptor = new FutureTrafficDescriptor();
        trafficDescriptor.toastInfo = route.futureTrafficToast;
        // Fill the expected arrival clock time into the placeholder
        if (("0".equals(route.futureTrafficTag) || "1".equals(route.futureTrafficTag))&& route.futureTrafficToast.contains("<future_traffic_tag_expect_time>")) {
            // A missing or non-numeric futureTrafficTagEta falls back to 0, which puts the current
            // time in the toast; for example, "900" at 14:05 local time gives 14:20.
            int tagEta = parseIntOrDefault(route.futureTrafficTagEta, 0);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.SECOND, tagEta);
            // HH:mm is a 24-hour clock in the default time zone, and the offset can roll past
            // midnight, so 23:50 plus 1200 seconds shows 00:10.
            SimpleDateFormat sfd = new SimpleDateFormat("HH:mm");
            String time = sfd.format(c.getTime());
            // replace substitutes every occurrence of the placeholder, not only the first one.
            String toastInfo = trafficDescriptor.toastInfo.replace("<future_traffic_tag_expect_time>", time);
            trafficDescriptor.toastInfo = toastInfo;
        }
        trafficDescriptor.tagPosition = route.futureTrafficPos;
        trafficDescriptor.tagValue = route.futureTrafficTag;
        HWLog.i("hw", "trafficTag " + trafficDescriptor.toString());
        return trafficDescriptor;
    }

    @Override
    public long getDistance() {
        if (route == null) {
            HWLog.i("navsdk", "getDistance route==null");
            // Returns 0 for a null route, whereas getDistanceSafe returns -1 so callers can tell a
            // missing route from a zero-length one.
            return 0;
        }
        HWLog.i("navsdk", "getDistance:" + route.distance);
        return route.distance;
    }

    @Override
    public byte[] getExtendData() {
        if (route == null) {
            return null;
        }
        return route.sectionBlob;
    }

    @Override
    public int getIntersectionCount() {
        if (route == null) {
            return 0;
        }
        return route.intersectionCount;
    }

    @Override
    public int getLineCount() {
        throw new RuntimeException();
    }

    @Override
    public int getLaneCount() {
        if (route == null) {
            return 0;
        }
        // The lane count is taken from the route's routeFlag2 field.
        return route.routeFlag2;
    }

    @Override
    @Nullable
    public List<RouteIntersectionInfo> getIntersections() {
        return route.intersections;
    }

    @Override
    public long getRouteLength() {
        if (route != null) {
            // Returns the route's expireTime field, or 0 when there is no route.
            return route.expireTime;
        }
        return 0;
    }

    @Override
    public ArrayList<RouteTagItem> getHints() {
        if (route == null) {
            return null;
        }
        return route.hints;
    }

    @Override
    public int getCurrentLeg() {
        if (route == null) {
            return 0;
        }
        return route.currentLeg;
    }

    public String getKeyRoadName() {
        if (route == null) {
            HWLog.i("navsdk", "keyRoadName route==null");
            // Returns an empty string rather than null when there is no route.
            return "";
        }
        return route.getKeyRoadName();
    }

    @Override
    public String getNextRoadName() {
        return "";
    }

    @Override
    public String getSessionTag() {
        return sessionTag;
    }

    public int getMode() {
        if (route == null) {
            return -1;
        }
        return route.getMode();
    }

    @Override
    public int getSegmentLength(int index) {
        throw new RuntimeException();
    }

    @Override
    public List<LatLng> getRoutePoints() {
        // The overlay wins only while ROUTE_PROXY is off. With the flag on, points come from route
        // even when an overlay is attached.
        if (proxy != null && !FeatureUtils.isEnabled(FeatureFlags.ROUTE_PROXY)) {
            HWLog.i("hw", "NavigationPlanDescriptor getRoutePoints proxy");
            return proxy.getRoutePoints();
        }
        if (route == null) {
            return null;
        }
        ArrayList<LatLng> pathPoints = route.pathPoints;
        if (pathPoints == null) {
            return null;
        }
        int size = pathPoints.size();
        // An empty path is reported as null, the same as a missing one, so callers need only one
        // null check.
        if (size == 0) {
            return null;
        }
        List<LatLng> points = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            LatLng latLng = pathPoints.get(i);
            // Null entries are dropped, so the result can be shorter than pathPoints. Each kept
            // point is a separate LatLng built from the stored one, so callers do not receive the
            // route's own objects.
            if (latLng != null) {
                points.add(new LatLng(latLng));
            }
        }
        return points;
    }

    @Override
    public LatLng getEndPoint() {
        if (route == null) {
            return null;
        }
        if (route.endPos != null) {
            // Returns a new LatLng built from endPos rather than endPos itself.
            return new LatLng(route.endPos);
        }
        return null;
    }

    @Override
    public List<NavigationNodeDescriptor> getWayPoints() {
        if (proxy != null && !FeatureUtils.isEnabled(FeatureFlags.ROUTE_PROXY)) {
            HWLog.i("hw", "NavigationPlanDescriptor getWayPoints proxy");
            return proxy.getWayPoints();
        }
        if (route == null) {
            return null;
        }
        int passPointCount = route.getPassPointCount();
        // No pass points yields null, not an empty list.
        if (passPointCount <= 0) {
            return null;
        }
        ArrayList<LatLng> pathPoints = this.route.pathPoints;
        if (pathPoints == null) {
            return null;
        }
        if (pathPoints.size() == 0) {
            return null;
        }
        ArrayList<NavigationNodeDescriptor> list = new ArrayList<NavigationNodeDescriptor>();
        for (int i = 0; i < passPointCount; i++) {
            PassPoint passPlace = this.route.getPassPoint(i);
            // A pass point is kept only when its inIndex is non-negative and its index lies within
            // pathPoints. For example, with 100 path points an index of 100 or -1 is logged and
            // omitted from the list.
            if (passPlace != null && passPlace.inIndex >= 0 && passPlace.index < pathPoints.size() && passPlace.index >= 0) {
                NavigationNodeDescriptor descriptor = new NavigationNodeDescriptor();
                // 在点集合中的位置
                descriptor.geoIndex = passPlace.index;
                // geo 坐标 gpsPoint
                descriptor.geoCoordinate = new LatLng(pathPoints.get(passPlace.index));
                // innerIndex keeps the position in the route's pass-point order even when earlier
                // entries were skipped, so it can differ from the descriptor's position in the
                // returned list.
                descriptor.innerIndex = i;
                //是否经过
                if (i <= route.getLastPassIndex()) {
                    // Every pass point up to and including lastPassIndex counts as passed. A
                    // lastPassIndex of 1 marks entries 0 and 1, and -1 marks none.
                    descriptor.passThrough = true;
                }
                descriptor.position = passPlace.position;
                descriptor.passAllName = passPlace.label;
                descriptor.passPointType = passPlace.kind;
                descriptor.passPointDistance = passPlace.distance;
                list.add(descriptor);
            } else {
                if (passPlace == null) {
                    HWLog.i("navpass", "navpass null");
                } else {
                    HWLog.i("navpass", "passplace in=" + passPlace.inIndex + ",coor=" + passPlace.index);
                }
            }
        }
        return list;
    }

    @Override
    public void setOverlay(RouteGeometry overlay) {
        // The log prints whether overlay is null. Passing null detaches the overlay, so both
        // proxied getters fall back to route.
        HWLog.i("hw", "NavigationPlanDescriptor setRouteProxy proxy:" + (overlay == null));
        this.proxy = overlay;
    }

    @Override
    public String getRouteId() {
        if (route == null) {
            return null;
        }
        return route.getRouteId();
    }

    @Override
    public byte[] getTrafficEvent() {
        if (route == null) {
            return null;
        }
        return route.trafficEvent;
    }

    @Override
    public List<TrafficStatusItem> getTrafficStatus() {
        if (route == null) {
            return null;
        }
        return route.trafficStatus;
    }

    @Override
    public boolean hasProxy() {
        return proxy != null;
    }

    @Override
    public LatLng getStartPoint() {
        if (route == null || route.getStartLocation() == null) {
            return null;
        }
        return new LatLng(route.getStartLocation().latLng);
    }

    @Override
    public int getTime() {
        if (route == null) {
            HWLog.i("navsdk", "getTime route==null");
            return 0;
        }
        // When the route's tag is an EnlargeCalculator, durationSeconds is multiplied by 60, so 12
        // becomes 720; otherwise the value is returned unchanged.
        if (route.getTag() != null && route.getTag() instanceof EnlargeCalculator) {
            HWLog.i("navsdk", "getTime:" + route.durationSeconds * 60);
            return route.durationSeconds * 60;
        }
        HWLog.i("navsdk", "getTime:" + route.durationSeconds);
        return route.durationSeconds;
    }

    @Override
    public NaviController.RouteStatus getLaneDescriptor(int segment) {
        if (route == null) {
            return null;
        }
        // Wraps whatever getSegment returns for the index. Even a null result yields a non-null
        // adapter whose getters answer -1 or false.
        return new TrafficStatusAdapter(route.getRouteState().getSegment(segment));
    }

    @Override
    public String getDisplayName() {
        if (route != null) {
            String title = route.title;
            if (title != null) {
                // A null route and a null title both produce null.
                return title;
            }
        }
        return null;
    }

    @Override
    public List<String> getPassNames() {
        throw new RuntimeException();
    }

    @Override
    public boolean isValid() {
        if (route == null) {
            return false;
        }
        // A null route counts as invalid.
        return route.valid;
    }

    public Object getExtra(@NonNull String key) {
        // Returns null for a key that was never put.
        return extras.get(key);
    }

    @Override
    public int getSpeedLimit() {
        if (route == null) {
            return 0;
        }
        // The speed limit is read from the route's traffic code.
        return route.getTrafficCode();
    }

    public void putExtra(@NonNull String key, @NonNull Object value) {
        extras.put(key, value);
    }

    @Override
    public String getTrafficEventId() {
        return null;
    }

    @Override
    public List<RouteSectionWithName> getSections() {
        if (route == null) {
            return null;
        }
        return route.sections;
    }

    @Override
    public String getRouteKey() {
        if (route == null) {
            return null;
        }
        return route.routeKey;
    }

    @Override
    public String getRouteTag() {
        if (route == null) {
            return null;
        }
        return route.routeTag;
    }

    @Override
    public String getAlertText() {
        if (route == null) {
            return null;
        }
        return route.getAlertText();
    }

    @Override
    public long getStartTime() {
        // Returns the raw native address of the route callback's native object, obtained through
        // RouteHandle.
        return RouteHandle.getHandle(new RouteHandle(route.getCallback().getNative()));
    }

    public long getDistanceSafe() {
        if (route == null) {
            return -1;
        }
        // Performs its own null check before delegating, so a missing route gives -1 here instead
        // of the 0 that getDistance returns.
        return getDistance();
    }

    @Override
    public LatLng getNextPoint() {
        if (route == null) {
            return null;
        }
        LatLng innerRoutePos = route.originPos;
        if (innerRoutePos != null) {
            // A position within 0.001 degrees of (0,0) on both axes is treated as unset, and the
            // method returns null.
            boolean isLatLngGood = isNonZeroLatLng(innerRoutePos);
            if (isLatLngGood) {
                return new LatLng(route.originPos);
            } else {
                HWLog.i("getInnerRoutePos", "innerRoutePos latlng is (0,0)");
            }
        }
        return null;
    }

    public final boolean isNonZeroLatLng(LatLng innerRoutePos) {
        // True unless both coordinates lie strictly within 0.001 of zero, so (0.0005, -0.0009)
        // gives false while (0.0005, 0.002) gives true. A null argument throws
        // NullPointerException.
        return !(Math.abs(innerRoutePos.latitude - 0) < 0.001 && Math.abs(innerRoutePos.longitude - 0) < 0.001);
    }

    @Override
    public LatLng getCurrentPosition() {
        if (route != null && route.getCurrentPos() != null) {
            LatLng latlng = route.getCurrentPos().latLng;
            // Returns a new LatLng built from the current position's latLng rather than the stored
            // object.
            return new LatLng(latlng);
        }
        return null;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public int getSegmentCount() {
        if (route == null) {
            return -1;
        }
        // Reports route.getLastPassIndex(), or -1 for a null route.
        return route.getLastPassIndex();
    }

    @Override
    public boolean isOneWay() {
        return false;
    }

    @Override
    public int getCurrentLaneCount() {
        return 0;
    }

    @Override
    public ArrayList<LatLng> getRoutePointList() {
        if (route == null) {
            return null;
        }
        return route.getPointList();
    }

    @Override
    public String getDurationText() {
        if (route == null) {
            // Returns "0" rather than null for a null route, while a present route may still give
            // a null durationText.
            return "0";
        }
        return route.durationText;
    }

    public void setRouteStrategy(RouteStrategy routeStrategy) {
        this.routeStrategy = routeStrategy;
    }

    public RouteStrategy getRouteStrategy() {
        return routeStrategy;
    }

    @Override
    public NaviController.RouteStatus getLaneInfo() {
        if (route == null) {
            return null;
        }
        // Uses the same wrapping as getLaneDescriptor, but for the route's current segment.
        return new TrafficStatusAdapter(route.getRouteState().getCurrentSegment());
    }

    public final int parseIntOrDefault(String num, int dafaultNum) {
        int result;
        try {
            // Any exception yields the default. That covers NumberFormatException for null, empty
            // or non-numeric text such as "12a", and values outside the int range.
            result = Integer.valueOf(num);
        } catch (Exception e) {
            result = dafaultNum;
        }
        return result;
    }

    public void setSessionTag(String tag) {
        sessionTag = tag;
    }

    @Override
    @Nullable
    public RouteResult getMetadata() {
        // Returns null when there is no route.
        return route != null ? route.metadata : null;
    }

}
