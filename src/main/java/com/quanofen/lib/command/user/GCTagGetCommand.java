/*
 * Reads tag data for a list of friend entities from the local database and hands the resulting map
 * of lists to the caller's observer. ReadDBMyTag combines the list with the current user id to
 * produce that map. The read runs on a new thread, with delivery on the main thread. Execute
 * starts one run at a time, guarded by isExecute, and Cancel unsubscribes and clears the guard.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.readdb.ReadDBMyTag;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.ParaAndroidConfig;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GCTagGetCommand extends GCCommand {

    /**
     * Command Observer
     */
    private Observable<HashMap<String, ArrayList<ActivityMyFriendEntity>>> observable;

    /**
     * Subscription
     */
    private Subscription subscription;

    /**
     * UILayer Observer
     */
    private Observer<HashMap<String, ArrayList<ActivityMyFriendEntity>>> uiob;

    /**
     * Command Layer Observer
     */
    private Observer<HashMap<String, ArrayList<ActivityMyFriendEntity>>> ob;

    /**
     * record execute state
     */
    private boolean isExecute = false;

    public GCTagGetCommand(Observer<HashMap<String, ArrayList<ActivityMyFriendEntity>>> _ob,ArrayList<ActivityMyFriendEntity> list) {
         // Both sources emit exactly one value, so combineLatest calls ReadDBMyTag once with the
         // list and the user id; the user id is read here at construction, not when Execute runs.
         observable = Observable.combineLatest(
                Observable.just(list),
                Observable.just(ParaAndroidConfig.getUserId()),
                new ReadDBMyTag()
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        uiob = _ob;

        ob = new Observer<HashMap<String, ArrayList<ActivityMyFriendEntity>>>() {
            @Override
            public void onCompleted() {
                // Clearing the flag on completion or error lets the same command be executed
                // again.
                isExecute = false;
                LogConfig.setLog("GCTagGetCommand onCompleted");
                if (uiob != null)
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
            public void onNext(HashMap<String, ArrayList<ActivityMyFriendEntity>> o) {
                LogConfig.setLog("GCTagGetCommand onNext");
                if(uiob != null)
                    uiob.onNext(o);
            }
        };


    }

    @Override
    public void Cancel() {

        // After unsubscribing, no more events reach the caller for this run, and clearing the flag
        // lets a later Execute start afresh.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        boolean res = true;
        try
        {
            // While a read is running, a repeat call only sends onCompleted to the caller and
            // returns true without starting another read.
            if (!isExecute ) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else {
                if(uiob != null)
                    uiob.onCompleted();
            }
        }
        catch (Exception e)
        {
            // Reached only if subscribe itself throws; failures in the database step arrive
            // through ob.onError.
            res = false;
        }
        return res;
    }

}
