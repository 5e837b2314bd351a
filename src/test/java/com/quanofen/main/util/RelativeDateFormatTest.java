/*
 * Checks the relative time text for dates at set distances before now, and the plain yyyy-MM-dd
 * date for a date more than a month old.
 */
package com.quanofen.main.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RelativeDateFormatTest {

    private static final long MINUTE = 60000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Subtracts millis from the current clock. Each case keeps a margin inside its range: for
     * example, 59 min 59 s still reads as minutes as long as the call takes under one second.
     */
    private static String ago(long millis) {
        return RelativeDateFormat.format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void eachRangeHasItsOwnText() {
        assertEquals("刚刚", ago(30 * 1000L));
        assertEquals("5分钟前", ago(5 * MINUTE + 10 * 1000L));
        assertEquals("59分钟前", ago(59 * MINUTE + 59 * 1000L));
        assertEquals("1小时前", ago(HOUR + MINUTE));
        assertEquals("23小时前", ago(23 * HOUR + 30 * MINUTE));
        assertEquals("昨天", ago(DAY + HOUR));
        assertEquals("3天前", ago(3 * DAY + HOUR));
    }

    @Test
    public void olderThanAMonthShowsTheDate() {
        Date date = new Date(System.currentTimeMillis() - 40 * DAY);
        // The expected text is built with the same pattern and locale, so it matches whatever day
        // the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date), RelativeDateFormat.format(date));
    }
}
