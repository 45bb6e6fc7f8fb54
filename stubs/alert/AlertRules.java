// Stand-in for the driving-warning SDK's alert rules: a point inside a warning point's radius raises that warning.
package alert;

import com.kuaidadi.wanxiang.jolt.bean.BicycleMonitorContext;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;

import java.util.List;
import java.util.Map;

public final class AlertRules {
    private static final double EARTH_RADIUS_M = 6371000;

    private AlertRules() {
    }

    /** True when geo lies within a warning point's radius; the context then holds geo and that warn type. */
    public static boolean shouldAlert(GeoLocation geo, BicycleMonitorContext context,
                                      Map<String, List<DrivingWarnData>> warnData) {
        if (geo == null || warnData == null) {
            return false;
        }
        for (List<DrivingWarnData> points : warnData.values()) {
            if (points == null) {
                continue;
            }
            for (DrivingWarnData point : points) {
                if (distance(geo.getLatitude(), geo.getLongitude(), point.latitude, point.longitude) <= point.radius) {
                    context.setLastAlert(geo, point.warnType);
                    return true;
                }
            }
        }
        return false;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
    }
}
