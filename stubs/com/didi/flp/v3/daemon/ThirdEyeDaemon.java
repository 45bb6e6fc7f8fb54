// Stand-in for the fused-location SDK's watchdog daemon: keeps whether locating runs; it watches nothing.
package com.didi.flp.v3.daemon;

public class ThirdEyeDaemon {
    private static volatile boolean running;

    public static void start() {
        running = true;
    }

    public static void stop() {
        running = false;
    }
}
