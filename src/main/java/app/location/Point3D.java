/*
 * Plain mutable holder; each field is 0.0 until callers assign it.
 */
package app.location;

/**
 * 带高度的位置点：纬度、经度（度）和高度（米）。
 */
public class Point3D {
    public double lat;
    public double lng;
    public double alt;
}
