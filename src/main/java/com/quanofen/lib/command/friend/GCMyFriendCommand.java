/*
 * Builds an RxJava pipeline that yields the current user's friend list as ActivityMyFriendEntity
 * items, in one of three ways: network, a given JSON string, or the local database. Each
 * constructor sets uiob, creates the inner observer ob and stores the pipeline in observable.
 * Nothing runs until Execute subscribes ob. Work runs on a new thread and results arrive on the
 * Android main thread, where ob stores the list in GCCoreManager and forwards it to uiob. The
 * isExecute flag, shared by ob, Execute and Cancel, stops a second Execute from subscribing while
 * a run is active.
 */
package com.quanofen.lib.command.friend;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMyFriend;
import com.quanofen.lib.Observable.parser.ParserMyFriendJson;
import com.quanofen.lib.Observable.readdb.ReadDBMyFriend;
import com.quanofen.lib.Observable.savedb.SaveDBMyFriend;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateAssociatedUser;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.JsonEntityMyFriend;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.info.AssociatedUser;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

public class GCMyFriendCommand extends GCCommand {
    private Subscription subscription;
    private Observer<ArrayList<ActivityMyFriendEntity>> uiob;
    /**
     * Set by Execute before subscribing; cleared by ob's onCompleted or onError and by Cancel.
     * While it is true, Execute does not start another run.
     */
    private boolean isExecute = false;
    /**
     * Internal observer that is actually subscribed; it wraps uiob so the list is stored before
     * uiob sees it and the flag is cleared when a run ends.
     */
    private Observer<ArrayList<ActivityMyFriendEntity>> ob;
    private Observable<ArrayList<ActivityMyFriendEntity>> observable;

    /**
     * 读取我的好友列表 (从网络)
     */
    public GCMyFriendCommand( Observer<ArrayList<ActivityMyFriendEntity>> uiob) {
        this.uiob = uiob;
        // Created before the pipeline because the network path passes ob itself as a value into
        // the first combineLatest; built afterwards, that value would be null.
        ob=  new Observer<ArrayList<ActivityMyFriendEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCMyFriendCommand onCompleted");
                if(uiob != null) uiob.onCompleted();

            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob != null)uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<ActivityMyFriendEntity> o) {
                LogConfig.setLog("GCMyFriendCommand onNext");
                // A null list becomes an empty one, so GCCoreManager and uiob never receive null
                // from this observer.
                if(o == null)
                {
                    o = new ArrayList<ActivityMyFriendEntity>();
                }
                // The list goes into the GCCoreManager singleton before it is forwarded, so uiob's
                // onNext can already read it from there.
                GCCoreManager.getInstance().setListMyFriendEntity(o);
                if(uiob != null)uiob.onNext(o);
            }
        };
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_friend_getmyfriendlist));
        // An anonymous subclass is used so the generic argument ResponseJson<JsonEntityMyFriend>
        // survives erasure in its class signature.
        request.setToJsonType(new TypeToken<ResponseJson<JsonEntityMyFriend>>() {}.getType());

        dispatch();
        // Every source is a single-item just, so each combineLatest fires exactly once. The inner
        // one combines ob, the request and the user id through ReadDBMyFriend, and the result
        // passes through the network and parser maps. The outer one then hands the parsed value,
        // the user id and false to SaveDBMyFriend.
        observable = Observable.combineLatest(
                Observable.combineLatest(Observable.just(ob),
                        Observable.just(request),
                        Observable.just(ParaAndroidConfig.getUserId()),
                        new ReadDBMyFriend()
                ).map(new NetWorkObservable())
                        .map(new ParserMyFriend()),
                Observable.just(ParaAndroidConfig.getUserId()),
                Observable.just(false),
                new SaveDBMyFriend())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        Boolean b = false;
                        try
                        {
                            // The cast checks only that the value is an ArrayList; any other type
                            // throws ClassCastException, which is swallowed so b stays false. A
                            // dropped value means ob gets onCompleted with no onNext.
                            b = (ArrayList<ActivityMyFriendEntity>)o != null;
                        }
                        catch (Exception e) {}
                        return b;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 读取我的好友列表 (解析给定的 JSON)
     */
    public GCMyFriendCommand( Observer<ArrayList<ActivityMyFriendEntity>> uiob ,String json) {
        this.uiob = uiob;
        ob=  new Observer<ArrayList<ActivityMyFriendEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCMyFriendCommand onCompleted");
                if(uiob != null) uiob.onCompleted();

            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob != null)uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<ActivityMyFriendEntity> o) {
                LogConfig.setLog("GCMyFriendCommand onNext");
                if(o == null)
                {
                    o = new ArrayList<ActivityMyFriendEntity>();
                }
                GCCoreManager.getInstance().setListMyFriendEntity(o);
                if(uiob != null)uiob.onNext(o);
            }
        };
        // Uses the same save and filter stages as the network path, but the list comes from
        // parsing json with ParserMyFriendJson and SaveDBMyFriend receives true instead of false.
        // No request is built and dispatch is not called.
        observable =   Observable.combineLatest(
                Observable
                        .just(json)
                        .map(new ParserMyFriendJson()),
                Observable.just(ParaAndroidConfig.getUserId()),
                Observable.just(true),
                new SaveDBMyFriend())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        Boolean b = false;
                        try
                        {
                            b = (ArrayList<ActivityMyFriendEntity>)o != null;
                        }
                        catch (Exception e) {}
                        return b;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 读取我的好友列表 (fromNetwork 为 true 时从网络, 否则从本地库)
     */
    public GCMyFriendCommand( Observer<ArrayList<ActivityMyFriendEntity>> uiob ,boolean fromNetwork) {
        this.uiob = uiob;
        ob=  new Observer<ArrayList<ActivityMyFriendEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCMyFriendCommand onCompleted");
                if(uiob != null) uiob.onCompleted();

            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob != null)uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<ActivityMyFriendEntity> o) {
                LogConfig.setLog("GCMyFriendCommand onNext");
                if(o == null)
                {
                    o = new ArrayList<ActivityMyFriendEntity>();
                }
                GCCoreManager.getInstance().setListMyFriendEntity(o);
                if(uiob != null)uiob.onNext(o);
            }
        };
        if(fromNetwork) {
            RestRequest request = new RestRequest();
            request.setRestRequestType(RestRequestType.URL);
            request.setMethodType(RestMethodEnum.POST_DATA);
            request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_friend_getmyfriendlist));
            request.setToJsonType(new TypeToken<ResponseJson<JsonEntityMyFriend>>() {
            }.getType());

            // Called only on the network branch; the local-database branch below skips it.
            dispatch();
            observable = Observable.combineLatest(
                    Observable.combineLatest(Observable.just(ob),
                            Observable.just(request),
                            Observable.just(ParaAndroidConfig.getUserId()),
                            new ReadDBMyFriend()
                    ).map(new NetWorkObservable())
                            .map(new ParserMyFriend()),
                    Observable.just(ParaAndroidConfig.getUserId()),
                    Observable.just(false),
                    new SaveDBMyFriend())
                    .filter(new Func1<Object, Boolean>() {
                        @Override
                        public Boolean call(Object o) {
                            Boolean b = false;
                            try
                            {
                                b = (ArrayList<ActivityMyFriendEntity>)o != null;
                            }
                            catch (Exception e) {}
                            return b;
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        else
        {
        // On subscription it queries the associated-user table for the current user, converts the
        // rows and emits them once. No save or filter stage follows, so any null result reaches
        // ob, which turns it into an empty list.
        observable = Observable.create(new Observable.OnSubscribe<ArrayList<ActivityMyFriendEntity>>() {
            @Override
            public void call(Subscriber<? super ArrayList<ActivityMyFriendEntity>> subscriber) {
                OperateAssociatedUser dbctrl = new OperateAssociatedUser();
                // Rows are ordered by UpdateTime descending, so the most recently updated friend
                // comes first in the emitted list.
                subscriber.onNext(AssociatedUser.ListAssociatedUserToActivityMyFriendEntity(dbctrl.SelectQuery("Select * from " + dbctrl.TABLE +" where UserId=" + ParaAndroidConfig.getUserId() + " order by UpdateTime desc")));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
     }
    }

    @Override
    public void Cancel() {
        // After unsubscribing, ob receives nothing, so uiob gets neither onCompleted nor onError
        // for a cancelled run. The flag is cleared here so the next Execute subscribes again.
        if(subscription != null) subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        Boolean b = false;
        try
        {
            // A second Execute during an active run does not resubscribe. It only signals
            // onCompleted to uiob, which looks the same as a finished run that delivered no list.
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                if(uiob != null)uiob.onCompleted();
            }
            // Returns true both when a run starts and when it is skipped. It returns false only if
            // subscribe throws synchronously, and then isExecute stays true until Cancel.
            b = true;
        }
        catch ( Exception e){}
        return b;
    }
}
