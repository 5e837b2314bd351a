/*
 * Runs as a side-effect step after parsing. It writes the result's Initialize to the local
 * database and marks the result OK only when the update reports at least one affected row.
 * Otherwise it throws GCResultException(ERROR_DATA_SAVE), which ends the stream with onError.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateInitializeInfo;
import com.quanofen.lib.entity.Initialize;
import com.quanofen.lib.result.GCInitializeInfoResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 数据库操作类
 * 作用：保存数据到本地数据库
 */
public class SaveDBInitializeInfo implements Action1<GCInitializeInfoResult> {

    @Override
    public void call(GCInitializeInfoResult gcInitializeInfoResult) {
        try {
            OperateInitializeInfo operate = new OperateInitializeInfo();
            ArrayList<Initialize> list = new ArrayList<>();
            list.add(gcInitializeInfoResult.getInitialize());
            int i = operate.Update(list);
            // A return of 0 or less counts as a failed save. Database exceptions are mapped to the
            // same code by the catch below.
            if(i <= 0){
                throw new GCResultException(ResultCode.ERROR_DATA_SAVE);
            }else {
                gcInitializeInfoResult.setResultCode(ResultCode.OK);
            }
        } catch (Exception e) {
            throw new GCResultException(ResultCode.ERROR_DATA_SAVE);
        }
    }

}
