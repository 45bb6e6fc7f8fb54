// Stand-in for the VDR engine's error statistics: counts per error code since the last report.
package vdrstats;

public class VdrErrorStats {
    /** normal, IMU time jump, IMU not fixed, filter check failed. */
    public static final long[] errorCounts = new long[4];
    public static long lastReportTime;

    /** A report is worth sending when anything was counted. */
    public static synchronized boolean isOmegaValid() {
        for (long n : errorCounts) {
            if (n > 0) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void markReported() {
        for (int i = 0; i < errorCounts.length; i++) {
            errorCounts[i] = 0;
        }
    }
}
