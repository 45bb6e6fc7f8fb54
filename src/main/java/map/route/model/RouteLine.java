/*
 * Plain data model of one route: totals (distance, length, estimated time, start time), color,
 * name, two point lists, the Segment steps and mission fields. Getters and setters only read or
 * assign fields, and no method computes or checks a value, so nothing here keeps distance, length
 * and the steps consistent with each other. List fields start as empty ArrayLists, so reads return
 * an empty list until a setter replaces them.
 */
package map.route.model;

import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线信息类
 *
 */
public class RouteLine {
    /**
     * 距离
     */
    public long distance;
    /**
     * 长度
     */
    public long length;
    /**
     * 预估时间
     */
    public long estimatedTime;
    /**
     * 开始时间
     */
    public long startTime;
    /**
     * setPoints stores the caller's list reference, not a copy, so later changes the caller makes
     * to that list show up here.
     */
    public List<GeoPoint> points = new ArrayList<>();

    /**
     * Kept apart from points: getPath and setPath touch only this list, and no code here relates
     * the two.
     */
    public List<GeoPoint> path = new ArrayList<>();
    /**
     * 颜色
     */
    public String color;
    /**
     * getSteps returns this live list, so a caller that adds to it changes this route's steps
     * directly.
     */
    public List<Segment> steps = new ArrayList<>();

    /**
     * 获取距离
     *
     * @return 距离
     */
    public long getDistance() {
        return this.distance;
    }

    public List<GeoPoint> getPath() {
        return this.path;
    }

    public void setPath(List<GeoPoint> path) {
        this.path = path;
    }

    public void setPoints(List<GeoPoint> points) {
        this.points = points;
    }

    /**
     * 获取开始时间
     *
     * @return 开始时间
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * 设置开始时间
     * @param startTime
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置距离
     *
     * @param distance
     */
    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSteps(List<Segment> steps) {
        this.steps = steps;
    }

    /**
     * 获取路线长
     *
     * @return 路线长
     * @see #setLength(long)
     */
    public long getLength() {
        return length;
    }

    /**
     * 获取路线颜色
     *
     * @return 路线颜色
     */
    public String getColor() {
        return this.color;
    }

    /**
     * 获取预估行驶时间
     *
     * @return 预估行驶时间
     */
    public long getEstimatedTime() {
        return this.estimatedTime;
    }

    /**
     * 获取路线每个节点的信息
     *
     * @return 路线每个节点的信息
     */
    public List<Segment> getSteps() {
        return steps;
    }

    /**
     * 设置预估行驶时间
     *
     * @param estimatedTime
     */

    public void setEstimatedTime(long estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public List<GeoPoint> getPoints() {
        return this.points;
    }

    /**
     * One step of the route, covering the stretch from startDistance to endDistance.
     * getInstruction returns the action field, so action and instruction are the same value.
     */
    public static class Segment {
        public long startDistance;
        public long endDistance;
        public String roadName;
        public String action;
        public int type;
        public String iconUrl;

        public void setType(int type) {
            this.type = type;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }

        public String getRoadName() {
            return this.roadName;
        }

        public void setEndDistance(long endDistance) {
            this.endDistance = endDistance;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public long getStartDistance() {
            return this.startDistance;
        }

        public void setStartDistance(long startDistance) {
            this.startDistance = startDistance;
        }

        /**
         * 获取动作
         *
         * @return 动作
         */
        public String getInstruction() {
            return action;
        }

        public long getEndDistance() {
            return this.endDistance;
        }
    }

    /**
     * Route name, which stays null until setLineName is called.
     */
    public String lineName;
    /**
     * The engine's mission shown along the route: its id, title, the points where it shows and
     * the points of the mission itself.
     */
    public long missionId;
    public String missionTitle;
    /**
     * Like the other lists these start empty, and the mission setters replace them by reference,
     * so passing null leaves the field null.
     */
    public List<GeoPoint> showPoints = new ArrayList<>();
    public List<GeoPoint> missionPoints = new ArrayList<>();

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public void setShowPoints(List<GeoPoint> showPoints) {
        this.showPoints = showPoints;
    }

    public void setMissionPoints(List<GeoPoint> missionPoints) {
        this.missionPoints = missionPoints;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineName() {
        return this.lineName;
    }

}
