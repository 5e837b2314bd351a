/*
 * Fetches the current user's new-friend list from the network and delivers it to the caller's
 * observer on the Android main thread. The constructor builds the request and a single-item
 * pipeline that runs NetWorkObservable then ParserMyNewFriend on a new thread, and wraps uiob in
 * ob. Execute subscribes ob; the isExecute flag, cleared by ob's terminal events and by Cancel,
 * stops a second Execute from subscribing while a run is active.
 */
package com.quanofen.lib.command.friend;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMyNewFriend;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityMyNewFriendEntity;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

public class GCMyFriendNewCommand extends GCCommand {
    private Subscription subscription;
    private Observer<ArrayList<ActivityMyNewFriendEntity>> uiob;
    private boolean isExecute = false;
    private Observer<ArrayList<ActivityMyNewFriendEntity>> ob;
    private Observable<ArrayList<ActivityMyNewFriendEntity>> observable;

    /**
     * 读取我的新的好友列表 (从网络)
     */
    public GCMyFriendNewCommand( Observer<ArrayList<ActivityMyNewFriendEntity>> uiob) {
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_friend_getmynewfriend));
        request.setToJsonType(new TypeToken<ResponseJson<ArrayList<ActivityMyNewFriendEntity>>>() {}.getType());
        dispatch();
        // The pipeline is only assembled here; the network map and the parser run when Execute
        // subscribes, and they run again on each later Execute.
        observable = Observable
                .just(request)
                .map(new NetWorkObservable())
                .map(new ParserMyNewFriend())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        ob=  new Observer<ArrayList<ActivityMyNewFriendEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCFriendNewCommand onCompleted");
                if(uiob != null) uiob.onCompleted();

            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob != null)uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<ActivityMyNewFriendEntity> o) {
                LogConfig.setLog("GCFriendNewCommand onNext");

                // The list is forwarded unchanged: a null result reaches uiob as null, and nothing
                // is stored in GCCoreManager.
                if(uiob != null)uiob.onNext(o);
            }
        };
    }

    @Override
    public void Cancel() {
        // Unsubscribing stops delivery, so uiob gets no terminal event for a cancelled run;
        // clearing the flag lets the next Execute subscribe again.
        if(subscription != null) subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        Boolean b = false;
        try
        {
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                // While a run is active, uiob only receives onCompleted and no new request is
                // made.
                if(uiob != null)uiob.onCompleted();
            }
            // Returns true whether a run starts or is skipped; it returns false only if subscribe
            // throws synchronously.
            b = true;
        }
        catch ( Exception e){}
        return b;
    }
}
