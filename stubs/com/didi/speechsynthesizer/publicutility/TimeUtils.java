// Stand-in for the speech synthesizer SDK's time helpers: the day format of its statistics.
package com.didi.speechsynthesizer.publicutility;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {
    public static final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private TimeUtils() {
    }
}
