/*
 * Runs a query supplied by the caller against the initialize table. It wraps the first returned
 * row in a result marked OK, or returns a result marked ERROR_CODE.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateInitializeInfo;
import com.quanofen.lib.entity.Initialize;
import com.quanofen.lib.result.GCInitializeInfoResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Func1;

public class ReadDBInitializeInfo implements Func1<String,GCInitializeInfoResult> {
    @Override
    public GCInitializeInfoResult call(String query) {
        LogConfig.setLog(query);

        GCInitializeInfoResult result=new GCInitializeInfoResult();

        try {
            OperateInitializeInfo db = new OperateInitializeInfo();
            ArrayList list = db.SelectQuery(query);
            // An empty list makes get(0) throw, so a query with no rows yields ERROR_CODE, just
            // like a failed query.
            result.setInitialize((Initialize) list.get(0));
            result.setResultCode(ResultCode.OK);
        }catch (Exception ex){
            result.setResultCode(ResultCode.ERROR_CODE);
        }
        return result;
    }
}
