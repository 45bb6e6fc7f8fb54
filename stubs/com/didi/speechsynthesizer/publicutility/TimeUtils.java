// Stand-in for the speech synthesizer SDK's time helpers: the day format of its statistics.
package com.didi.speechsynthesizer.publicutility;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {
    public static final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private TimeUtils() {
    }

    /** Whole calendar days (in the day format above) from the first time to the second; 0 on the same day. */
    public static int getDays(long fromMillis, long toMillis) {
        try {
            long from = sdfDate.parse(sdfDate.format(new java.util.Date(fromMillis))).getTime();
            long to = sdfDate.parse(sdfDate.format(new java.util.Date(toMillis))).getTime();
            return (int) Math.round((to - from) / 86400000d);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
