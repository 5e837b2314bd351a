/*
 * Loads group conversations of a given type for the current user from local storage through
 * ReadDBEMGroupMessage, passing lastId along. The read runs on a new thread and the list is
 * delivered on the main thread. The internal observer, Execute and Cancel keep one subscription
 * per run through isExecute.
 */
package com.quanofen.lib.command.message;

import com.quanofen.lib.Observable.readdb.ReadDBEMGroupMessage;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.message.GroupEntity;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GCGetGroupCommand extends GCCommand {

    private Subscription subscription;
    private boolean isExecute = false;
    private Observable<ArrayList<GroupEntity>> observable;
    private Observer<ArrayList<GroupEntity>> uiob;
    private Observer<ArrayList<GroupEntity>> ob;

    public GCGetGroupCommand(Observer<ArrayList<GroupEntity>> uiob, int type,long lastId){
        // combineLatest hands the values to ReadDBEMGroupMessage in the order of its sources: user
        // id, type, lastId. Reordering the sources changes which parameter each value reaches.
        observable = Observable.combineLatest(Observable.just(ParaAndroidConfig.getUserId()), Observable.just(type),Observable.just(lastId), new ReadDBEMGroupMessage())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob = uiob;
        ob = new Observer<ArrayList<GroupEntity>>() {
            @Override
            public void onCompleted() {
                // The flag is cleared before the caller is told, so the caller may call Execute
                // again from inside onCompleted and get a fresh read.
                isExecute = false;
                LogConfig.setLog("GCGetGroupCommand onCompleted");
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
            public void onNext(ArrayList<GroupEntity> list) {
                LogConfig.setLog("GCGetGroupCommand onNext");
                if(uiob!=null)
                    uiob.onNext(list);
            }
        };
    }

    @Override
    public void Cancel() {
        if (subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if (!isExecute) {
                isExecute = true;
                // subscribe returns at once and the read happens on the new thread. A later
                // failure therefore arrives through onError, not through the catch below.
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
