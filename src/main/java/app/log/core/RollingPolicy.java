/*
 * Subclasses decide when the log file rolls and what it is named; the shared RollingCalendar is
 * the only time state they get from here.
 */
package app.log.core;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.util.RollingCalendar;

import java.io.File;

/**
 * When the log file rolls over and which file is written next; the calendar holds the start of the
 * current period.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class RollingPolicy {
    public final RollingCalendar calendar = new RollingCalendar();

    public void setNextRollover(long time) {
        // Only moves the calendar's time; nothing is rolled here.
        calendar.setTime(time);
    }

    public abstract String getFileName();

    public abstract File getLogDirectory();

    public abstract boolean shouldRoll(File file);

    public abstract void rotate();
}
