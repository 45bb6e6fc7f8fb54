/*
 * A plain holder whose public fields are filled in by its users. Every time value is kept as a
 * string, including the per-action map, which is held as JSON text rather than as a map.
 */
package com.didi.security.diaudio.behavior;

import java.util.List;

/** The face behaviour data sent with an audio check: the hashes of the frames seen, and the time taken. */
public class BehaviorTraceData {
    /** Frame hashes, oldest first. */
    public List<String> m3;
    public ConsumeTimeData m5;

    public static class ConsumeTimeData {
        public String totalConsumeTime;
        public String mirrorsConsumeTime;
        /** JSON object: action name to time taken. */
        public String actionConsumeTime;
    }
}
