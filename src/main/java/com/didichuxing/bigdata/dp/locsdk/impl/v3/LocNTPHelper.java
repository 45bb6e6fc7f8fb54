/*
 * Helpers that touch fix times without any clock correction. adjustTime only fills in a missing
 * time, calibrateLocation marks a Location as not NTP-corrected, and the FLP and DLocation
 * variants change nothing.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

/**
 * Time stamps of fixes. No NTP server is reachable here, so the phone's clock is the reference:
 * fixes keep their times and are marked as not NTP-corrected.
 */
public class LocNTPHelper {
    /** A network fix without a time gets the phone's current time. */
    public static void adjustTime(LocData locData) {
        // A zero or negative timestamp counts as missing; a null argument is ignored.
        if (locData != null && locData.timestamp <= 0) {
            locData.timestamp = System.currentTimeMillis();
        }
    }

    public static void calibrateLocation(Location location) {
        Utils.markNtpTimestamp(location, false);
    }

    public static void calibrateFlp(FLPLocation location) {
    }

    public static void calibrateDLocation(DLocation location) {
    }
}
