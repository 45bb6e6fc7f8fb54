/*
 * A backoff gate: tryAcquire answers true until the current deadline passes, then returns false
 * once and moves the deadline further out. Each deadline is set from growInterval, which hands out
 * the current interval and then quadruples it. Time comes from the system clock unless
 * setOverrideTime has stored a fixed value.
 */
package e20;

/**
 * A simple exponential backoff timer.
 * <p>Each interval is four times the previous one until the cap is reached.</p>
 */
public final class BackoffTimer {
    public static final long UNSET = -1;
    public static final long INITIAL_INTERVAL = 20;
    public static final long MAX_INTERVAL = 1024 * 320;


    public long deadline;
    public long interval;
    public long overrideTime;

    public BackoffTimer() {
        interval = INITIAL_INTERVAL;
        overrideTime = UNSET;
        // The first deadline uses up the 20 ms step, so the first reschedule in tryAcquire adds
        // 80.
        deadline = now() + growInterval();
    }

    // Returns false once the deadline has passed and schedules the next one.
    public boolean tryAcquire() {
        long n = now();
        if (n > deadline) {
            deadline = n + growInterval();
            return false;
        }
        return true;
    }

    public void setOverrideTime(long overrideTime) {
        this.overrideTime = overrideTime;
    }

    public final long now() {
        return overrideTime == UNSET ? System.currentTimeMillis() : overrideTime;
    }

    /**
     * Steps run 20, 80, 320, 1280, 5120, 20480, 81920, 327680. At 327680 the test fails, so every
     * later call returns 327680.
     */
    public final long growInterval() {
        long tmp = interval;
        if (interval < MAX_INTERVAL) {
            interval = interval * 4;
        }
        return tmp;
    }
}
