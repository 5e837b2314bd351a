/*
 * Deletes saved data through OperateDBDeleteAll on a background thread, empties the map it was
 * given, and reports the outcome to a caller's observer on the Android main thread. The class is
 * the map step of its own Observable, so when Execute subscribes, call runs on a new thread. The
 * inner observer relays each event to the caller and clears the running flag.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateDBDeleteAll;
import com.quanofen.lib.entity.ActivityMyFriendEntity;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GCClearSaveDBCommand extends GCCommand implements Func1<HashMap<Long,ActivityMyFriendEntity>, Boolean>
{
    private Observer<Boolean> ob;
    private Observer<Boolean> uiob;
    private Observable<Boolean> observable;
    private Subscription subscription;
    private boolean isExecute= false;

    public GCClearSaveDBCommand(Observer<Boolean> obDeal, HashMap<Long, ActivityMyFriendEntity> list)
    {
        // The chain is cold: call runs only when Execute subscribes, and runs again on the same
        // map for each later subscription.
        observable = Observable.just(list).map(this)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        this.uiob = obDeal;

        this.ob = new Observer<Boolean>()
        {

            @Override
            public void onCompleted()
            {
                isExecute = false;

                LogConfig.setLog("GCClearSaveDBCommand" + " onCompleted");

                if (uiob != null)
                {
                    uiob.onCompleted();
                }

            }

            @Override
            public void onError(Throwable throwable)
            {
                LogConfig.setLog(" onError " + throwable.getMessage());

                isExecute = false;

                if (uiob != null)
                {
                    uiob.onError(throwable);
                }
            }

            @Override
            public void onNext(Boolean s)
            {
                LogConfig.setLog("GCClearSaveDBCommand" + " onNext");

                if (uiob != null)
                {
                    uiob.onNext(s);
                }


            }
        };
    }


    @Override
    public void Cancel()
    {
        if (subscription != null)
        {
            subscription.unsubscribe();
        }

        isExecute = false;

    }

    @Override
    public Boolean Execute()
    {
        try
        {
            if (!isExecute)
            {
                isExecute = true;

                // Keeping the Subscription lets Cancel stop delivery from a run still in flight.
                subscription = observable.subscribe(ob);
            }
            else
            {
                // A repeated Execute during a run starts nothing and completes the caller's
                // observer at once, so the caller can see onCompleted twice.
                if (uiob != null)
                {
                    uiob.onCompleted();
                }
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public Boolean call(HashMap<Long, ActivityMyFriendEntity> longActivityMyFriendEntityHashMap)
    {
        // The map cleared here is the one given to the constructor, emptied on the background
        // thread. A null map throws at clear and reaches the caller as onError. Every path that
        // returns gives true.
        OperateDBDeleteAll db=new OperateDBDeleteAll();
        db.DeleteAll();
        longActivityMyFriendEntityHashMap.clear();
        return true;
    }
}
