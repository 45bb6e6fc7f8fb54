// Stand-in for the logging SDK's file utilities: line times, file dates and the "type-process-date-index.log" file names.
package logutil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public final class LogUtils {

    private LogUtils() {
    }

    public static String formatLogTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date == null ? new Date() : date);
    }

    public static String formatFileDate(Calendar calendar) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    /** Groups: 1 type, 2 process, 3 date, 4 index. */
    public static Pattern getLogFilePattern(String typeName) {
        return Pattern.compile("^(" + Pattern.quote(typeName) + ")-(.+)-(\\d{8})-(\\d+)\\.log$");
    }

    /** The directory's log files of that type, process and date; none when the directory can't be read. */
    public static File[] listLogFiles(File dir, String typeName, String processName, String date) {
        final String prefix = typeName + "-" + processName + "-" + date + "-";
        File[] files = dir == null ? null
                : dir.listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(".log"));
        return files == null ? new File[0] : files;
    }
}
