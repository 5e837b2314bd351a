package com.quanofen.lib.Log;

import android.content.Context;

import com.quanofen.lib.common.LogConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户行为统计与日志记录
 */
public class GridyEvent {

    public static void onEvent(Context context, GridyEventEnum type, String action, Object... data) {
        MobclickAgent.onEvent(context, type.name() + "_" + action);
    }

    public static void onResume(Context context, Class<?> page) {
        MobclickAgent.onPageStart(page.getName());
    }

    public static void onPause(Context context, Class<?> page) {
        MobclickAgent.onPageEnd(page.getName());
    }

    public static void onResumeFragment(Context context, Class<?> page) {
        MobclickAgent.onPageStart(page.getName());
    }

    public static void onPauseFragment(Context context, Class<?> page) {
        MobclickAgent.onPageEnd(page.getName());
    }

    /**
     * 接口返回错误码的日志，服务器打开日志开关时记录
     */
    public static void addRestLog(RestLogEntity entity) {
        if (GridyOpenLog.getInstance().isOpenLog()) {
            LogConfig.setLog("rest " + entity.url + " code:" + entity.errorCode + " msg:" + entity.msg + " post:" + entity.postData);
        }
    }

    /**
     * 程序异常的日志
     */
    public static void addAppLog(String msg) {
        if (GridyOpenLog.getInstance().isOpenLog()) {
            LogConfig.setLog("app " + msg);
        }
    }
}
