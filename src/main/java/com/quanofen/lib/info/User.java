/*
 * Holds one user's record as a JSON text payload with a signature string and an update time; the
 * class only stores and returns these values and does no parsing or checking of its own.
 */
package com.quanofen.lib.info;

public class User {

    /**
     * 用户ID
     */
    private long UserId;

    /**
     * 用户类信息
     */
    private String JsonObjectData;

    /**
     * 类信息签名
     */
    private String MD5;

    /**
     * 更新时间
     */
    private long UpdateTime;

    public long getUserId() {
        return UserId;
    }

    /**
     * 用户类信息
     *
     * @return
     */
    public String getJsonObjectData() {
        return JsonObjectData;
    }

    /**
     * 类信息签名
     *
     * @return
     */
    public String getMD5() {
        return MD5;
    }

    /**
     * 更新时间
     *
     * @return
     */
    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    /**
     * Accepts any value unchecked; the sibling classes in this package stamp their update times
     * from System.currentTimeMillis(), in milliseconds since the epoch.
     */
    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

}
