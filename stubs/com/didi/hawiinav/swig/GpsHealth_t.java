// Stand-in for the navigation engine's native GPS health counters struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class GpsHealth_t {
    private long all_gps;
    private long no_gps;
    private long angle_gps;
    private long av_gps;
    private long back_gps;

    public long getAll_gps() {
        return all_gps;
    }

    public long getNo_gps() {
        return no_gps;
    }

    public long getAngle_gps() {
        return angle_gps;
    }

    public long getAv_gps() {
        return av_gps;
    }

    public long getBack_gps() {
        return back_gps;
    }
}
