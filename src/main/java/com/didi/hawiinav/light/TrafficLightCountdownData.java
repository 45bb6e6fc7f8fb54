/*
 * Holds one traffic-light countdown record: a type code, a list of timed phases and a version
 * string, plus where the light sits on the route (distance, in and out link ids, location). Each
 * phase spans a minute range and carries a cycle, colour durations and an offset. findPhaseAt
 * scans the phases for the one whose range, converted to seconds, covers a given time. Equality of
 * both the record and its phases looks only at timing fields, so positional data does not affect
 * it.
 */
package com.didi.hawiinav.light;

import com.didi.map.outer.model.LatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;

public class TrafficLightCountdownData {
    public int type;
    public List<TrafficLightPhase> phases; // 多个时间段
    public String version; // 版本号

    public int distance;
    public long inLinkId;
    public long outLinkId;

    public int special;

    public int shrink;

    public LatLng location;

    public int lightCount;
    public static final String ROUTE_TAG = "RouteTrafficLight";


    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeDef {

    }

    /**
     * Values for type; TYPE_NONE is 0, which is also the default of an unset int field.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_RED = 1;
    public static final int TYPE_GREEN = 2;
    public static final int TYPE_YELLOW = 3;
    public static final int TYPE_COUNTDOWN = 4;


    public static class TrafficLightViewCodes {
        public static final int ITEM_NONE = 0;
        public static final int ITEM_TOP = 1;
        public static final int ITEM_RIGHT = 2;
        public static final int ITEM_LEFT = 3;
        public static final int ITEM_BOTTOM = 4;
        public static final int ITEM_CENTER = 5;
        public static final int ITEM_CORNER = 6;
        public static final int ITEM_BADGE = 7;
        public static final int ITEM_FULL = 8;
        public static final int ITEM_SPECIAL = 14;

        @Retention(RetentionPolicy.SOURCE)
        public @interface ViewCodesDef {

        }
    }

    public static class TrafficLightModeCodes {
        public static final int MODE_UNKNOWN = 0;
        public static final int MODE_ACTIVE = 1;
        public static final int MODE_ENDED = 2;
        public static final int MODE_PENDING = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface ModeCodesDef {
        }
    }

    public static class TrafficLightStatusCodes {
        public static final int UNKNOWN = 0;
        public static final int ACTIVE = 1;
        public static final int ENDED = 2;
        public static final int PENDING = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface StatusCodesDef {

        }
    }

    /**
     * startMinute and endMinute are minutes; the checks below turn them into seconds by
     * multiplying by 60.
     */
    public static class TrafficLightPhase {
        public int startMinute;
        public int endMinute;
        public int cycle;
        public int greenDuration;
        public int redDuration;
        public int yellowDuration;
        public int offset;
        public int lanes;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TrafficLightCountdownData.TrafficLightPhase that = (TrafficLightCountdownData.TrafficLightPhase) o;
            // lanes is left out of this comparison and of hashCode, so two phases that differ only
            // in lanes are equal.
            return startMinute == that.startMinute
                    && endMinute == that.endMinute
                    && cycle == that.cycle
                    && greenDuration == that.greenDuration
                    && redDuration == that.redDuration
                    && yellowDuration == that.yellowDuration
                    && offset == that.offset;
        }

        @Override
        public int hashCode() {
            return Objects.hash(startMinute, endMinute, cycle, greenDuration, redDuration, yellowDuration, offset);
        }

        public boolean covers(int currentType) {
            // Half-open range in seconds: startMinute 480 and endMinute 540 cover 28800 up to
            // 32399, so 32400 is not covered.
            return startMinute * 60 <= currentType && currentType < endMinute * 60;
        }

        public boolean isOutside(int currentType) {
            // Both ends count as inside here, so at exactly endMinute*60 this and covers both
            // return false.
            return currentType < startMinute * 60 || currentType > endMinute * 60;
        }

        public int getStartWithOffset() {
            // Start in seconds shifted by offset, e.g. startMinute 480 with offset 15 gives 28815.
            return startMinute * 60 + offset;
        }

        @Override
        public String toString() {
            return "TrafficLightsPhase{" +
                    "start=" + startMinute +
                    ", end=" + endMinute +
                    ", cycle=" + cycle +
                    ", green=" + greenDuration +
                    ", red=" + redDuration +
                    ", yellow=" + yellowDuration +
                    ", offset=" + offset +
                    ", L=" + lanes +
                    '}';
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrafficLightCountdownData cdData = (TrafficLightCountdownData) o;
        // Distance, link ids, special, shrink, location and lightCount are ignored, so the same
        // timing seen at another position compares equal.
        return type == cdData.type
                && Objects.equals(phases, cdData.phases)
                && Objects.equals(version, cdData.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, phases, version);
    }

    public String linkKey() {
        // Link ids 12 and 34 give "12_34".
        return inLinkId + "_" + outLinkId;
    }

    public boolean isVersionOne() {
        // Exact string match; a null version gives false.
        return "1.0".equals(version);
    }

    public TrafficLightPhase findPhaseAt(int currentTimeStampInsecond) {
        // Returns the first covering phase in list order, or null when none covers the time; a
        // null phases list throws NullPointerException.
        for (TrafficLightCountdownData.TrafficLightPhase phase : phases) {
            if (phase.covers(currentTimeStampInsecond)) {
                return phase;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // location and lightCount are not printed.
        return "TrafficLightCountdownData{" + "T=" + type + ", PH=" + phases + ", V='" + version + '\'' + ", dis=" + distance + ", iLink=" + inLinkId + ", oLink=" + outLinkId + ", Shrink=" + shrink + ", special=" + special + '}';
    }

    public enum LightHideReasonEnum {
        /**
         * Reasons a light may be hidden; None is the default that LightHideInfo starts with.
         */
        TrafficLightHideReason_None,
        TrafficLightHideReason_Pass,
        TrafficLightHideReason_Offline,
        TrafficLightHideReason_SwitchRoute,
        TrafficLightHideReason_ExitFullScreenGuide,
        TrafficLightHideReason_EventIdle,
        TrafficLightHideReason_PhaseUpdate,
    }
}
