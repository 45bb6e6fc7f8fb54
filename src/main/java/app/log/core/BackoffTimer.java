package app.log.core;

import androidx.annotation.RestrictTo;

/**
 * Check whether we can print logs every time.
 *
 * <p>Implementation is a backoff algorithm. A good practice is that when you want to
 * log something continuously, you should use this utility to prevent log storm.
 *
 * <p>Backoff Algorithm: 0.02 => 0.08 => 0.32 => 1.28 => 5.12 => 20.48 => 81.92 => 327.68(fixed)
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BackoffTimer {
    public static final long MIN_INTERVAL = 20L;
    public static long MAX_INTERVAL = 327680L;
    public static long UNSET_TIME = -1L;

    public long nextTime;
    public long interval = MIN_INTERVAL;
    public long fixedTime = UNSET_TIME;

    public BackoffTimer() {
        // This consumes the first interval: ticks within 20 ms of construction are throttled, and
        // the next gap is 80 ms.
        nextTime = System.currentTimeMillis() + getInterval();
    }

    /**
     * check whether this tick is throttled
     */
    public boolean isThrottled() {
        final long currTime = currentTime();
        // The comparison is strict, so a tick exactly at nextTime is throttled. Throttled ticks
        // never advance the interval.
        if (currTime > nextTime) {
            nextTime = currTime + getInterval();
            return false;
        } else {
            return true;
        }
    }

    /**
     * set a fixed current time
     *
     * @param fixedTime the current timestamp
     */
    public void setFixedTime(long fixedTime) {
        this.fixedTime = fixedTime;
    }

    public final long currentTime() {
        // -1 marks the unset state, so a fixed time of -1 falls back to the clock.
        return fixedTime != UNSET_TIME ? fixedTime : System.currentTimeMillis();
    }

    /**
     * Returns the current interval and then quadruples it: 20, 80, 320 and so on up to 327680 ms,
     * where it stays.
     */
    public final long getInterval() {
        final long old = interval;
        if (interval < MAX_INTERVAL) {
            interval = interval << 2;
        }
        return old;
    }
}
