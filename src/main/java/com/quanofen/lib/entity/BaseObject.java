/*
 * Abstract Parcelable base that gives subclasses a stored JSON text and a last-update time held as
 * a long. Subclasses still implement describeContents, writeToParcel and any CREATOR themselves.
 */
package com.quanofen.lib.entity;

import android.os.Parcelable;

public abstract class BaseObject implements Parcelable {
    //数据信息
    private String JsonObject;
    //最后更新时间
    private long UpdateTime;

    public String getJsonObject() {
        return JsonObject;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setJsonObject(String jsonObject) {
        JsonObject = jsonObject;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }
}
