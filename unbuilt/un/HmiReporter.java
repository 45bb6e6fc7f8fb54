package un;

import com.didi.nav.driving.sdk.params.DrivingParams;

import app.nav.common.EventTracker;
import driver.api.DriverTracker;

/**
 * Event keys differ per event: the recpoi events send "driverid", while the around-icon event
 * sends "driver_id" and "icon_type".
 */
public class HmiReporter {

    public static void reportRecPoiShow(String content) {
        EventTracker.newEvent("map_navi_hmi_recpoi_sw").addParam("driverid", getDriverId()).addParam("recpoi", content).send();
    }

    public static void reportRedPacketClick(String taskId, String fenceId) {
        EventTracker.newEvent("map_navi_hmi_redpacket_ck").addParam("taskid", taskId).addParam("fenceid", fenceId).send();
    }

    public static void reportRedPacketShow(String taskId, String fenceId) {
        EventTracker.newEvent("map_navi_hmi_redpacket_sw").addParam("taskid", taskId).addParam("fenceid", fenceId).send();
    }

    public static void reportRecPoiClick(String content) {
        EventTracker.newEvent("map_navi_hmi_recpoi_ck").addParam("driverid", getDriverId()).addParam("recpoi", content).send();
    }

    /**
     * Gives an empty string when no tracker is set, so events still send, just without a driver
     * id.
     */
    public static String getDriverId() {
        DriverTracker tracker = DrivingParams.getInstance().getDriverTracker();
        return tracker != null ? tracker.getUserId() : "";
    }

    public static void reportAroundIconClick(String content) {
        EventTracker.newEvent("map_navi_hmi_around_icon_ck").addParam("icon_type", content).addParam("driver_id", getDriverId()).send();
    }
}
