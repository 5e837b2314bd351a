/*
 * Saves the dispatcher info carried by a result and, when the database update reports at least one
 * changed row, marks the shared dispatcher singleton as set and stores the info in it on the
 * Android main thread. Success sets the result code to OK; a zero-row update or any exception
 * becomes a GCResultException with the data-save error code.
 */
package com.quanofen.lib.Observable.savedb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateDispatcherInfo;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.entity.DispatcherInfo;
import com.quanofen.lib.result.GCDispatcherInfoResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class SaveDBDispatccherInfo implements Action1<GCDispatcherInfoResult> {
    @Override
    public void call(final GCDispatcherInfoResult result) {
        try {
            OperateDispatcherInfo operate = new OperateDispatcherInfo();
            ArrayList<DispatcherInfo> lsInfo = new ArrayList<>();
            lsInfo.add(result.getDispatcherInfo());
            if (operate.Update(lsInfo) > 0) {
                // The singleton is updated only on the main thread. If already on the main looper
                // this happens inline; otherwise it is posted through a main-thread worker, so the
                // result code below may be set before that posted task runs.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    LogConfig.setLog("myLooper setDispatcher ");
                    DispatcherUtil.getInstance().setDispatcher(true);
                    DispatcherUtil.getInstance().setDispatcherInfo(result.getDispatcherInfo());
                }else{
                    final Scheduler.Worker inner = AndroidSchedulers.mainThread().createWorker();
                    inner.schedule(new Action0() {
                        @Override
                        public void call() {
                            LogConfig.setLog("not myLooper setDispatcher ");
                            DispatcherUtil.getInstance().setDispatcher(true);
                            DispatcherUtil.getInstance().setDispatcherInfo(result.getDispatcherInfo());
                            // The worker is created for this single task, so it is unsubscribed
                            // once the task has run.
                            inner.unsubscribe();
                        }
                    });
                }

                result.setResultCode(ResultCode.OK);
                LogConfig.setLog("Save is ok");
            } else {
                // This throw is caught by the handler below, which rethrows the same error code.
                throw new GCResultException(ResultCode.ERROR_DATA_SAVE);
            }
        } catch (Exception e) {
            throw new GCResultException(ResultCode.ERROR_DATA_SAVE);
        }

    }
}
