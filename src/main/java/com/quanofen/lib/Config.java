package com.quanofen.lib;

import android.os.Environment;

import com.quanofen.main.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 全局配置
 */
public class Config {
    /**
     * 文件保存路径
     */
    public static final String FILE_SAVE_DIR= Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"Gridy"+"/";

    /**
     * 获取保存文件宝盖路径
     * @param startTime
     * @return
     */
    public static String getActivitySaveReportXLSFileName(long startTime)
    {
        // The startTime argument is not used; the name is stamped with the current time, and the
        // pattern "SS" is milliseconds, not seconds.
        StringBuffer file=new StringBuffer();
        file.append(Config.FILE_SAVE_DIR)
            .append("活动报名信息表")
            .append(TimeUtil.format("yyyyMMddHHmmSS", System.currentTimeMillis()))
            .append(".xls");
        return file.toString();
    }

    /**
     * 获取保存文件宝盖路径
     * @param startTime
     * @param endTime
     * @return
     */
    public static String getSaveReportCSVFileName(long startTime,long endTime)
    {
        // Calendar months count from zero, hence MONTH + 1; a start of 1 March 2024 gives
        // "2024-03-01" in the name.
        Calendar start_calendar = Calendar.getInstance();
        start_calendar.setTime(new Date(startTime));
        Calendar end_calendar = Calendar.getInstance();
        end_calendar.setTime(new Date(endTime));
        StringBuffer file=new StringBuffer();
        // Both dates use the device's default time zone, so the same millis can give different
        // names on other devices.
        file.append(Config.FILE_SAVE_DIR)
                .append("报表")
                .append(String.format("%d-%02d-%02d", start_calendar.get(Calendar.YEAR), start_calendar.get(Calendar.MONTH) + 1, start_calendar.get(Calendar.DAY_OF_MONTH)))
                .append("~")
                .append(String.format("%d-%02d-%02d", end_calendar.get(Calendar.YEAR), end_calendar.get(Calendar.MONTH) + 1, end_calendar.get(Calendar.DAY_OF_MONTH)))
                .append(".csv");
        return file.toString();
    }

    /**
     * 转换文件路径
     * @param path
     * @return
     */
    public static String  toSaveReportCSVFileName(String path)
    {
        // A null path is treated as empty and comes back as "".
        if(path == null)path="";
        // This strips the external storage root, so a path under FILE_SAVE_DIR becomes "Gridy/…".
        return path.replace(Environment.getExternalStorageDirectory().getAbsolutePath()+"/", "");
    }

}
