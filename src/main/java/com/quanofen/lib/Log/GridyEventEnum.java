package com.quanofen.lib.Log;

/**
 * 统计事件的分类
 */
public enum GridyEventEnum {
    LogIn,
    Nearby,
    Find,
    My
}
