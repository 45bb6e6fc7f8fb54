/*
 * Debounces repeated triggers with two shared static timestamps, checks whether a time falls on
 * today, converts full-width characters and reads the device's current coordinate. pickLatLng
 * prefers a fresh fix over a caller's point only when that fix is valid and is either reliable or
 * the only usable one.
 */
package app.pelverio;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.Date;

public class LocationUtils {

    public static long lastTriggerTime = 0;

    public static long lastEventTime = 0;

    /**
     * Returns true within 8 s of the last accepted call. The timestamp moves only when false is
     * returned, so steady repeats keep failing until the window ends. The first call sees a large
     * gap from 0 and passes.
     */
    public static boolean isRecentlyTriggered() {
        // 避免短时间内被多次触发,设置8秒有效触发时间范围
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastTriggerTime;
        if (0 < elapsed && elapsed < 8 * 1000) {
            return true;
        }
        lastTriggerTime = currentTime;
        return false;
    }

    public static boolean isRecentEvent() {
        // 避免短时间内被多次触发,设置1000毫秒有效触发时间范围
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastEventTime;
        if (0 < elapsed && elapsed < 1000) {
            return true;
        }
        lastEventTime = currentTime;
        return false;
    }

    /**
     * Uses the deprecated Date getters in the default time zone, comparing year, month and day of
     * month.
     */
    public static boolean isSameDay(long time) {
        Date preDate = new Date(time);
        Date newDate = new Date();
        return preDate.getYear() == newDate.getYear()
                && preDate.getMonth() == newDate.getMonth()
                && preDate.getDate() == newDate.getDate();
    }

    /**
     * 全角转换为半角
     */
    public static String toHalfWidth(final String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Code 12288 becomes 32. Codes 65281 to 65374 move down by 65248, so 65281 becomes 33.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Returns null when there is no fix or when its coordinate fails isInvalidLatLng.
     */
    public static LatLng getCurrentLatLng(Context ctx) {
        LatLng currentLatLng = null;
        DIDILocation currentLocation = DIDILocationManager.getInstance(ctx).getDIDILocation();
        if (null != currentLocation) {
            LatLng location = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            if (!isInvalidLatLng(location)) {
                currentLatLng = location;
            }
        }
        return currentLatLng;
    }

    public static boolean isInvalidLatLng(LatLng latLng) {
        return null == latLng || !GeoUtils.isValidCoordinate(latLng.latitude, latLng.longitude);
    }

    public static LatLng pickLatLng(Context ctx, LatLng latLng) {
        LatLng point = latLng;
        DIDILocation currentLocation = DIDILocationManager.getInstance(ctx).getDIDILocation();
        if (null != currentLocation) {
            LatLng location = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            // With an unreliable fix and a valid latLng, the given point wins. A null latLng takes
            // any valid fix.
            if (!isInvalidLatLng(location) && (currentLocation.isReliable() || isInvalidLatLng(latLng))) {
                point = location;
            }
        }
        return point;
    }
}
