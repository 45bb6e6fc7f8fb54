/*
 * Holds the state of one guidance route: its path points, line items for drawing, hint texts,
 * traffic and future-traffic fields, and an ordered list of pass points. The pass points are
 * tracked by a RouteProgress whose currentStep indexes into passPointList. Adding a pass point
 * appends it to the list and puts a timed entry keyed by its pointId into progress.segments.
 * advancePassPoint, trySeekPassPoint, updateFallback and resetCursorTo move that cursor through
 * the progress object. Two routes are equal when their type, key, options, defaults and path
 * points match.
 */
package app.guidance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.ObjectUtils;
import com.didi.hawiinav.common.utils.NaviSettings;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.outer.navigation.DriverDistanceInfo;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import stream.StreamSerializable;
import route.RouteParser;
import traffic.LineItem;
import map.route.model.RouteItem;
import map.route.model.RouteResult;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class Route implements StreamSerializable {
    public static final int LEVEL_HIGH = 2;
    public static final int LEVEL_MAX = 3;
    public static final int LEVEL_MID = 1;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_ZERO = 0;
    public static final int MAX_RETRIES = 4;
    /**
     * These three values match the literals advancePassPoint returns: 2 when it moves to a further
     * pass point, 1 when it steps past the last one, and 0 when it cannot move.
     */
    public static final int STATUS_ADVANCED = 2;
    public static final int STATUS_FAILED = 0;
    public static final int STATUS_FINISHED = 1;
    public static final String FUTURE_TRAFFIC_TAG_KEY = "future_traffic_tag_expect_time";
    public String alertText;
    public @Nullable ArrayList<ClickBlockBubbleParam> clickBubbles;

    /**
     * Builds a new list on every call from the point of each line item, in order. It reads
     * lineItems, not the pathPoints field, so the two can differ.
     */
    @Deprecated
    public ArrayList<LatLng> getPathPoints() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.lineItems.iterator();
        while (it.hasNext()) {
            arrayList.add(((LineItem) it.next()).point);
        }
        return arrayList;
    }

    public ArrayList<LineItem> lineItems;
    public int passIndex;
    public LatLng startPos;
    public String title;
    public String trafficTagText;
    public boolean initialized;
    public int lastSegment;
    public long expireTime;
    public int hintIndex;
    public int routeType;
    public boolean changed;
    public ArrayList<Integer> trafficIndexes;
    public int currentLeg;
    public LatLng originPos;
    public String futureTrafficTag;
    public long timestamp;
    public ArrayList<RouteItem> hints;
    public String routeName;
    public int routeFlag2;
    public int count;
    public final int STATUS_CODE;
    public List<LatLng> candidatePoints;
    public String futureTrafficToast;
    public Object payload;
    public ArrayList<Long> timestamps;
    public List<PassPoint> passPointList;
    public boolean alertShown;
    /**
     * Created once in the constructor and never reassigned. getRouteStatus falls back to its last
     * element, and equals compares it element by element.
     */
    public final ArrayList<LatLng> pathPoints;
    public RouteOption routeOption;
    public int lastPassIndex;
    public int lastCode;
    public @Nullable RouteResult metadata;
    public List<LatLng> passPointLocations;
    public boolean dirty;
    public String ownerName;
    public @Nullable ArrayList<ReasonForUnreasonableRouteIconParam> unreasonableIcons;
    public byte[] rawData;
    public String futureTrafficTagEta;
    public RouteOption primaryRoute;
    public int trafficCode;
    public final int defaultMinutes;
    public int routeFlag;
    public Collection<RouteSectionWithName> sectionSet;
    @NonNull
    public final RouteProgress progress;
    public int trafficIndex;
    public byte[] blobData;
    public int mode;
    public LatLng futureTrafficPos;
    public ArrayList<RouteItem> trafficItems;
    public String futureTag;
    public RouteParser callback;
    public int distanceCm;
    public List<RouteIntersectionInfo> intersections;
    public List<RouteSectionWithName> sections;
    public DriverDistanceInfo driverDistance;
    public @Nullable DriverYawReason yawReason;

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing Route.
     */
    public class Segment {
        public int begin;
        public int end;
        public int index;
        public String segmentLabel;
    }

    public LatLng endPos;
    public byte[] extraData;
    public byte[] sectionBlob;
    public String remark;
    public final ArrayList<LatLng> endPoints = new ArrayList<>();
    public final ArrayList<LatLng> lastPoints = new ArrayList<>();
    public int startIndex;
    public int routeLength;
    public ArrayList<Integer> segmentIds;
    public int etaMinutes;
    public String routeTraitName;
    public LatLng tollPos;
    public String innerRoutePosText;
    public String tollChargePrice;
    public int routeEventType;
    public int[] hintTypes;
    public Segment segment;
    public String sourceName;
    public String routeKey;
    public final int defaultLimit;

    /**
     * i becomes defaultMinutes and i2 becomes defaultLimit. addPassPoints later uses them as the
     * time budget and limit for every point it adds.
     */
    public Route(int i, int i2) {
        this.STATUS_CODE = 101;
        this.routeFlag = 0;
        this.routeFlag2 = 0;
        this.routeType = 1;
        this.passPointList = new ArrayList();
        this.passPointLocations = new ArrayList();
        this.currentLeg = 0;
        this.routeKey = "";
        this.pathPoints = new ArrayList();
        this.sections = new ArrayList();
        this.sectionSet = new HashSet();
        this.trafficIndexes = new ArrayList();
        this.candidatePoints = new ArrayList();
        this.timestamps = new ArrayList();
        this.initialized = false;
        this.trafficIndex = -1;
        this.startPos = null;
        this.lastPassIndex = 0;
        this.lastSegment = 0;
        this.lastCode = -1;
        this.alertShown = false;
        this.changed = false;
        this.lineItems = new ArrayList();
        this.trafficCode = -1;
        this.futureTag = "";
        this.distanceCm = -1;
        this.mode = 0;
        this.intersections = new ArrayList();
        this.driverDistance = new DriverDistanceInfo();
        this.defaultMinutes = i;
        this.defaultLimit = i2;
        // Built last because RouteProgress receives this, so every field above is already set when
        // it runs.
        this.progress = new RouteProgress(this);
    }

    public void setRouteEventType(int routeEventType) {
        this.routeEventType = routeEventType;
    }

    public void setTrafficTagText(String str) {
        this.trafficTagText = str;
    }

    public String getTrafficTagText() {
        return this.trafficTagText;
    }

    /**
     * Returns the same field as getTrafficTagText, so setTrafficTagText also changes this value.
     */
    public String getRouteId() {
        return this.trafficTagText;
    }

    public String lineCode;

    public String getLineCode() {
        return lineCode;
    }

    /**
     * Only a step strictly ahead of the current one is forwarded. With currentStep 2, a call with
     * i = 2 returns false and leaves progress untouched.
     */
    public boolean trySeekPassPoint(int i, int i2, int i3) {
        if (i > getCurrentStep()) {
            return this.progress.updateSegment(i, i2, i3);
        }
        return false;
    }

    public void setAlertText(String str) {
        this.alertText = str;
    }

    public void setTrafficCode(int i) {
        this.trafficCode = i;
    }

    public void setPassIndex(int i) {
        this.passIndex = i;
    }

    public int getPassIndex() {
        return this.passIndex;
    }

    @Override
    public void write(DataOutputStream dataOutputStream) throws Exception {
    }

    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
    }

    public void readState(DataInputStream dataInputStream, boolean z) throws Exception {
    }

    public int getCurrentStep() {
        return this.progress.currentStep;
    }

    public int getDistanceCm() {
        return this.distanceCm;
    }

    public int getCurrentPassPointId() {
        // A step of -1 means no pass point is current. So does a step at or past the list size,
        // which advancePassPoint or setPassPoints can produce.
        if (this.progress.currentStep == -1 || this.progress.currentStep >= this.passPointList.size()) {
            return -1;
        }
        return this.passPointList.get(this.progress.currentStep).index;
    }

    /**
     * Stores d times 100, truncated toward zero by the int cast. For example, 1.237 gives 123.
     */
    public void setDistanceKm(double d) {
        this.distanceCm = (int) (100.0d * d);
    }

    public String getAlertText() {
        return this.alertText;
    }

    public void setFutureTag(String str) {
        this.futureTag = str;
    }

    public RouteOption getRouteOption() {
        return this.routeOption;
    }

    public int getPassPointCount() {
        return this.passPointList.size();
    }

    /**
     * Empties the list and then clears the progress object, so both change together.
     */
    public void clearPassPoints() {
        this.passPointList.clear();
        this.progress.clear();
    }

    @NonNull
    public RouteProgress getProgress() {
        return this.progress;
    }

    public void setMode(int i) {
        this.mode = i;
    }

    public boolean updateFallback(int i, int i2) {
        return this.progress.updateFallback(i, i2);
    }

    /**
     * Moves the progress cursor directly to step i through advanceTo, with no range check here.
     */
    public void resetCursorTo(int i) {
        this.progress.advanceTo(i);
    }

    public int getMode() {
        return this.mode;
    }

    public void setRouteName(String str) {
        this.routeName = str;
    }

    public String getRouteName() {
        return this.routeName;
    }

    public void setPrimaryRoute(RouteOption routeOption) {
        this.primaryRoute = routeOption;
    }

    public void setPayload(Object obj) {
        this.payload = obj;
    }

    public RouteOption getPrimaryRoute() {
        return this.primaryRoute;
    }

    public int getTrafficCode() {
        return this.trafficCode;
    }

    public String getFutureTag() {
        return this.futureTag;
    }

    public Object getTag() {
        return this.payload;
    }

    public void setCallback(RouteParser routeCallback) {
        this.callback = routeCallback;
    }

    public RouteParser getCallback() {
        return this.callback;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addPassPoint calls append to
     * that list. No entries are put into progress.segments here.
     */
    public void setPassPoints(List<PassPoint> list) {
        this.passPointList = list;
    }

    @NonNull
    public List<PassPoint> getPassPoints() {
        return this.passPointList;
    }

    /**
     * A null point is ignored. i is taken as minutes and stored in seconds, so 5 becomes 300; i2
     * is passed unchanged. A point added twice appears twice in the list.
     */
    public void addPassPoint(PassPoint passPoint, int i, int i2) {
        if (passPoint == null) {
            return;
        }
        this.passPointList.add(passPoint);
        this.progress.segments.put(passPoint.pointId, new RouteProgress.TimedValue(passPoint.pointId, i * 60, i2));
    }

    /**
     * A null collection is ignored. Null elements are still appended to the list but get no
     * segments entry. Each other point gets defaultMinutes * 60 seconds and defaultLimit from the
     * constructor.
     */
    public void addPassPoints(Collection<PassPoint> collection) {
        if (collection != null) {
            this.passPointList.addAll(collection);
            for (PassPoint passPoint : collection) {
                if (passPoint != null) {
                    this.progress.segments.put(passPoint.pointId, new RouteProgress.TimedValue(passPoint.pointId, this.defaultMinutes * 60, this.defaultLimit));
                }
            }
        }
    }

    /** The route's destination as a plan point: its end position, else its last point. */
    public RoutePoint getRouteStatus() {
        RoutePoint point = new RoutePoint();
        // endPos takes priority. If it is null and pathPoints is empty, the returned point has a
        // null position.
        point.position = endPos != null ? endPos : (pathPoints.isEmpty() ? null : pathPoints.get(pathPoints.size() - 1));
        return point;
    }

    /**
     * An index out of range gives null instead of throwing.
     */
    public PassPoint getPassPoint(int i) {
        return (i < 0 || i >= this.passPointList.size()) ? null : this.passPointList.get(i);
    }

    /**
     * With three pass points: from step 1 the step moves to 2 and its segment is updated,
     * returning 2. From step 2 the step moves to 3, equal to the size, so the fallback is updated
     * and 1 is returned. From step 3 the call only logs and returns 0. With an empty list and step
     * -1, the step moves to 0 and 1 is returned.
     */
    public int advancePassPoint() {
        if (this.progress.currentStep + 1 < this.passPointList.size()) {
            this.progress.currentStep = this.progress.currentStep + 1;
            this.progress.updateSegment(this.progress.currentStep, Integer.MIN_VALUE, Integer.MIN_VALUE);
            return 2;
        } else if (this.progress.currentStep + 1 == this.passPointList.size()) {
            this.progress.currentStep = this.progress.currentStep + 1;
            this.progress.updateFallback(Integer.MIN_VALUE, Integer.MIN_VALUE);
            return 1;
        } else {
            HWLog.log(1, "Route", "can't set passpoint because " + this.progress.currentStep + ", while passpoint.size=" + this.passPointList.size());
            return 0;
        }
    }

    /**
     * Replacing the option resets the route state held in progress.
     */
    public void setRouteOption(RouteOption routeOption) {
        this.routeOption = routeOption;
        this.progress.resetRoute();
    }

    @Nullable
    public String getHintText(int i) {
        // Returns the text of the first hint whose kind equals i, scanning in list order. It gives
        // null when hints is null or empty, or when no kind matches.
        if (!(this.hints == null || this.hints.size() <= 0 || this.hints == null)) {
            Iterator it = this.hints.iterator();
            while (it.hasNext()) {
                RouteItem routeItem = (RouteItem) it.next();
                if (routeItem.kind == i) {
                    return routeItem.text;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a null or empty lineItems list. Otherwise it adds one Item per line item,
     * in the same order, copying status, color, width, style and label.
     */
    public LineStatus getLineStatus() {
        if (this.lineItems == null || this.lineItems.isEmpty()) {
            return null;
        }
        LineStatus lineStatus = new LineStatus();
        Iterator it = this.lineItems.iterator();
        while (it.hasNext()) {
            LineItem lineItem = (LineItem) it.next();
            lineStatus.items.add(new com.didi.map.outer.model.LineStatus.Item(lineItem.status, lineItem.color, lineItem.width, lineItem.style, lineItem.label));
        }
        return lineStatus;
    }

    /**
     * Runs on the garbage collector's finalizer thread at no fixed time. The callback is released
     * and dropped unless NaviSettings.KEEP_CALLBACK is set.
     */
    @Override
    public void finalize() throws Throwable {
        if (!NaviSettings.KEEP_CALLBACK && this.callback != null) {
            this.callback.release();
            this.callback = null;
        }
        super.finalize();
    }

    /**
     * Because Route extends Object, a null or non-Route argument falls back to identity
     * comparison. The cheap field and size checks run before the point-by-point loop. Pass points,
     * progress and traffic fields are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Route)) {
            return super.equals(obj);
        }
        Route route = (Route) obj;
        if (route.routeType != this.routeType || route.defaultLimit != this.defaultLimit || !ObjectUtils.equal(route.routeKey, this.routeKey) || !ObjectUtils.equal(route.primaryRoute, this.primaryRoute) || !ObjectUtils.equal(route.routeOption, this.routeOption) || route.defaultMinutes != this.defaultMinutes || route.pathPoints.size() != this.pathPoints.size()) {
            return false;
        }
        for (int i = 0; i < route.pathPoints.size(); i++) {
            if (!ObjectUtils.equal(route.pathPoints.get(i), this.pathPoints.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // Includes only the four future-traffic fields.
        return "Route{futureTrafficTag='" + this.futureTrafficTag + '\'' + ", futureTrafficPos=" + this.futureTrafficPos + ", futureTrafficTagETA='" + this.futureTrafficTagEta + '\'' + ", futureTrafficToast='" + this.futureTrafficToast + '\'' + '}';
    }
}
