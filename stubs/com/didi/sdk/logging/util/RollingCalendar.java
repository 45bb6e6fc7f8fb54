// Stand-in for the logging SDK's rollover calendar: a calendar set by milliseconds; log files roll over daily, at local midnight.
package com.didi.sdk.logging.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class RollingCalendar extends GregorianCalendar {

    public void setTime(long millis) {
        setTimeInMillis(millis);
    }

    /** The start of the day after the calendar's time; the calendar itself is left as it is. */
    public long getNextRolloverTime(Calendar calendar) {
        Calendar next = (Calendar) calendar.clone();
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        next.add(Calendar.DAY_OF_MONTH, 1);
        return next.getTimeInMillis();
    }
}
