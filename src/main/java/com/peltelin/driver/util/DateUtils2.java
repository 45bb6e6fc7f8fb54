/*
 * Only forwards to System.currentTimeMillis, so the value follows user clock changes.
 */
package com.peltelin.driver.util;

/**
 * The device clock, for comparing with file times.
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
