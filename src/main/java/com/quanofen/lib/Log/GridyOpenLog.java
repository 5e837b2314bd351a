package com.quanofen.lib.Log;

/**
 * 服务器为当前用户打开的日志记录开关
 */
public class GridyOpenLog {
    private static final GridyOpenLog instance = new GridyOpenLog();

    private volatile boolean openLog = false;

    public static GridyOpenLog getInstance() {
        return instance;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }
}
