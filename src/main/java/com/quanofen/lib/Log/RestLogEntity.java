/*
 * Holds one REST error report: error code, message, posted body and URL, filled in by the network
 * observables' writeLog.
 */
package com.quanofen.lib.Log;

/**
 * rest接口返回错误码，日志实体类
 */
public class RestLogEntity {
    public int    errorCode;
    public String msg;
    public Object postData;
    public String url;
}
