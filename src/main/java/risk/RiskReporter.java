/*
 * Callers read the volatile reporter and must handle null, which it is until one is assigned.
 */
package risk;

import gps.GpsSample;

/** Takes the trip's locations for the risk model; the one in use is {@link #reporter}, none by default. */
public abstract class RiskReporter {
    public static volatile RiskReporter reporter;

    public abstract void report(GpsSample sample);
}
