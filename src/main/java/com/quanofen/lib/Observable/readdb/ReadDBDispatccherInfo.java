/*
 * Runs a caller-supplied SQL statement through OperateDispatcherInfo and wraps the first returned
 * row in a result marked OK. Any failure is swallowed and still yields a result object.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateDispatcherInfo;
import com.quanofen.lib.entity.DispatcherInfo;
import com.quanofen.lib.result.GCDispatcherInfoResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Read DB dispatcherInfo
 * 从本地数据库读取配送信息
 */
public class ReadDBDispatccherInfo implements Func1<String,GCDispatcherInfoResult> {

    @Override
    public GCDispatcherInfoResult call(String sql) {
        // The full statement is logged before it runs.
        LogConfig.setLog(sql);
        GCDispatcherInfoResult dispatcherInfoResult = new GCDispatcherInfoResult();
        try{
            OperateDispatcherInfo operate = new OperateDispatcherInfo();
            ArrayList<DispatcherInfo> infos = operate.SelectQuery(sql);
            // A null or empty result makes this line throw, so the OK code below is skipped. The
            // caller then gets a result with no dispatcher info and whatever result code the
            // constructor sets.
            dispatcherInfoResult.setDispatcherInfo(infos.get(0));
            dispatcherInfoResult.setResultCode(ResultCode.OK);
            LogConfig.setLog("read is ok");
        }catch(Exception e){

        }
        return dispatcherInfoResult;
    }
}
