// Stand-in for the navigation engine's native traffic ahead struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGTrafficInfo_t {
    private int type;
    private int distance;
    private int time;
    private int[] roadName = new int[0];
    private boolean inJamSection;

    public int getType() {
        return type;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }

    public int[] getRoadName() {
        return roadName;
    }

    public boolean getInJamSection() {
        return inJamSection;
    }
}
