/*
 * Parses and formats dates with one fixed pattern, keeping a separate SimpleDateFormat per thread
 * because a shared instance is not thread-safe.
 */
package app.util2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * {@link java.text.DateFormat} 专用格式化工具
 */
@SuppressWarnings("WeakerAccess")
public class DateFormatUtil {
    public static final String datePattern = "yyyy-MM-dd HH:mm:ss:SS";

    /**
     * 减少 {@link DateFormat} 创建
     */
    public static ThreadLocal<DateFormat> formatHolder = new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat initialValue() {
            // Locale.US keeps the output the same whatever the device locale.
            return new SimpleDateFormat(datePattern, Locale.US);
        }
    };


    public static Date parseDate(String dateStr) throws ParseException {
        // Throws ParseException when the text does not fit the pattern.
        return formatHolder.get().parse(dateStr);
    }


    public static String formatDate(Date date) {
        return formatHolder.get().format(date);
    }
}
