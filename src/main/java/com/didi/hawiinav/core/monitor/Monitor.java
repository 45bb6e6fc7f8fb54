/*
 * Watches a navigation session for enlarged junction views that stay up too long, route polylines
 * with a gap over 1000 metres, and battery overheat or over-voltage broadcasts, and passes each to
 * one listener and to MonitorReporter. updateState is fed every new matched point: it stores the
 * point and the current link, then, if monitoring is open, measures how far the car has moved
 * since each recorded enlarge view appeared. setEnlargeShow records those start points from
 * currentPoint, so it relies on updateState having run first. monitorOpen is read once, when the
 * class loads.
 */
package com.didi.hawiinav.core.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.SparseArray;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.MonitorReporter;
import com.didi.hawiinav.common.utils.NaviSettings;
import com.didi.hawiinav.core.engine.car.EnlargeCalculator;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.swig.LinkBrief_t;
import com.didi.hawiinav.swig.RGRoadTypeEnum;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RoutePolyline;

import geo.GeoUtils;

import java.math.BigInteger;
import java.util.List;

public final class Monitor {

    /**
     * Each kind's value is both the key in enlargeData and the reason handed to the listener; the
     * label is what gets reported.
     */
    public enum EnlargeKind {
        Bitmap(0, "shange"),
        V1(1, "other"),
        V3(2, "v3"),
        V4(3, "v4");

        private final int value;
        private final String label;

        EnlargeKind(int value, String label) {
            this.value = value;
            this.label = label;
        }

        /**
         * Linear search over the four constants; an unknown value throws rather than returning
         * null.
         */
        public static EnlargeKind fromValue(int value) {
            for (EnlargeKind kind : EnlargeKind.values()) {
                if (kind.getValue() == value) {
                    return kind;
                }
            }
            throw new IllegalArgumentException("Invalid value: " + value);
        }

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Where an enlarge view started: matchPoint is the currentPoint at the moment setEnlargeShow
     * asked for it to be shown.
     */
    public static class EnlargeData {
        public final EnlargeKind kind;
        public final String linkId;
        public final RouteGuidanceGPSPoint matchPoint;

        public EnlargeData(EnlargeKind kind, String cacheLinkId, RouteGuidanceGPSPoint showMatchPt) {
            this.kind = kind;
            this.linkId = cacheLinkId;
            this.matchPoint = showMatchPt;
        }

        public EnlargeKind getKind() {
            return kind;
        }

        public RouteGuidanceGPSPoint getMatchPoint() {
            return matchPoint;
        }

        public String getLinkId() {
            return linkId;
        }

        @Override
        public String toString() {
            return "EnlargeData{" +
                    "kind=" + kind +
                    ", cacheLinkId='" + linkId + '\'' +
                    ", showMatchPt=" + matchPoint +
                    '}';
        }
    }

    /**
     * Monitoring event types
     */
    public enum MonitorKind {
        EnlargeNotHide,
        PolylineFly,
        BatteryOverheat,
        BatteryInSaveMode,
    }

    public static class BatteryReceiver extends BroadcastReceiver {
        /**
         * Private, so the only instance comes from registerBatteryReceiver.
         */
        private BatteryReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // Each broadcast is gated on the same two flags that registration checks.
            if (!isMonitorOpen()) {
                return;
            }

            if (!NaviSettings.batteryMonitorEnabled) {
                return;
            }

            // A missing health extra reads as unknown and falls through the switch; a lasting
            // overheat is reported again on every battery broadcast that still carries it.
            int health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);

            // detect heat status
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    HWLog.log(TAG, "Battery overheat detected, reason=" + health);
                    MonitorReporter.reportBatteryOverheat(false, true);
                    // Battery events carry -1 and no data because no enlarge kind applies.
                    Monitor.getInstance().notifyListener(MonitorKind.BatteryOverheat, -1, null);
                    break;
            }

        }
    }

    public static class LongSegment {
        /**
         * index is the first point of the long segment, which runs to index + 1.
         */
        public int index;
        public double distance;
    }

    public interface MonitorListener {
        /**
         * @param kind kind of event, see {@link MonitorKind}
         * @param reason enlarge kind value, or -1 if not applicable
         * @param data event data, may be null
         */
        void onMonitorEvent(MonitorKind kind, int reason, Object data);
    }

    public static final String TAG = "HawaiiMonitor";
    public static final boolean monitorOpen;

    static {
        monitorOpen = NaviSettings.monitorEnabled;
        HWLog.log(TAG, "OpenMonitor=" + monitorOpen);
    }

    public static boolean isMonitorOpen() {
        return monitorOpen;
    }

    public final static Monitor INSTANCE = new Monitor();

    public static Monitor getInstance() { return INSTANCE; }

    public BatteryReceiver batteryReceiver;

    /**
     * Holds at most one entry per EnlargeKind, because the key is the kind value; a later show of
     * the same kind replaces the start point.
     */
    public final SparseArray<EnlargeData> enlargeData = new SparseArray<>();
    public RouteGuidanceGPSPoint currentPoint;
    public LinkBrief_t linkBrief;

    /**
     * When true, both enlarge thresholds rise by 200 metres.
     */
    public static boolean freewayEnabled = false;

    public MonitorListener listener;

    /**
     * Listener runs on the caller's thread; events are dropped while no listener is set.
     */
    public final void notifyListener(MonitorKind kind, int reason, Object value) {
        if (listener != null) {
            listener.onMonitorEvent(kind, reason, value);
        }
    }

    public void registerBatteryReceiver() {

        if (!monitorOpen) {
            return;
        }

        if (!NaviSettings.batteryMonitorEnabled) {
            return;
        }

        Context context = HWContextProvider.getContext();
        if (context == null) {
            return;
        }

        // A receiver that is already registered makes repeat calls no-ops.
        if (batteryReceiver != null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);

        batteryReceiver = new BatteryReceiver();

        context.registerReceiver(batteryReceiver, filter);

    }

    public void unregisterBatteryReceiver() {

        Context context = HWContextProvider.getContext();
        if (context == null) {
            return;
        }

        if (batteryReceiver == null) {
            return;
        }

        context.unregisterReceiver(batteryReceiver);

        // Cleared only after a successful unregister; if no context is available, the field stays
        // set and registerBatteryReceiver keeps returning early.
        batteryReceiver = null;
    }

    public void monitorPolylineFly(RoutePolyline polyline, BigInteger routeId) {
        checkPolylineFly(polyline, routeId);
    }

    /**
     * Returns the first pair of consecutive points more than 1000 metres apart, scanning from the
     * start, or null when the check is disabled or no gap exists. Example: points at 0, 400 and
     * 1600 metres along a line give gaps of 400 and 1200, so the result is index 1 with distance
     * 1200.
     */
    public static LongSegment findLongSegment(List<LatLng> polyline) {

        if (!NaviSettings.polylineEnabled) {
            return null;
        }

        final double MAX_SEGMENT_LEN_METER = 1000.0;

        // For an empty or one-point list, size() - 1 is at most 0, so the loop never runs.
        for (int i = 0; i < polyline.size() - 1; i++) {
            LatLng pt1 = polyline.get(i);
            LatLng pt2 = polyline.get(i+1);
            // A null point skips both pairs it belongs to; the distance across it is never
            // measured.
            if (pt1 == null || pt2 == null) {
                continue;
            }

            double distance = GeoUtils.greatCircleDistance(pt1, pt2);
            if (distance > MAX_SEGMENT_LEN_METER) {
                LongSegment longSegment = new LongSegment();
                longSegment.distance = distance;
                longSegment.index = i;
                return longSegment;
            }
        }

        return null;
    }

    public final void checkPolylineFly(RoutePolyline polyline, BigInteger routeId) {
        LongSegment longSegment = findLongSegment(polyline.getPoints());
        if (longSegment == null) {
            return;
        }

        HWLog.log(TAG, "monitorPolylineFly|route_id=" + routeId + "|pt1_index=" + longSegment.index + "|pt2_index=" + (longSegment.index + 1) + "|distance=" + longSegment.distance);

        MonitorReporter.reportPolylineFly(routeId.toString(), longSegment.index, longSegment.distance);

        // The route id is the event data, so the listener can tell which route has the gap.
        notifyListener(MonitorKind.PolylineFly, -1, routeId);
    }

    /**
     * Expects currentPoint and every stored matchPoint to be non-null; computeDistance writes the
     * along-route distance from the view's start point to the current point into result[0].
     */
    public final void monitorEnlarge(EnlargeCalculator enlargeCalculator) {

        HWLog.log(TAG, "monitorEnlarge " + enlargeData + ", " + currentPoint);
        for (int i = 0; i < enlargeData.size(); i++) {

            EnlargeKind kind = EnlargeKind.fromValue(enlargeData.keyAt(i));
            EnlargeData data = enlargeData.valueAt(i);

            // One-element array used as the output parameter of computeDistance.
            int[] result = new int[1];
            enlargeCalculator.computeDistance(data.matchPoint.segmentIndex, data.matchPoint.shapeOffset, data.matchPoint.point,
                    currentPoint.segmentIndex, currentPoint.shapeOffset, currentPoint.point, result);

            HWLog.log(TAG, "distance = " + result[0]);

            boolean isHighway = false;
            if (linkBrief != null) {
                isHighway = (linkBrief.getRoadType() == RGRoadTypeEnum.RG_RoadType_Freeway ||
                        linkBrief.getRoadType() == RGRoadTypeEnum.RG_RoadType_UrbanFreeway);
            }
            // Threshold in the same units as result[0]: 400 off-freeway or 600 on freeway by
            // default, raised to 600 and 800 when freewayEnabled. Example: on a freeway with
            // freewayEnabled false, a distance of 650 exceeds 600 and is reported.
            int showOverDis;
            if (!freewayEnabled) {
                showOverDis = isHighway ? 600 : 400;
            } else {
                showOverDis = isHighway ? 800 : 600;
            }

            if (result[0] > showOverDis) {
                HWLog.log(TAG, "monitorEnlarge|enlarge_kind=" + kind + "|show_over_dis=" + result[0] + "|start=" + data + "|current=" + currentPoint.toString());
                notifyListener(MonitorKind.EnlargeNotHide, kind.getValue(), data);

                MonitorReporter.reportEnlargeHide(kind.getLabel(), String.valueOf(linkBrief == null ? "null" : (Object) linkBrief.getLinkId()));
                // Removing the entry means each shown view is reported at most once.
                enlargeData.remove(kind.getValue());
            }
        }

    }

    public void setEnlargeShow(EnlargeKind enlargeKind, String cacheLinkId, boolean needShow) {
        HWLog.log(TAG, "notifyEnlargeShow" + enlargeKind + ", show " + needShow);
        if (needShow) {
            EnlargeData enlargeData = new EnlargeData(enlargeKind, cacheLinkId, currentPoint);
            this.enlargeData.put(enlargeKind.getValue(), enlargeData);
        } else {
            // A view hidden through this path is dropped before it can pass the threshold, so it
            // is never reported.
            enlargeData.remove(enlargeKind.getValue());
        }
    }

    public void setListener(MonitorListener listener) {
        this.listener = listener;
    }

    public void updateState(RouteGuidanceGPSPoint point, LinkBrief_t link, EnlargeCalculator enlargeCalculator) {
        // State is stored even when monitoring is closed; only the enlarge check is skipped.
        this.currentPoint = point;
        this.linkBrief = link;

        if (!monitorOpen) {
            return;
        }

        monitorEnlarge(enlargeCalculator);
    }

}
