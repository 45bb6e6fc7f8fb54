/*
 * Sends tracking events for recommended points, red packets and around icons, each shown or
 * clicked, under a fixed event name per case. Recommended-point and icon events add the driver id
 * from getDriverId, while red-packet events carry only task and fence ids.
 */
package un;

import com.didi.nav.driving.sdk.params.DrivingParams;

import app.nav.common.EventTracker;
import driver.api.DriverTracker;

public class HmiReporter {

    public static void reportRecPoiShow(String content) {
        EventTracker.newEvent("map_navi_hmi_recpoi_sw").addAttribute("driverid", getDriverId()).addAttribute("recpoi", content).track();
    }

    public static void reportRedPacketClick(String taskId, String fenceId) {
        EventTracker.newEvent("map_navi_hmi_redpacket_ck").addAttribute("taskid", taskId).addAttribute("fenceid", fenceId).track();
    }

    public static void reportRedPacketShow(String taskId, String fenceId) {
        EventTracker.newEvent("map_navi_hmi_redpacket_sw").addAttribute("taskid", taskId).addAttribute("fenceid", fenceId).track();
    }

    public static void reportRecPoiClick(String content) {
        EventTracker.newEvent("map_navi_hmi_recpoi_ck").addAttribute("driverid", getDriverId()).addAttribute("recpoi", content).track();
    }

    public static String getDriverId() {
        DriverTracker tracker = DrivingParams.getInstance().getDriverTracker();
        // With no driver tracker set, this returns an empty string instead of null.
        return tracker != null ? tracker.getUserId() : "";
    }

    public static void reportAroundIconClick(String content) {
        EventTracker.newEvent("map_navi_hmi_around_icon_ck").addAttribute("icon_type", content).addAttribute("driver_id", getDriverId()).track();
    }
}
