/*
 * Deletes locally stored group messages. The message type, the current user id from
 * ParaAndroidConfig, the group id and the gridy id are combined into one call of
 * DeleteDBEMGroupMessage. That call runs on a new thread and reports a Boolean on the main thread.
 * Execute starts one run at a time through the internal observer, which relays events to the
 * caller's observer, and Cancel stops the run so a new one can start.
 */
package com.quanofen.lib.command.message;

import com.quanofen.lib.Observable.savedb.DeleteDBEMGroupMessage;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParaAndroidConfig;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeleteGroupCommand extends GCCommand{
    private Subscription subscription;
    private boolean isExecute = false;
    private Observable<Boolean> observable;
    private Observer<Boolean> uiob;
    private Observer<Boolean> ob;

    public DeleteGroupCommand(Observer<Boolean> uiob, int type,long groupId,long gridyId){
        // Every source is a single-value just, so combineLatest invokes the delete function
        // exactly once per subscription. The user id is read now, at construction, not when
        // Execute runs.
        observable = Observable.combineLatest(Observable.just(type),
                Observable.just(ParaAndroidConfig.getUserId()),
                Observable.just(groupId),
                Observable.just(gridyId),
                new DeleteDBEMGroupMessage()
        ).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread());
        this.uiob = uiob;
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("DeleteGroupCommand onCompleted");
                if(uiob!=null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob!=null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(Boolean flag) {
                LogConfig.setLog("DeleteGroupCommand onNext");
                if(uiob!=null)
                    uiob.onNext(flag);
            }
        };
    }
    @Override
    public void Cancel() {
        if (subscription != null)
            subscription.unsubscribe();
        // The flag is reset here because, after unsubscribe, the internal observer gets neither
        // onCompleted nor onError, so nothing else would clear it.
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                if (uiob != null)
                    uiob.onCompleted();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
