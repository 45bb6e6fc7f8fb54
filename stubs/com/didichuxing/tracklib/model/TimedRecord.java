// Stand-in for the trip-safety tracking SDK's timed record: anything that carries the time it was taken.
package com.didichuxing.tracklib.model;

public interface TimedRecord {
    /** Milliseconds since the epoch when the record was taken. */
    long getTimeStamp();

    /** Taken (at a positive time) at least that many milliseconds ago. */
    default boolean isExpire(long millis) {
        long ts = getTimeStamp();
        return ts > 0 && System.currentTimeMillis() - ts >= millis;
    }
}
