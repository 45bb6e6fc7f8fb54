/*
 * Keeps the trip id in one static field, so every reader of Params.tripId sees the last value
 * assigned.
 */
package app.navigation;

/**
 * Navigation analytics context shared with the guidance engine.
 */
public class OmegaTracker {

    /** Parameters every navigation event carries: the trip being guided. */
    public static class Params {
        public static String tripId;
    }
}
