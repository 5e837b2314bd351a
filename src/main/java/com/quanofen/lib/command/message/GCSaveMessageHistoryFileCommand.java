/*
 * Stores a file URL for the conversation between two users through SaveDBMessageHistoryFile, on a
 * new thread. Only completion or failure is reported back to the caller, on the main thread.
 * Execute allows one run at a time, Cancel unsubscribes, and both terminal events re-enable
 * Execute.
 */
package com.quanofen.lib.command.message;

import com.quanofen.lib.Observable.savedb.SaveDBMessageHistoryFile;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加消息记录图片Command
 */
public class GCSaveMessageHistoryFileCommand extends GCCommand{

    private Observable<Boolean> observable;
    private Subscription subscription;
    private Observer<Boolean> ob;
    /**
     * Receives only terminal events. The Integer type parameter is never used for an onNext call
     * in this class.
     */
    private Observer<Integer> uiob;
    private boolean isExecute = false;

    @Override
    public void Cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try
        {
            // A repeated call during an active save completes uiob immediately instead of saving
            // twice. Returning false needs a synchronous exception from subscribe or from that
            // call.
            if (!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else if (uiob != null)
            {
                uiob.onCompleted();
            }
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }

    /*前端UI线程执行,服务器返回执行ui队列线程*/
    public GCSaveMessageHistoryFileCommand(Observer<Integer> uiob, String url, long userId1, long userId2)
    {
        // With three single-value sources, the combiner runs once per subscription with the url
        // and both user ids.
        observable = Observable.combineLatest(
                Observable.just(url)
                ,Observable.just(userId1)
                ,Observable.just(userId2)
                ,new SaveDBMessageHistoryFile()
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                // Reset before forwarding completion, so uiob may safely trigger Execute again.
                isExecute = false;
                LogConfig.setLog("GCSaveMessageHistoryFileCommand onCompleted");
                if (uiob != null) {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if (uiob != null) {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(Boolean o) {
                // The Boolean result is logged and discarded, so callers cannot see it.
                LogConfig.setLog("GCSaveMessageHistoryFileCommand onNext");
            }
        };
    }

}
