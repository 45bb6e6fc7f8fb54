package app.vdr.sensor;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Which GNSS data GnssCollector records, from the VDR sensor toggle (all off unless it allows).
 */
public class GnssConfig {
    public static final String TOGGLE = GnssConstants.VDR_SENSOR_SAMPLE_KEY;

    private static boolean flag(String key) {
        IToggle toggle = Apollo.getToggle(TOGGLE);
        IExperiment experiment = toggle.allow() ? toggle.getExperiment() : null;
        return experiment != null && experiment.getInt(key, GnssConstants.FLAG_OFF) == GnssConstants.FLAG_ON;
    }

    public static boolean isGnssEnabled() {
        return flag(GnssConstants.GNSS_ENABLE_KEY);
    }

    public static boolean isNmeaEnabled() {
        return flag(GnssConstants.NMEA_ENABLE_KEY);
    }

    public static boolean isStatusEnabled() {
        return flag(GnssConstants.STATUS_ENABLE_KEY);
    }

    public static boolean isLostGpsEnabled() {
        return flag(GnssConstants.LOST_GPS_ENABLE_KEY);
    }
}
