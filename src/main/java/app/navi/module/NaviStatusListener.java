/*
 * Callback for location fixes with their location type and remark, and for location status
 * changes.
 */
package app.navi.module;

import app.navigation.GpsLocation;

public interface NaviStatusListener {
    /**
     * 当定位回调时
     */
    void onLocationChanged(GpsLocation gpsLocation, int locType, String remark);

    /**
     * 当定位状态变化时
     */
    void onStatusUpdate(String s, int i, String s1);
}
