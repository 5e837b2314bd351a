/*
 * The base of every command result: it holds the ResultCode, which stays null until set.
 */
package com.quanofen.lib.result;

/**
 * 命令结果的基类
 */
public class GCResult {
    private ResultCode resultCode;

    public ResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }
}
