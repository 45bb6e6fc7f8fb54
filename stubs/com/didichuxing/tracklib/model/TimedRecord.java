// Stand-in for the trip-safety tracking SDK's timed record: anything that carries the time it was taken.
package com.didichuxing.tracklib.model;

public interface TimedRecord {
    /** Milliseconds since the epoch when the record was taken. */
    long getTimeStamp();
}
