/*
 * Loads the user's blacklist, either from a JSON string given by the caller or from the server,
 * and saves it through SaveDBMyBlacklist. It then publishes the list to a caller's observer and,
 * as a map keyed by user id, to the GCCoreManager singleton. Both constructors build the same
 * inner observer, which keeps the last emitted list and rebuilds the shared black map from it on
 * completion. Work runs on a new thread and callbacks on the main thread. Execute starts at most
 * one run at a time, and Cancel unsubscribes and resets the flag.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserBlackGet;
import com.quanofen.lib.Observable.parser.ParserBlackGetJson;
import com.quanofen.lib.Observable.readdb.ReadDBMyBlacklistMd5;
import com.quanofen.lib.Observable.savedb.SaveDBMyBlacklist;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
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
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

public class GCGetBlackListCommand  extends GCCommand {

    private Subscription subscription;
    private boolean isExecute= false;
    private Observer<ArrayList<UIUserBlacklistEntity>> ob;
    private Observer<ArrayList<UIUserBlacklistEntity>> uiob;
    private Observable<ArrayList<UIUserBlacklistEntity>> observable;

    public GCGetBlackListCommand(Observer<ArrayList<UIUserBlacklistEntity>> _ob,String json) {
        this.uiob=_ob;
        this.ob=new Observer<ArrayList<UIUserBlacklistEntity>>() {
            // This holds the list from the last onNext so that onCompleted can build the map. It
            // stays null if the filter drops the value, which leads to an empty map.
            private ArrayList<UIUserBlacklistEntity> list;
            @Override
            public void onCompleted()
            {
                isExecute = false;

                LogConfig.setLog("GCBlackCommand"+" onCompleted");

                // A fresh map replaces the previous black map completely, so users missing from
                // this result leave the blacklist. With duplicate user ids the later entry wins:
                // entries for ids 7, 9, 7 give a map with two keys, holding the second 7.
                HashMap<Long,UIUserBlacklistEntity> map=new HashMap<Long, UIUserBlacklistEntity>();
                if(list!=null && list.size()>0)
                {
                    for(UIUserBlacklistEntity e:list )
                    {
                        map.put(e.getUserId(),e);
                    }

                }
                // This runs before the caller's onCompleted, so the caller already sees the
                // updated map there.
                GCCoreManager.getInstance().setBlackMap(map);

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
            public void onNext(ArrayList<UIUserBlacklistEntity> b)
            {
                LogConfig.setLog("GCBlackCommand"+" onNext");
                // A null list becomes an empty one, so the caller never receives null here.
                list=b;
                if(list==null)
                {
                    list=new ArrayList<UIUserBlacklistEntity>();
                }
                if (uiob != null)
                {
                    uiob.onNext(list);
                }
            }
        };
        // Each just emits exactly one value, so combineLatest fires once. SaveDBMyBlacklist
        // receives the list parsed by ParserBlackGetJson, the user id and true; the network
        // constructor passes false in the same slot. The user id is read when the command is
        // constructed, not when it executes.
        observable=Observable.combineLatest(Observable.just(json).map(new ParserBlackGetJson()), Observable.just(ParaAndroidConfig.getUserId()),Observable.just(true),new SaveDBMyBlacklist())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object arrayList) {
                        Boolean _b = false;
                        try
                        {
                            // Only non-null ArrayList instances pass. Null yields false, and any
                            // other type throws ClassCastException in the cast, which is caught
                            // and also yields false. When a value is dropped, the caller sees
                            // onCompleted without onNext.
                            if(((ArrayList<UIUserBlacklistEntity>)arrayList)!=null)
                            {
                                _b =true;
                            }
                            else
                            {
                                _b =false;
                            }
                        }
                        catch (Exception e)
                        {
                            _b =false;
                        }
                        return _b;
                    }
                })
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())

        ;
    }
    /**
     * Fetches the blacklist from the server instead of parsing a given string; the observer and
     * filter match the other constructor.
     */
    public GCGetBlackListCommand(Observer<ArrayList<UIUserBlacklistEntity>> _ob)
    {
        this.uiob=_ob;
        this.ob=new Observer<ArrayList<UIUserBlacklistEntity>>() {
            private ArrayList<UIUserBlacklistEntity> list;
            @Override
            public void onCompleted()
            {
                isExecute = false;

                LogConfig.setLog("GCBlackCommand"+" onCompleted");

                HashMap<Long,UIUserBlacklistEntity> map=new HashMap<Long, UIUserBlacklistEntity>();
                if(list!=null && list.size()>0)
                {
                    for(UIUserBlacklistEntity e:list )
                    {
                        map.put(e.getUserId(),e);
                    }

                }
                GCCoreManager.getInstance().setBlackMap(map);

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
            public void onNext(ArrayList<UIUserBlacklistEntity> b)
            {
                LogConfig.setLog("GCBlackCommand"+" onNext");
                list=b;
                if(list==null)
                {
                    list=new ArrayList<UIUserBlacklistEntity>();
                }
                if (uiob != null)
                {
                    uiob.onNext(list);
                }
            }
        };
        RestRequest request=new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_friend_getblacklist));
        request.setToJsonType(new TypeToken<ResponseJson<ArrayList<UIUserBlacklistEntity>>>(){}.getType());
        dispatch();

        // The inner combineLatest feeds the request, the user id and this command's own observer
        // into ReadDBMyBlacklistMd5. Its result then goes through NetWorkObservable and
        // ParserBlackGet. The outer combineLatest pairs the parsed list with the user id and false
        // for SaveDBMyBlacklist.
        observable=Observable.combineLatest(Observable.combineLatest(Observable.just(request),Observable.just(ParaAndroidConfig.getUserId()),Observable.just(ob),new ReadDBMyBlacklistMd5())
                .map(new NetWorkObservable<ArrayList<UIUserBlacklistEntity>>())
                .map(new ParserBlackGet()),
                Observable.just(ParaAndroidConfig.getUserId()),Observable.just(false),new SaveDBMyBlacklist())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object arrayList) {
                        Boolean _b = false;
                        try
                        {
                            if(((ArrayList<UIUserBlacklistEntity>)arrayList)!=null)
                            {
                                _b =true;
                            }
                            else
                            {
                                _b =false;
                            }
                        }
                        catch (Exception e)
                        {
                            _b =false;
                        }
                        return _b;
                    }
                })
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())

        ;

    }


    @Override
    public void Cancel() {
        if (subscription != null)
        {
            subscription.unsubscribe();
        }

        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try
        {
            if (!isExecute)
            {
                isExecute = true;

                // Each subscription reruns the whole chain, including the save step.
                subscription = observable.subscribe(ob);
            } else
            {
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
}
