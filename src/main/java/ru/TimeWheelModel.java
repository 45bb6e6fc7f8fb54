/*
 * Models a date, hour and minute picker whose earliest selectable moment is the current time plus
 * minuteOffset, rounded up to roundStep and pushed into the daily window from minHour:minMinute to
 * the day end. computeStartTimeMillis feeds getMinTimeMillis, which uses getMinCalendar and
 * getDayEnd to bound it. isOutOfRange, findTodayIndex and the date list builders all start from
 * that minimum, so every call recomputes it from the clock. The public fields and setters are
 * shared configuration and should be set before lists are built or ranges checked.
 */
package ru;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.didi.sdk.base.privatelib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ou.AppConfig;

/**
 * 滚轮数据模型。
 * 功能概述:
 * 维护可选日期 / 小时 / 分钟数据。
 * 支持最小可选时刻计算、跨天推进、越界校验。
 * 提供文案格式化工具方法。
 * 注意:
 * 本类为 @Deprecated，不建议新代码继续依赖。
 */
@Deprecated
public class TimeWheelModel {

    /**
     * MINUTE_STEP is the spacing of buildMinuteList and is separate from roundStep, so changing
     * roundStep moves the first minute but not the spacing.
     */
    public static final int DEFAULT_MIN_HOUR = 0;
    public static final int DEFAULT_HOUR_LIMIT = 24;
    public static final int DEFAULT_MIN_MINUTE = 0;
    public static final int MINUTES_PER_HOUR = 60;
    public static final int DEFAULT_MINUTE_OFFSET = 0;
    public static final int HOURS_PER_DAY = 24;
    public static final int MINUTE_STEP = 10;

    /**
     * 分钟取整步长
     */
    public int roundStep = 10;
    /**
     * Supplies month and weekday names for generated date labels.
     */
    public Locale locale;

    /**
     * 小时数量
     */
    public int hourCount = 24;
    /**
     * 分钟数量
     */
    public int minuteCount = 60;
    /**
     * 可选日期天数
     */
    public int visibleCount = 3;
    /**
     * 最小可选小时
     */
    public int minHour = 0;
    /**
     * 最小可选分钟
     */
    public int minMinute = 0;
    /**
     * 结束分钟（与 hourLimit 一起决定当天的结束时刻）
     */
    public int selectedIndex = 0;
    /**
     * 允许选择的最大小时（不含）
     */
    public int hourLimit = 24;
    /**
     * 最小可选时刻基于当前时间的偏移分钟
     */
    public int minuteOffset;

    /**
     * When true, isOutOfRange accepts a timestamp of 0 without further checks.
     */
    public boolean disablePast;

    /**
     * The locale is read once here, and later provider changes are not seen unless the field is
     * reassigned.
     */
    public TimeWheelModel() {
        locale = AppConfig.getInstance().getLocaleProvider().getLocale();
    }

    /**
     * 构建“日期 + 周几/今天”展示文案
     */
    @SuppressLint("StringFormatMatches")
    public static String formatDateLabel(Resources resources, Calendar calendar, Locale locale, boolean useCnFormat) {
        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The short weekday form is chosen only when locale is the very Locale.US instance,
        // because == compares references. Any other locale gets the long form.
        String week = calendar.getDisplayName(
                Calendar.DAY_OF_WEEK,
                (locale == Locale.US) ? Calendar.SHORT : Calendar.LONG,
                locale);
        String todayLabel = resources.getString(R.string.today);
        // The format resource receives the month, the day, and either the today label or the
        // weekday. The result is then passed through String.format again with no arguments.
        return String.format(locale, resources.getString(R.string.time_picker_date_format, month, Integer.valueOf(day), useCnFormat ? todayLabel : week));
    }

    /**
     * 构建日期滚轮显示列表
     */
    public List<String> buildDisplayItems(Resources resources, String[] rawDates, boolean appendSelected) {
        ArrayList<String> result = new ArrayList<>();
        int todayIndex = findTodayIndex();
        if (appendSelected) {
            result.add(rawDates[0]);
        }
        // Entries of rawDates are copied only when the earliest day sits at positions 1 to 3. For
        // example, todayIndex 2 without appendSelected copies from rawDates[1]. With
        // appendSelected, rawDates[0] is added first and copying starts at todayIndex.
        if (todayIndex < 4) {
            int start = appendSelected ? todayIndex : todayIndex - 1;
            for (int i = start; i < rawDates.length; i++) {
                result.add(rawDates[i]);
            }
        }
        if (todayIndex == -1) {
            return null;
        }
        // Generated labels are appended after any copied entries.
        fillItems(resources, result, todayIndex);
        return result;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    /**
     * 是否越过范围
     */
    public boolean isOutOfRange(long timestamp) {
        if (disablePast && timestamp == 0) {
            return false;
        }
        long minTimeMillis = getMinTimeMillis();
        Calendar input = Calendar.getInstance();
        input.setTimeInMillis(timestamp);
        if (timestamp < minTimeMillis) {
            return true;
        }
        Calendar maxTime = Calendar.getInstance();
        maxTime.setTimeInMillis(minTimeMillis);
        // The last allowed day is visibleCount - 1 days after the minimum's day. With visibleCount
        // 3 and a Monday minimum, anything after Wednesday's day end is rejected.
        if (visibleCount > 1) {
            maxTime.add(Calendar.DAY_OF_MONTH, visibleCount - 1);
        }
        if (timestamp > getDayEnd(maxTime.getTimeInMillis()).getTimeInMillis()) {
            return true;
        }
        // The timestamp must also fall inside its own day's window, from minHour:minMinute up to
        // that day's end.
        Calendar minCalendar = getMinCalendar(timestamp);
        if (input.after(getDayEnd(timestamp))) {
            return true;
        }
        return input.before(minCalendar);
    }

    /**
     * 查找今天在可见数组中的索引偏移
     */
    public int findTodayIndex() {
        Calendar targetDay = Calendar.getInstance();
        targetDay.setTimeInMillis(getMinTimeMillis());
        Calendar current = Calendar.getInstance();
        // Returns 1 when the minimum falls today and 2 when it falls tomorrow. Only DAY_OF_MONTH
        // is compared, and the search stops after 100 days with -1.
        int index = 1;
        for (int i = 0; i < 100; i++) {
            if (current.get(Calendar.DAY_OF_MONTH) == targetDay.get(Calendar.DAY_OF_MONTH)) {
                return index;
            }
            index++;
            current.add(Calendar.DAY_OF_MONTH, 1);
        }
        return -1;
    }

    /**
     * 填充日期项
     */
    public final void fillItems(Resources resources, ArrayList<String> items, int todayIndex) {
        int fillCount;
        int todayOffset;
        // Below 4, labels start three days after today and visibleCount - (4 - todayIndex) are
        // made, so visibleCount 5 with todayIndex 2 gives 3 labels. Otherwise visibleCount labels
        // start on the minimum's day, todayIndex - 1 days ahead.
        if (todayIndex < 4) {
            fillCount = visibleCount - (4 - todayIndex);
            todayOffset = 3;
        } else {
            fillCount = visibleCount;
            todayOffset = todayIndex - 1;
        }

        Calendar cursor = Calendar.getInstance();
        cursor.add(Calendar.DATE, todayOffset);
        for (int i = 0; i < fillCount; i++) {
            items.add(formatDateLabel(resources, cursor, locale, false));
            cursor.add(Calendar.DATE, 1);
        }
        // A negative count trims that many entries from the end. For example, visibleCount 1 with
        // todayIndex 1 gives -2, so two entries are removed, and trimming stops once the list is
        // empty.
        if (fillCount < 0) {
            int remain = fillCount * -1;
            for (int i = 0; i < remain; i++) {
                int lastIndex = items.size() - 1;
                if (lastIndex >= 0) {
                    items.remove(lastIndex);
                }
            }
        }
    }


    public void setMinuteOffset(int minuteOffset) {
        this.minuteOffset = minuteOffset;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * 向上取整到最近的分钟步长
     */
    public final int roundUpMinute(int minute) {
        // Minute 23 with step 10 gives mod 3 and aligned 2, bumped to 3, so the result is 30.
        // Multiples such as 40 are returned unchanged.
        int mod = minute % roundStep;
        int aligned = (minute / roundStep);
        if (mod != 0) {
            aligned++;
        }
        return aligned * roundStep;
    }

    public void setHourLimit(int hourLimit) {
        this.hourLimit = hourLimit;
    }

    /**
     * 获取最小可选Calendar
     */
    public final Calendar getMinCalendar(long baseTime) {
        // Keeps the date and seconds of baseTime and replaces only the hour and minute.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(baseTime);
        minCalendar.set(Calendar.HOUR_OF_DAY, minHour);
        minCalendar.set(Calendar.MINUTE, minMinute);
        return minCalendar;
    }

    public void setMinHour(int minHour) {
        this.minHour = minHour;
    }

    /**
     * 获取最小可选时间戳
     */
    public long getMinTimeMillis() {
        long baseTime = computeStartTimeMillis();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(baseTime);
        Calendar dayStart = getMinCalendar(baseTime);
        Calendar dayEnd = getDayEnd(baseTime);
        // Take minHour 8, hourLimit 22 and selectedIndex 0. A base of 22:10 becomes 08:00 the next
        // day, 06:20 becomes 08:00, and 12:30 is returned as is.
        if (current.compareTo(dayEnd) >= 0) {
            current.add(Calendar.DAY_OF_MONTH, 1);
            current.set(Calendar.HOUR_OF_DAY, minHour);
            current.set(Calendar.MINUTE, minMinute);
            return current.getTimeInMillis();
        } else if (current.compareTo(dayStart) < 0) {
            current.set(Calendar.HOUR_OF_DAY, minHour);
            current.set(Calendar.MINUTE, minMinute);
        } else {
            return baseTime;
        }
        return current.getTimeInMillis();
    }

    /**
     * 获取当天结束Calendar
     */
    public final Calendar getDayEnd(long baseTime) {
        Calendar dayEnd = Calendar.getInstance();
        dayEnd.setTimeInMillis(baseTime);
        // A limit equal to hourCount means the day runs to midnight, so the end is the next 00:00.
        // Otherwise selectedIndex serves as the minute, so hourLimit 22 with selectedIndex 30 ends
        // at 22:30 that day.
        if (hourLimit == hourCount) {
            dayEnd.add(Calendar.DAY_OF_MONTH, 1);
            dayEnd.set(Calendar.HOUR_OF_DAY, 0);
            dayEnd.set(Calendar.MINUTE, 0);
        } else {
            dayEnd.set(Calendar.HOUR_OF_DAY, hourLimit);
            dayEnd.set(Calendar.MINUTE, selectedIndex);
        }
        return dayEnd;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getMinHour() {
        return minHour;
    }

    public int getMinMinute() {
        return minMinute;
    }


    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public int getMinuteOffset() {
        return minuteOffset;
    }

    /**
     * 计算基础最小时间戳（当前时间+偏移+10分钟步长进位）
     */
    public final long computeStartTimeMillis() {
        long baseTime = System.currentTimeMillis() + minuteOffset * 60 * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseTime);
        // Seconds and milliseconds are cleared so the rounded minimum lands exactly on a step.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        int minute = calendar.get(Calendar.MINUTE);
        int limit = roundUpMinute(minute);
        // Rounding can reach minuteCount. For example, 14:53 rounds to 60, which becomes 15:00 and
        // lets Calendar roll the hour or day.
        if (limit == minuteCount) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            calendar.set(Calendar.MINUTE, limit);
        }
        return calendar.getTimeInMillis();
    }

    public void setMinMinute(int minMinute) {
        this.minMinute = minMinute;
    }

    /**
     * 构建小时列表
     */
    public List<String> buildHourList(int minHour) {
        ArrayList<String> result = new ArrayList<>();
        // The list starts at the larger of the configured and given minimum. With minHour 8,
        // argument 10 and hourLimit 22, it yields "10" through "21".
        int adjusted = Math.max(this.minHour, minHour);
        int limit = (hourLimit == hourCount) ? hourCount : hourLimit;
        for (int i = adjusted; i < limit; i++) {
            result.add(String.valueOf(i));
        }
        return result;
    }

    /**
     * 构建分钟列表
     */
    public List<String> buildMinuteList(int minMinute) {
        ArrayList<String> result = new ArrayList<>();
        // The first value is rounded up by roundStep, so minMinute 23 yields "30", "40", "50".
        // Only 0 is zero-padded, as "00".
        for (int i = roundUpMinute(minMinute); i < minuteCount; i = i + MINUTE_STEP) {
            result.add(i == 0 ? "00" : String.valueOf(i));
        }
        return result;
    }

    public int getHourLimit() {
        return hourLimit;
    }

    public void setDisablePast(boolean disablePast) {
        this.disablePast = disablePast;
    }
}
