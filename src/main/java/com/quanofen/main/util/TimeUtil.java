/*
 * Formats millisecond timestamps with SimpleDateFormat and turns minute-of-day counts into HH:mm
 * text, including opening-hour ranges that run past midnight. formatHourTime underlies both range
 * methods. getMinute goes the other way, turning a timestamp into minutes since midnight.
 * Timestamp methods use the device's default time zone, and each call builds its own formatter.
 */
package com.quanofen.main.util;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.main.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil
{
	public static String format(String formartPattern,long date)
	{
		// A new formatter is built on each call, so no formatter instance is shared between calls.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formartPattern);
		return simpleDateFormat.format(new Date(date));
	}
	
	public static String formatHourTime(long time)
	{
		int hour;
		int minute;
		Calendar calendar = Calendar.getInstance();

		// time is minutes since midnight; 570 splits into hour 9 and minute 30.
		hour = (int) (time / 60);
		minute = (int) (time % 60);
		// Calendar is lenient by default, so an hour of 24 or more rolls into the next day: 1530
		// minutes gives hour 25 and prints as 01:30.
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);

        // Reads the fields back after normalisation, so the printed hour is always 0 to 23.
        StringBuffer sbd = new StringBuffer()
                .append(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE)));

        return sbd.toString();
	}

	/**
	 * 格式化开始结束时间的字符串 hh:mm~hh:mm
	 * @param start
	 * @param end
	 * @return
	 */
	public static String formatMinuteHHmm(long start, long end)
	{
		StringBuffer sbd = new StringBuffer();

		sbd.append(formatHourTime(start)).append("~").append(formatHourTime(end));

		return sbd.toString();
	}

	/**
	 * 格式化时间，正确显示隔天字符串
	 * @param start
	 * @param end
	 * @return
	 */
	public static String formatServiceMinuteHHmm(long start,long end)
	{
        StringBuffer sbd = new StringBuffer();

        // Equal ends, or a span of a full day or more, are treated as open all day, and the
        // resource text is returned without any times.
        if(start == end || Math.abs(start-end) >= 24*60 )//24小时营业
        {
            sbd.append(GridyApplication.getAppContext().getString(R.string.text_open_day));
            return sbd.toString();
        }

        // Only a same-day range with end below 1440 prints plainly. Otherwise the next-day label
        // goes before the end time, so start 1200 and end 120 give "20:00~" plus the label and
        // "02:00", and end 1560 also prints 02:00 after rollover.
        if(start <= end && end < 24*60)
        {
            sbd.append(formatHourTime(start)).append("~").append(formatHourTime(end));
        }
        else{
            //次日营业
            sbd.append(formatHourTime(start)).append("~").append(GridyApplication.getAppContext().getString(R.string.text_next_day)).append(formatHourTime(end));
        }

		return sbd.toString();
	}

    /**
     * 格式化成HH:mm
     * @param date
     * @return
     */
    public static String formatTimeHHmm(long date)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(date));
    }

    /**
     * 格式化成MM-dd HH:mm
     * @param date
     * @return
     */
	public static String formatTimeMMDDHHmm(long date)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
		return simpleDateFormat.format(new Date(date));
	}

    /**
     * 格式化成yyyy-MM-dd
     * @param date
     * @return
     */
	public static String formatYYYYMMDD(long date)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(new Date(date));
	}

    /**
     * 格式化成yyyy-MM-dd HH:mm:ss
     * @param date
     * @return
     */
	public static String formatYYYYMMDDHHmmSS(long date)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(new Date(date));
	}

    /**
     * 获取分钟数.(H*60 + mm)
     * @param date
     * @return
     */
	public static long getMinute(long date)
	{
		Calendar calendar = Calendar.getInstance();
		// Uses the default time zone, so the same timestamp can give different minutes on devices
		// set to different zones.
		calendar.setTime(new Date(date));
			
		long minute = calendar.get(Calendar.MINUTE);
		long hour = calendar.get(Calendar.HOUR_OF_DAY);
		
		// For example 14:05 local time gives 14*60+5 = 845.
		return hour*60+minute;
	}

    /**
     * 获取年份
     * @return
     */
	public static int getYYYY()
	{
		// The current year from the device clock in the default time zone.
		return Calendar.getInstance().get(Calendar.YEAR);
	}
}
