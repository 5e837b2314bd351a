/*
 * Saves a map of tag names to friend entity lists for the current user through SaveDBMyTag and
 * reports one Boolean to the caller's observer. The save runs on a new thread, with the result
 * delivered on the main thread. isExecute allows one run at a time; it is set by Execute and
 * cleared by completion, error or Cancel.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.savedb.SaveDBMyTag;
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

public class GCTagSaveCommand extends GCCommand {

    /**
     * Command Observer
     */
    private Observable<Boolean> observable;

    /**
     * Subscription
     */
    private Subscription subscription;

    /**
     * UILayer Observer
     */
    private Observer<Boolean> uiob;

    /**
     * Command Layer Observer
     */
    private Observer<Boolean> ob;

    /**
     * record execute state
     */
    private boolean isExecute = false;

    public GCTagSaveCommand(Observer<Boolean> _ob, HashMap<String, ArrayList<ActivityMyFriendEntity>> map) {
         // Each source emits once, so SaveDBMyTag runs once with the map and the user id; the user
         // id is captured at construction, not at Execute.
         observable = Observable.combineLatest(
                Observable.just(map),
                Observable.just(ParaAndroidConfig.getUserId()),
                new SaveDBMyTag()
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        uiob = _ob;

        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                // Resetting the flag on terminal events allows the same command to save again
                // later.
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
            public void onNext(Boolean o) {
                LogConfig.setLog("GCTagGetCommand onNext");
                if(uiob != null)
                    uiob.onNext(o);
            }
        };






    }

    @Override
    public void Cancel() {

        // Unsubscribing stops further events for this run, and the cleared flag lets Execute
        // subscribe again.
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
            // A call made during a running save only reports onCompleted to the caller and returns
            // true, without starting a second save.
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
            // Only a synchronous failure of subscribe gives false; errors in the save step go to
            // ob.onError.
            res = false;
        }
        return res;
    }

}
