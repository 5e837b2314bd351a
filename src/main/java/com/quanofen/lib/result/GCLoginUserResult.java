/*
 * A login command result holding the user id and an int status, both 0 until set.
 */
package com.quanofen.lib.result;

/**
 * 登录结果：用户ID与状态
 */
public class GCLoginUserResult extends GCResult {
    private long userId;
    private int status;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
