/*
 * Accumulates GPS quality counters for one reporting window. onEvent routes weak-GPS events to a
 * counter and lag events to a running total, and markStart stamps the window start from the
 * monotonic elapsed-realtime clock. report writes the figures into the caller's map, zeroes all
 * four counters and hands the map to MonitorReporter. Calls are expected in the order markStart,
 * events, report; reporting without markStart sends start_time 0.
 */
package app.navigation3;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.MonitorReporter;

import java.util.Map;

public final class GpsHealthMonitor {
    public static final int EVENT_LAG = 2;
    public static final int EVENT_WEAK_GPS = 1;
    public long lagCount = 0L;
    public long weakGpsCount = 0L;
    public long totalLag = 0L;
    public long startTime = 0L;

    public void addLag(long lag) {
        this.totalLag += lag;
        this.lagCount++;
    }

    public void incrementWeakGps() {
        this.weakGpsCount++;
    }

    public void markStart() {
        this.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Event 1 counts a weak fix, and event 2 adds the payload as lag only when it is a Long, so a
     * null or other payload is dropped; other codes are ignored.
     */
    public void onEvent(int event, @Nullable Object payload) {
        if (event == 1) {
            incrementWeakGps();
        } else if (event != 2) {
        } else {
            if (payload instanceof Long) {
                addLag(((Long) payload).longValue());
            }
        }
    }

    // Writes the collected stats into the map, resets the counters and reports the map.
    public void report(Map<String, Long> map, String eventName) {
        if (map == null) {
            HWLog.log("nv", "Gps Health is null.");
            return;
        }
        map.put("weak_gps", Long.valueOf(this.weakGpsCount));
        long count = this.lagCount;
        // Integer average, or -1 when no lag was recorded; for example a totalLag of 250 over 3
        // samples reports 83.
        map.put("lag_av", Long.valueOf(count == 0 ? -1L : this.totalLag / count));
        map.put("lag_cnt", Long.valueOf(this.lagCount));
        map.put("start_time", Long.valueOf(this.startTime));
        map.put("end_time", Long.valueOf(SystemClock.elapsedRealtime()));
        // Counters are zeroed before the report is sent, so the next window starts empty.
        this.weakGpsCount = 0L;
        this.totalLag = 0L;
        this.lagCount = 0L;
        this.startTime = 0L;
        MonitorReporter.report(eventName, map);
    }
}
