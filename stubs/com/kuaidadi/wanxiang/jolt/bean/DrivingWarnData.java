// Stand-in for the driving-warning SDK's warning data bean (handed to warning listeners): a warning point, its radius and warn type.
package com.kuaidadi.wanxiang.jolt.bean;

public class DrivingWarnData {
    public double latitude;
    public double longitude;
    /** Metres around the point where the warning holds. */
    public double radius;
    public int warnType;
}
