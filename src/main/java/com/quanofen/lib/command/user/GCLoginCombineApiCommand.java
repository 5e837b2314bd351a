/*
 * Refreshes several of the signed-in user's lists with one combined request. The constructor
 * builds a chain that asks call() for a map of request bodies read from the local database, merges
 * them into one request through CombineApiCommand, posts it, and parses the reply into a map keyed
 * by each list's API path. When that chain finishes, the inner observer starts one command per
 * list and gives each its part of the reply: blacklist and friends always, entered groups and
 * activities only when isLogin is true. Nothing starts until Execute is called, and errors at any
 * stage go to the login observer held by GCCoreManager.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserCombineApi;
import com.quanofen.lib.Observable.readdb.ReadDBActivityListMd5;
import com.quanofen.lib.Observable.readdb.ReadDBGroupListMd5;
import com.quanofen.lib.Observable.readdb.ReadDBMyBlacklistMd5;
import com.quanofen.lib.Observable.readdb.ReadDBMyFriend;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CombineApiCommand;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.activity.GCAcitvityListGetCommand;
import com.quanofen.lib.command.friend.GCMyFriendCommand;
import com.quanofen.lib.command.group.GCGroupListGetCommand;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIUserBlacklistEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

/**
 * Implements Func2 so the command itself can be the combiner that turns the user id and login flag
 * into the body map.
 */
public class GCLoginCombineApiCommand extends GCCommand implements Func2<Long,Boolean,HashMap<String,Object>> {
    /**
     * Set by the latest Execute and unsubscribed by Cancel; null until Execute runs.
     */
    private Subscription subscription;
    private Observable<HashMap<String,String>> observable;
    private Observer<HashMap<String,String>> ob;


    public GCLoginCombineApiCommand(Long userId,final Boolean isLogin) {
        // Its onCompleted, not onNext, starts the follow-up commands; isLogin must be final
        // because this anonymous class reads it.
        ob = new Observer<HashMap<String,String>>(){

            // Holds the last parsed reply and stays null when the chain finishes without emitting,
            // for example when the filter drops a request with no body.
            private HashMap<String,String> stringStringHashMap;

            @Override
            public void onCompleted() {
                // An empty map keeps the get calls below from failing; each follow-up command then
                // receives null as its body.
                if(stringStringHashMap == null)
                {
                    stringStringHashMap = new HashMap<>();
                }
                // Each follow-up command reads its value under the same API path string that
                // call() used as the key for its request body.
                GCGetBlackListCommand p = new GCGetBlackListCommand(new Observer<ArrayList<UIUserBlacklistEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Reports completion to GCCoreManager with index 2 and true; the friend,
                        // group and activity observers do the same with 0, 3 and 4.
                        GCCoreManager.getInstance().setLongUpdate(2,true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The login observer may be unset, and the error is then dropped.
                        if(null!= GCCoreManager.getInstance().getLoginObserver())
                        {
                            GCCoreManager.getInstance().getLoginObserver().onError(e);
                        }
                    }

                    @Override
                    public void onNext(ArrayList<UIUserBlacklistEntity> uiUserBlacklistEntities) {
                    }
                },stringStringHashMap.get(GridyApplication.getAppContext().getString(R.string.api_url_friend_getblacklist)));
                p.Execute();
                GCMyFriendCommand gcMyFriendCommand = new GCMyFriendCommand(new Observer<ArrayList<ActivityMyFriendEntity>>() {
                    @Override
                    public void onCompleted() {
                        GCCoreManager.getInstance().setLongUpdate(0,true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(null!= GCCoreManager.getInstance().getLoginObserver())
                        {
                            GCCoreManager.getInstance().getLoginObserver().onError(e);
                        }
                    }

                    @Override
                    public void onNext(ArrayList<ActivityMyFriendEntity> activityMyFriendEntities) {

                    }
                },stringStringHashMap.get(GridyApplication.getAppContext().getString(R.string.api_url_friend_getmyfriendlist)));
                gcMyFriendCommand.Execute();

                // Matches call(), which adds the group and activity keys only when isLogin is
                // true.
                if(isLogin)
                {
                    GCGroupListGetCommand gcGroupListGetCommand = new GCGroupListGetCommand(new Observer<ArrayList<ActivityGroupEntity>>() {
                        @Override
                        public void onCompleted() {
                            GCCoreManager.getInstance().setLongUpdate(3,true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(null!= GCCoreManager.getInstance().getLoginObserver())
                            {
                                GCCoreManager.getInstance().getLoginObserver().onError(e);
                            }
                        }

                        @Override
                        public void onNext(ArrayList<ActivityGroupEntity> activityGroupEntities) {

                        }
                    },stringStringHashMap.get(GridyApplication.getAppContext().getString(R.string.api_url_group_getmyentrygrouplist)));
                    gcGroupListGetCommand.Execute();

                    GCAcitvityListGetCommand acitvityListGetCommand = new GCAcitvityListGetCommand(new Observer<ArrayList<UIActivityEntity>>() {
                        @Override
                        public void onCompleted() {
                            GCCoreManager.getInstance().setLongUpdate(4,true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(null!= GCCoreManager.getInstance().getLoginObserver())
                            {
                                GCCoreManager.getInstance().getLoginObserver().onError(e);
                            }
                        }

                        @Override
                        public void onNext(ArrayList<UIActivityEntity> uiActivityEntities) {

                        }
                    },stringStringHashMap.get(GridyApplication.getAppContext().getString(R.string.api_url_activity_getmyentryactivitylist)));
                    acitvityListGetCommand.Execute();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure of the combined request takes the same route as failures of the
                // follow-up commands.
                if(null!= GCCoreManager.getInstance().getLoginObserver())
                {
                    GCCoreManager.getInstance().getLoginObserver().onError(e);
                }
            }

            @Override
            public void onNext(HashMap<String,String> stringStringHashMap) {
               // Only the most recent map is kept; the follow-up commands read it once completion
               // arrives.
               this.stringStringHashMap = stringStringHashMap;
            }
        };

        // Base request for the combined endpoint; CombineApiCommand fills in its body from the map
        // that call() returns.
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_combineApi));
        request.setToJsonType(new TypeToken<ResponseJson<HashMap<String,String>>>(){}.getType());

        dispatch();

        // Both sources emit once, so the combiner runs once per subscription, on the thread chosen
        // by subscribeOn below rather than the caller's.
        Observable<HashMap<String,Object>> obRequest = Observable.combineLatest(Observable.just(userId),Observable.just(isLogin),this);

        // The filter drops a request with no body, so no network call is made and the observer
        // goes straight to onCompleted with an empty map. Network and parsing run on a new thread,
        // and observer callbacks, including the starts of the follow-up commands, run on the
        // Android main thread.
        observable = Observable.combineLatest(Observable.just(request),obRequest,new CombineApiCommand())
                .filter( new Func1<RestRequest,Boolean>() {
                    @Override
                    public Boolean call(RestRequest restRequest) {
                        return restRequest.getBodyParam() != null;
                    }
                })
                .map(new NetWorkObservable())
                .map(new ParserCombineApi())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel() {
        // Calling Cancel before Execute does nothing.
        if(subscription != null)
        {
            subscription.unsubscribe();
        }
    }

    @Override
    public Boolean Execute() {
        Boolean b;
        try{
            // Each call subscribes again and overwrites the stored subscription, so Cancel stops
            // only the most recent run.
            subscription = observable.subscribe(ob);
            b = true;
        }catch (Exception e)
        {
            // Returns false only when subscribe throws at once; later failures arrive through
            // onError.
            b = false;
        }
        return b;
    }

    @Override
    public HashMap<String, Object> call(Long userId,Boolean isLogin) {
        // Starts the database reads with an empty request; the request each step returns is passed
        // into the next combiner.
        RestRequest r = new RestRequest();
        HashMap<String,Object> map = new HashMap<>();

        // toBlocking().single() waits for each single result, so the reads run one after another
        // on the subscribing thread.
        RestRequest r1 = Observable.combineLatest(Observable.just(r),Observable.just(userId),Observable.just(null),new ReadDBMyBlacklistMd5()).toBlocking().single();
        // A missing body is stored as an empty string, so the key is still present in the map.
        map.put(GridyApplication.getAppContext().getString(R.string.api_url_friend_getblacklist),r1.getBodyParam() != null? r1.getBodyParam():"");

        RestRequest r2 = Observable.combineLatest(Observable.just(null),Observable.just(r1),Observable.just(userId),new ReadDBMyFriend()).toBlocking().single();
        map.put(GridyApplication.getAppContext().getString(R.string.api_url_friend_getmyfriendlist),r2.getBodyParam() != null? r2.getBodyParam():"");

        // Without isLogin the map holds only the blacklist and friend keys.
        if(isLogin)
        {
            RestRequest r3 = Observable.combineLatest(Observable.just(r2),Observable.just(userId),Observable.just(null),Observable.just(false),new ReadDBGroupListMd5()).toBlocking().single();
            map.put(GridyApplication.getAppContext().getString(R.string.api_url_group_getmyentrygrouplist),r3.getBodyParam() != null? r3.getBodyParam():"");

            RestRequest r4 = Observable.combineLatest(Observable.just(r3),Observable.just(userId),Observable.just(null),Observable.just(false),new ReadDBActivityListMd5()).toBlocking().single();
            map.put(GridyApplication.getAppContext().getString(R.string.api_url_activity_getmyentryactivitylist),r4.getBodyParam() != null? r4.getBodyParam():"");
        }

        return map;
    }
}
