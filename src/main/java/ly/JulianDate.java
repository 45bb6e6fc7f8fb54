/*
 * Turns the current instant from CoordTransform.currentMillis into a Modified Julian Date in UTC,
 * then into a GPS week number and the seconds into that week.
 */
package ly;

import java.util.Calendar;
import java.util.TimeZone;

public final class JulianDate {
    public static double[] toGpsTime(){
        // 以 GPS 起始日 (MJD 44244) 为基准计算周数与周内秒
        double jd = getJulianDate() - 44244.0;
        double week = Math.floor(jd / 7.0);
        // Example: an MJD of 44251.5 gives jd 7.5, week 1 and tow 0.5 × 86400 = 43200 seconds.
        double tow = (jd - 7.0 * week) * 86400.0;
        double[] result = new double[2];
        result[0] = week;
        result[1] = Math.round(tow);
        return result;
    }

    /**
     * 返回当前时间对应的修正儒略日 (MJD)
     */
    public static double getJulianDate(){
        long nowMillis = CoordTransform.currentMillis();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(nowMillis);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to get the range 1 to 12.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // The seconds of the day give the fractional part of the day, which stays below 1.
        double dayFraction = (second + min * 60 + hour * 3600) / 86400.0;

        // 1、2 月按上一年的 13、14 月计算
        int shiftedYear = year + 4800;
        int shiftedMonth = month;
        if (month <= 2) {
            shiftedMonth = month + 12;
            shiftedYear = year + 4799;
        }
        // For month 1, shiftedMonth is 13 and monthDays is floor(14 × 30.6) = 428.
        double monthDays = Math.floor((shiftedMonth + 1) * 30.6);
        double century = Math.floor(shiftedYear / 100);
        // 1582-10-15 起使用格里历修正
        double correction;
        if (year >= 1582 && (year != 1582 || month >= 10) && (year != 1582 || month != 10 || day >= 15)) {
            // Example: century 67 gives floor(16.75 − 67) = −51.
            correction = Math.floor(century / 4.0 - century);
        } else {
            correction = -38.0;
        }
        // Subtracting 2400000.5 turns a Julian Date into an MJD.
        return correction + Math.floor(shiftedYear * 365.25) + monthDays + day + dayFraction - 32167.5 - 2400000.5;
    }
}
