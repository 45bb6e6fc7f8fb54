// Stand-in for the driving-warning SDK's monitor state: the last point that raised an alert and its warn type.
package com.kuaidadi.wanxiang.jolt.bean;

public class BicycleMonitorContext {
    private GeoLocation lastAlertGeo;
    private int lastWarnType;

    public GeoLocation getLastAlertGeo() {
        return lastAlertGeo;
    }

    public int getLastWarnType() {
        return lastWarnType;
    }

    public void setLastAlert(GeoLocation geo, int warnType) {
        lastAlertGeo = geo;
        lastWarnType = warnType;
    }
}
