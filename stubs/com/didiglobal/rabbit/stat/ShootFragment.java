// Stand-in for the network stats SDK's time helper: milliseconds to microseconds.
package com.didiglobal.rabbit.stat;

public class ShootFragment {

    public static long toMicros(long millis) {
        return millis * 1000L;
    }
}
