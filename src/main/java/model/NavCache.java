/*
 * One mutable cache that guidance code fills through setters or public fields and that a rebuilt
 * view reads back through getters. The three nested window classes keep what was shown, and
 * roadYaw holds either a plain road-yaw window or a PendingYaw, told apart only by type.
 * clearRouteCache and clearNavEndCache drop single windows, while clear resets every field to its
 * starting value. Nothing here is synchronized.
 */
package model;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;

import java.util.ArrayList;
import java.util.List;

import navdata.NavEndInfo;

/**
 * The guidance state last reported by the engine and the windows shown over it, kept so a
 * navigation view built again (after a rotation or re-attach) shows the same state.
 */
public class NavCache {

    /** A road-yaw window: how sure the engine is, on which road the car went off, and the dialog version. */
    public static class RoadYawInfo {
        /**
         * Final fields, so a changed window is cached as a new object.
         */
        public final int confidence;
        public final boolean mainRoad;
        public final int yawType;
        public final int diaVersion;

        public RoadYawInfo(int confidence, boolean mainRoad, int yawType, int diaVersion) {
            this.confidence = confidence;
            this.mainRoad = mainRoad;
            this.yawType = yawType;
            this.diaVersion = diaVersion;
        }
    }

    /** The road-yaw window about to be shown; it stays cached as the shown one until dismissed. */
    public static class PendingYaw extends RoadYawInfo {
        /**
         * Being a subtype lets the one roadYaw field hold both states, which getPendingYaw tells
         * apart with instanceof.
         */
        public PendingYaw(int confidence, boolean mainRoad, int yawType, int diaVersion) {
            super(confidence, mainRoad, yawType, diaVersion);
        }
    }

    /** A dynamic-route window, as shown: its id, text, window type, style, priority and texts. */
    public static class DynamicWindowInfo {
        /**
         * Unlike RoadYawInfo, these fields are mutable, so a cached window can be edited in place.
         */
        public long id;
        public String text;
        public int windowType;
        public int showStyle;
        public int priority;
        public DynamicRouteListener.TextParam textParam;
    }

    /** A faster-road tip window, as shown. */
    public static class FastRoadInfo {
        public long id;
        public String title;
        public String subtitle;
        public int type;
    }

    /** The current route's points. */
    public List<LatLng> routeData;
    /**
     * Starts true, and clear puts it back to true.
     */
    public boolean mainRoute = true;
    /** Index of the current road; negative when there is none. */
    public int roadIndex = -1;
    public String roadName;
    public long eventTime;
    public String eventText;
    public String roadCode;
    public int code;
    public int remainTime;
    public String remainingWarning;
    public String optionKey;
    public String optionValue;
    public int navOptionId;

    /**
     * Stored as plain Object, so readers cast them to whatever type was set.
     */
    public Object routeChooseInfo;
    public Object routeChooseTips;
    public ParallelRoadInfo parallelRoadInfo;
    public int remainCount;
    public long turnIndex;
    public String turnName;
    /**
     * navengine.LaneInfo, not lane.LaneInfo; the two share a simple name, hence the qualified
     * type.
     */
    public navengine.LaneInfo laneInfo;
    public String laneKey;
    public String nextRoadName;
    public boolean gotoRoad;
    /**
     * No setter writes this flag, and setRoadName leaves it alone; only a direct field write or
     * clear changes it.
     */
    public boolean hasRoadName;
    /**
     * Setters store the caller's list and array by reference, not as copies, so later changes by
     * the caller show here.
     */
    public ArrayList<NavHighwayFacility> highwayFacilities;
    public NavSpeedInfo speedInfo;
    public int turnType;
    public long[] turnTypes;
    public int distanceLeft;
    public int distanceToNextEvent;
    public int laneLineState;

    /**
     * Null until set, and again after clearRouteCache or clear.
     */
    public DynamicWindowInfo dynamicWindowInfo;
    public FastRoadInfo fastRoadInfo;
    public RoadYawInfo roadYaw;
    /**
     * Null until set, and again after clearNavEndCache or clear.
     */
    public NavEndInfo navEndInfo;

    /** This cache once it holds a route, else null. */
    public Object getCachedInfo() {
        // Only routeData decides: other fields may be set while this returns null, and to use the
        // result a caller casts the Object back to NavCache.
        return routeData == null ? null : this;
    }

    public List<LatLng> getRouteData() { return routeData; }
    public boolean isMainRoute() { return mainRoute; }
    public int getRoadIndex() { return roadIndex; }
    public String getRoadName() { return roadName; }
    public long getEventTime() { return eventTime; }
    public String getEventText() { return eventText; }
    public String getRoadCode() { return roadCode; }
    public int getCode() { return code; }
    public int getRemainTime() { return remainTime; }
    public String getRemainingWarning() { return remainingWarning; }
    public String getOptionKey() { return optionKey; }
    public String getOptionValue() { return optionValue; }
    public int getNavOptionId() { return navOptionId; }
    public ParallelRoadInfo getParallelRoad() { return parallelRoadInfo; }
    public navengine.LaneInfo getLaneInfo() { return laneInfo; }
    public int getDistanceToNext() { return distanceToNextEvent; }
    /** Distance to the next event, as getDistanceToNext. */
    public int getDistance() { return distanceToNextEvent; }
    public DynamicWindowInfo getDynamicWindowInfo() { return dynamicWindowInfo; }
    public FastRoadInfo getFastRoadInfo() { return fastRoadInfo; }
    public RoadYawInfo getRoadYawInfo() { return roadYaw; }

    public PendingYaw getPendingYaw() {
        // Null for a plain RoadYawInfo too: after setRoadYaw with a plain instance, this is null
        // while getRoadYawInfo is not.
        return roadYaw instanceof PendingYaw ? (PendingYaw) roadYaw : null;
    }

    /**
     * Both setters write roadYaw, so the later call wins; a PendingYaw set here is also what
     * getRoadYawInfo returns.
     */
    public void setPendingYaw(PendingYaw pendingYaw) { roadYaw = pendingYaw; }
    public void setRoadYaw(RoadYawInfo info) { roadYaw = info; }

    public void setRouteChooseInfo(Object value) { routeChooseInfo = value; }
    public void setRouteChooseTips(Object value) { routeChooseTips = value; }
    public void setParallelRoadInfo(ParallelRoadInfo value) { parallelRoadInfo = value; }
    public void setRemainCount(int value) { remainCount = value; }
    public void setTurnIndex(long value) { turnIndex = value; }
    public void setTurnName(String value) { turnName = value; }
    public void setLaneInfo(navengine.LaneInfo value) { laneInfo = value; }
    public void setLaneKey(String value) { laneKey = value; }
    public void setNextRoadName(String value) { nextRoadName = value; }
    public void setGotoRoad(boolean value) { gotoRoad = value; }
    public void setRoadName(String value) { roadName = value; }
    public void setHighwayFacilities(ArrayList<NavHighwayFacility> value) { highwayFacilities = value; }
    public void setSpeedInfo(NavSpeedInfo value) { speedInfo = value; }
    public void setTurnType(int value) { turnType = value; }
    public void setTurnTypes(long[] value) { turnTypes = value; }
    public void setDistanceLeft(int value) { distanceLeft = value; }
    public void setDistanceToNextEvent(int value) { distanceToNextEvent = value; }
    public void setLaneLineState(int value) { laneLineState = value; }

    /** Drops the dynamic-route and faster-road windows; the reason is for the log. */
    public void clearRouteCache(String reason) {
        // Only these two windows go; roadYaw, navEndInfo and the route stay.
        dynamicWindowInfo = null;
        fastRoadInfo = null;
    }

    /** Drops the navigation-end picture; the reason is for the log. */
    public void clearNavEndCache(String reason) {
        // Only navEndInfo goes; the route and the windows stay.
        navEndInfo = null;
    }

    /** Back to an empty cache, as at the start of a navigation. */
    public void clear() {
        // Every field returns to its declared initial value, mainRoute to true and roadIndex to -1
        // included, so a cleared cache matches a new one.
        routeData = null;
        mainRoute = true;
        roadIndex = -1;
        roadName = null;
        eventTime = 0;
        eventText = null;
        roadCode = null;
        code = 0;
        remainTime = 0;
        remainingWarning = null;
        optionKey = null;
        optionValue = null;
        navOptionId = 0;
        routeChooseInfo = null;
        routeChooseTips = null;
        parallelRoadInfo = null;
        remainCount = 0;
        turnIndex = 0;
        turnName = null;
        laneInfo = null;
        laneKey = null;
        nextRoadName = null;
        gotoRoad = false;
        hasRoadName = false;
        highwayFacilities = null;
        speedInfo = null;
        turnType = 0;
        turnTypes = null;
        distanceLeft = 0;
        distanceToNextEvent = 0;
        laneLineState = 0;
        dynamicWindowInfo = null;
        fastRoadInfo = null;
        roadYaw = null;
        navEndInfo = null;
    }
}
