/*
 * Reads the current user's friend list of a given type from local storage via ReadDBEMMessage, off
 * the main thread. The list is delivered as one ArrayList on the main thread. Execute and Cancel
 * share the isExecute flag with the internal observer, so a second Execute does not start a
 * parallel read.
 */
package com.quanofen.lib.command.message;

import com.quanofen.lib.Observable.readdb.ReadDBEMMessage;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.message.FriendEntity;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GCGetFriendCommand extends GCCommand {

    private Subscription subscription;
    private boolean isExecute = false;
    private Observable<ArrayList<FriendEntity>> observable;
    private Observer<ArrayList<FriendEntity>> uiob;
    private Observer<ArrayList<FriendEntity>> ob;

    public GCGetFriendCommand(Observer<ArrayList<FriendEntity>> uiob, int type){
        // The user id is captured once, here. If it changes later, Execute still reads with the
        // old value.
        observable = Observable.combineLatest(Observable.just(ParaAndroidConfig.getUserId()), Observable.just(type), new ReadDBEMMessage())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob = uiob;
        // The internal observer relays the list unchanged. It resets isExecute before the caller
        // hears of completion or failure.
        ob = new Observer<ArrayList<FriendEntity>>() {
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
            public void onNext(ArrayList<FriendEntity> list) {
                LogConfig.setLog("GCDeleteFriendCommand onNext");
                if(uiob!=null)
                    uiob.onNext(list);
            }
        };
    }

    @Override
    public void Cancel() {
        if (subscription != null)
            subscription.unsubscribe();
        // Clearing the flag lets the next Execute subscribe anew instead of only reporting
        // completion.
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // Returns true both when a read starts and when the call is ignored. It returns false
            // only if subscribing itself throws.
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
