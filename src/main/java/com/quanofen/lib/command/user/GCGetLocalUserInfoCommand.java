/*
 * Runs the ReadDBMyLocalUserInfo source as a command and relays each ArrayList<UserInfo> it emits,
 * along with completion or error, to the observer given at construction. Execute subscribes the
 * internal relay observer. That observer clears isExecute on completion or error so the command
 * can run again, and Cancel unsubscribes and clears it too.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.readdb.ReadDBMyLocalUserInfo;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.UserInfo;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class GCGetLocalUserInfoCommand extends GCCommand {
    /**
     * True from Execute's subscribe until the relay sees onCompleted or onError, or until Cancel;
     * while it is set, Execute does not subscribe again.
     */
    private boolean isExecute = false;
    private Subscription subscription;

    private Observer<ArrayList<UserInfo>> ob = new Observer<ArrayList<UserInfo>>() {
        @Override
        public void onCompleted() {
            isExecute = false;
            LogConfig.setLog("GCGetLocalUserInfoCommand onCompleted");
            if(uiob != null)
                uiob.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            LogConfig.setLog(" onError " + e.getMessage());
            isExecute = false;
            if(uiob != null)
                uiob.onError(e);
        }

        @Override
        public void onNext(ArrayList<UserInfo> list) {
            LogConfig.setLog("GCGetLocalUserInfoCommand onNext");
            if(uiob != null)
                uiob.onNext(list);
        }
    };
    private Observable<ArrayList<UserInfo>> observable;
    private Observer<ArrayList<UserInfo>> uiob;

    public GCGetLocalUserInfoCommand(Observer<ArrayList<UserInfo>> observer) {
        observable = Observable.create(new ReadDBMyLocalUserInfo());
        this.uiob = observer;
    }

    @Override
    public void Cancel() {
        if(subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if(!isExecute)
            {
                isExecute = true;
                subscription = observable
                        .subscribe(ob);
            } else {
                // A second Execute during a run only signals completion, so that caller sees
                // onCompleted without new data.
                if(uiob != null)
                    uiob.onCompleted();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
