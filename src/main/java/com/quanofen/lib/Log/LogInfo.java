/*
 * Builds one user-behavior log record. Each constructor sets ts to the current time and then calls
 * initData, which copies the device, OS, version, user agent, partner, location and network fields
 * from the ParaAndroidConfig singleton. Those values are therefore fixed when the record is
 * created, not when it is sent. toString serializes the whole record to JSON with JsonHelper.
 */
package com.quanofen.lib.Log;

import com.quanofen.lib.entity.ParaAndroidConfig;

import unnamed.JsonHelper;

/**
 * 用户行为日志信息
 */
public class LogInfo {
    /** 设备ID */
    public  String deviceId;
    /** 设备OS */
    public  String os;

    public  String osVersion;

    /** 实例程序版本号 */
    public  String version;

    public  String userAgent;
    public  String partner;
    public  String subPartner;
    /**
     * Read through getLat/getLon at construction, so a later location change does not reach an
     * existing record.
     */
    public  double latitude;
    public  double longitude;
    public  String apn;

    /** 用户ID */
    public Long   userId;
    /** 操作位置 */
    public String loc;
    /** 操作数据 */
    public String data;
    /** 时间戳 */
    public long   ts;

    /**
     * Leaves userId, loc and data null until the setters fill them.
     */
    public LogInfo() {
        ts = System.currentTimeMillis();
        initData();
    };
    public LogInfo(Long userId, String loc, String data) {
        this.userId = userId;
        this.loc = loc;
        this.data = data;
        ts = System.currentTimeMillis();
        initData();
    }

    public LogInfo(String loc, String data) {
        this.loc = loc;
        this.data = data;
        ts = System.currentTimeMillis();
        initData();
    }

    /**
     * Reads the singleton once per field, with no null check on the instance. Every constructor
     * calls it after setting ts.
     */
    private void initData(){
        deviceId    = ParaAndroidConfig.getInstance().deviceId;
        os          = ParaAndroidConfig.getInstance().os;
        osVersion   = ParaAndroidConfig.getInstance().osVersion;
        version     = ParaAndroidConfig.getInstance().ver;
        userAgent   = ParaAndroidConfig.getInstance().userAgent;
        partner     = ParaAndroidConfig.getInstance().partner;
        subPartner  = ParaAndroidConfig.getInstance().sub;
        latitude    = ParaAndroidConfig.getInstance().getLat();
        longitude   = ParaAndroidConfig.getInstance().getLon();
        apn         = ParaAndroidConfig.getInstance().apn;
    }

    public String getData() {
        return data;
    }

    public String getLoc() {
        return loc;
    }

    public long getTs() {
        return ts;
    }

    public Long getUserId() {
        return userId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    /**
     * Replaces the creation time that the constructor stamped.
     */
    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Emits all public fields, including the device fields copied in initData, as JSON.
     */
    @Override
    public String toString() {
        final JsonHelper jsonHelper = new JsonHelper();
        return jsonHelper.toJson(this);
    }
}
