// Stand-in for the navigation engine's native remaining time of a route struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGRemainTime_t {
    private int time;

    public int getTime() {
        return time;
    }
}
