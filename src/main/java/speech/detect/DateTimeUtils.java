/*
 * Formats and parses dates with one fixed pattern, keeping one SimpleDateFormat per thread because
 * that class cannot be shared across threads.
 */
package speech.detect;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {
    /**
     * Underscore-separated date, a dash, then 24-hour time, in the default time zone and locale.
     */
    public static final String dateTimePattern = "yyyy_MM_dd-HH:mm:ss";

    public static ThreadLocal<DateFormat> dateFormat = new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat initialValue() {
            return new SimpleDateFormat(dateTimePattern);
        }
    };


    public static Date parse(String dateString) throws ParseException {
        return dateFormat.get().parse(dateString);
    }

    public static String format2(Date date) {
        return dateFormat.get().format(date);
    }
}
