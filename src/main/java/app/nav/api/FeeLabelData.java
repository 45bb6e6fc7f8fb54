/*
 * Immutable pair of preformatted strings; toString shows both for logs, e.g.
 * FeeLabelData{distance=3.6公里, time=12分钟}.
 */
package app.nav.api;

/**
 * The fee label of the trip: distance and time so far, with their units (e.g. "3.6公里", "12分钟").
 */
public class FeeLabelData {
    private final String distance;
    private final String time;

    public FeeLabelData(String distance, String time) {
        this.distance = distance;
        this.time = time;
    }

    public String getDistance() {
        return distance;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Null fields print as "null"; equals is not overridden, so it compares identity.
        return "FeeLabelData{distance=" + distance + ", time=" + time + "}";
    }
}
