/*
 * Turns a Date into a short relative Chinese label based on its distance from the current clock,
 * and falls back to a yyyy-MM-dd date after 30 days.
 */
package com.quanofen.main.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相对时间: 刚刚, N分钟前, N小时前, 昨天, N天前, 更早的显示日期.
 */
public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;

    public static String format(Date date) {
        // A date in the future gives a negative delta and falls into the first branch.
        long delta = System.currentTimeMillis() - date.getTime();
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < ONE_HOUR) {
            // Integer division truncates; for example, 150000 ms is 2 minutes, and 5400000 ms
            // becomes "1小时前" in the next branch.
            return delta / ONE_MINUTE + "分钟前";
        }
        if (delta < ONE_DAY) {
            return delta / ONE_HOUR + "小时前";
        }
        // Any age from 24 up to 48 hours is "昨天", whatever the calendar day.
        if (delta < 2L * ONE_DAY) {
            return "昨天";
        }
        if (delta < 30L * ONE_DAY) {
            return delta / ONE_DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
