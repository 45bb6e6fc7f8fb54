/*
 * Shared static state for sensor interruption counting: a 900-second (900000 ms) window, the last
 * interrupt time, and a count that resetInterruptCount sets to zero.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

public class GnssDataOmegaUtils {
    public static int INTERRUPT_WINDOW_SEC = 900;
    public static final long INTERRUPT_WINDOW_MS = 900000L;
    public static final String SENSOR_INTERRUPTION_BT_KEY = "pub_sensor_interruption_bt";
    public static long lastInterruptTime = 0;
    public static int interruptCount = 0;

    public static void resetInterruptCount() {
        interruptCount = 0;
    }
}
