/*
 * Deletes the stored chat messages with one friend. The type, the current user id and the friend
 * id are combined into a single call of DeleteDBEMMessage on a new thread, and its Boolean result
 * comes back on the main thread. The internal observer clears isExecute when the run ends and
 * forwards each event to the caller's observer.
 */
package com.quanofen.lib.command.message;

import com.quanofen.lib.Observable.savedb.DeleteDBEMMessage;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParaAndroidConfig;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GCDeleteFriendCommand extends GCCommand{

    private Subscription subscription;
    private boolean isExecute = false;
    private Observable<Boolean> observable;
    private Observer<Boolean> uiob;
    private Observer<Boolean> ob;

    public GCDeleteFriendCommand(Observer<Boolean> uiob, int type, long friendId){
        // combineLatest over three just sources emits once, so each Execute triggers one delete.
        // Because the chain is cold, a later Execute repeats the delete with the same arguments.
        observable = Observable.combineLatest(Observable.just(type), Observable.just(ParaAndroidConfig.getUserId()),Observable.just(friendId),new DeleteDBEMMessage())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob = uiob;
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCDeleteFriendCommand onCompleted");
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
                LogConfig.setLog("GCDeleteFriendCommand onNext");
                if(uiob!=null)
                    uiob.onNext(flag);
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
                subscription = observable.subscribe(ob);
            } else {
                // Calling Execute again before the run finishes does not delete twice; the caller
                // just receives onCompleted at once.
                if (uiob != null)
                    uiob.onCompleted();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
