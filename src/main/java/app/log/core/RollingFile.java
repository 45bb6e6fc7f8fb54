/*
 * Decides when the log for one type and process moves to a new file, and names files as
 * type-process-date-index.log in the shared log directory. The first shouldRoll call only computes
 * the next period boundary, and a call past that boundary starts a new date at index 0. Otherwise,
 * when the limiter refuses the time, shouldRoll re-reads the directory if it changed or bumps the
 * index once the file passes the configured maximum size.
 */
package app.log.core;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Type;
import com.didi.sdk.logging.util.RollingCalendar;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RollingFile extends RollingPolicy {
    public String typeName;

    public String processName;

    public String datePart;

    /**
     * A negative value means getCurrentTime uses the system clock, and any other value fixes the
     * time.
     */
    public long forcedTime = -1;
    public final RollingCalendar rollingCalendar;
    /**
     * Zero means the boundary has not been computed, which shouldRoll treats as the first call.
     */
    public long nextRollover = 0;
    public LogWriter writer;
    public RateLimiter limiter;
    /**
     * Holds the log directory, not a file; shouldRoll compares its path with getLogDirectory to
     * notice a directory change.
     */
    public File currentFile;
    public int index;

    public RollingFile(Type type, String processName) {
        this.limiter = new SamplingLimiter();
        this.typeName = type.name;
        this.processName = processName;

        // datePart is computed here, from the time at construction, and again when a new period
        // starts.
        calendar.setTime(getCurrentTime());
        datePart = logutil.LogUtils.formatFileDate(calendar);

        this.rollingCalendar = new RollingCalendar();

        // Runs after datePart is set because findMaxIndex searches for files of that date.
        initCurrentFile();
    }

    public long getCurrentTime() {
        return forcedTime < 0 ? System.currentTimeMillis() : forcedTime;
    }

    @Override
    public String getFileName() {
        return new File(getLogDirectory(), typeName + "-" + processName + "-"
                + datePart + "-" + index + ".log").getAbsolutePath();
    }

    @Override
    public File getLogDirectory() {
        return LogDirectory.getInstance().getDirectory();
    }

    @Override
    public boolean shouldRoll(File file) {
        long time = getCurrentTime();
        if (nextRollover == 0) {
            updateNextRollover();
            return true;
        } else if (time > nextRollover) {
            index = 0;
            setNextRollover(time);
            // datePart is formatted from calendar only after setNextRollover has been given the
            // current time, and the next boundary is then computed from the same calendar.
            datePart = logutil.LogUtils.formatFileDate(calendar);
            updateNextRollover();
            return true;
        } else if (limiter.allow(time)) {
            return false;
        } else {
            File dir = getLogDirectory();
            if (dir != null && currentFile != null && file != null) {
                // the log directory changed since the index was computed
                if (!TextUtils.equals(dir.getPath(), currentFile.getPath())) {
                    initCurrentFile();
                    return true;
                }
                // If index is 2 and the file is larger than the configured maximum, index becomes
                // 3 and getFileName then ends in "-3.log".
                if (file.length() > com.didi.sdk.logging.LoggingSettings.getInstance()
                        .getMaxFileSize()) {
                    index++;
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void rotate() {
        if (writer != null) {
            writer.rollover(calendar);
        }
    }

    public final void updateNextRollover() {
        nextRollover = rollingCalendar.getNextRolloverTime(calendar);
    }

    public final void initCurrentFile() {
        currentFile = getLogDirectory();
        index = findMaxIndex(currentFile, typeName, processName, datePart);
        writer = new LogWriter(currentFile);
    }

    /**
     * Returns 0 when no files exist for the date, otherwise the largest number in group 4 of the
     * file pattern; files -0 and -2 give 2, so writing resumes in the newest file.
     */
    public static int findMaxIndex(File dir, String typeName,
            String mProcessName, String mDate) {
        File[] files = logutil.LogUtils.listLogFiles(dir, typeName, mProcessName,
                mDate);
        if (files.length == 0) {
            return 0;
        }

        Pattern pattern = logutil.LogUtils.getLogFilePattern(typeName);
        int index = 0;
        for (File file : files) {
            Matcher matcher = pattern.matcher(file.getName());
            if (matcher.matches()) {
                int n = Integer.valueOf(matcher.group(4));
                if (index < n) {
                    index = n;
                }
            }
        }

        return index;
    }
}
