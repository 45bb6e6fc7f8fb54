// Stand-in for the navigation engine's native intersection display item struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

/**
 * There are getters but no setters, so every instance reports zero lengths and counts, empty name
 * arrays and fresh route points.
 */
public class RGDIIntersection_t {
    private int[] roadName = new int[0];
    private long intersection;
    private long[] newIntersections = new long[0];
    private long nextIntersection;
    private int[] nextSegOutRoadName = new int[0];
    private int[] outRoadName = new int[0];
    private long actionLength;
    private int maxActionLength;
    private long connectLength;
    private int tailMaxActionLength;
    private boolean isCreateNewTarget;
    private float newTargetOffsetRate;
    private RGMapRoutePoint_t targetPos = new RGMapRoutePoint_t();
    private RGMapRoutePoint_t newTargetPos = new RGMapRoutePoint_t();

    public long getIntersection() {
        return intersection;
    }

    public long[] getNewIntersections() {
        return newIntersections;
    }

    public long getNextIntersection() {
        return nextIntersection;
    }

    public int[] getNextSegOutRoadName() {
        return nextSegOutRoadName;
    }

    public int[] getOutRoadName() {
        return outRoadName;
    }

    public long getActionLength() {
        return actionLength;
    }

    public int getMaxActionLength() {
        return maxActionLength;
    }

    public long getConnectLength() {
        return connectLength;
    }

    public int getTailMaxActionLength() {
        return tailMaxActionLength;
    }

    public boolean getIsCreateNewTarget() {
        return isCreateNewTarget;
    }

    public float getNewTargetOffsetRate() {
        return newTargetOffsetRate;
    }

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }

    public RGMapRoutePoint_t getNewTargetPos() {
        return newTargetPos;
    }

    public int[] getRoadName() {
        return roadName;
    }
}
