// Stand-in for the VDR engine's error-code counters: counts per code (normal, IMU time jump, IMU not fixed, filter check failed) until reported.
package vdrstats;

public class VdrErrorStats {
    public static final int[] errorCounts = new int[4];
    public static volatile long lastReportTime = 0;

    /** Something was counted since the last report. */
    public static synchronized boolean isOmegaValid() {
        for (int c : errorCounts) {
            if (c > 0) {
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
