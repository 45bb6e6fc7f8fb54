// Stand-in for the trip-safety tracking SDK's server clock: no server time offset is known here, so it is the device clock.
package com.didichuxing.tracklib.component.http;

public final class ServerClock {

    private ServerClock() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
