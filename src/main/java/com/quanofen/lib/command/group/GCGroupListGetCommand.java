/*
 * Loads the current user's group list from a source chosen by constructor: the local database
 * through ReadDBGroupList, a JSON string parsed by ParserGroupGetListJson and saved through
 * SaveDBGroupList, or a POST request checked by the ReadDBGroupListMd5 combiner, fetched, parsed
 * by ParserGroupGetList and saved. Whatever the source, the internal observer keeps the last
 * emitted list and, on completion, hands it to GCCoreManager.setGroupList and registers a logo
 * entry for each group. Execute subscribes only while isExecute is false, and Cancel unsubscribes
 * and clears that flag.
 */
package com.quanofen.lib.command.group;

import com.google.gson.reflect.TypeToken;
import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGroupGetList;
import com.quanofen.lib.Observable.parser.ParserGroupGetListJson;
import com.quanofen.lib.Observable.readdb.ReadDBGroupList;
import com.quanofen.lib.Observable.readdb.ReadDBGroupListMd5;
import com.quanofen.lib.Observable.savedb.SaveDBGroupList;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.JsonEntityGetCreateMyGroupList;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取我的群组
 */
public class GCGroupListGetCommand extends GCCommand {
    /**
     * Cleared by the internal observer on completion or error and by Cancel; onNext does not clear
     * it.
     */
    private boolean isExecute = false;

    private Subscription subscription;

    private Observable<ArrayList<ActivityGroupEntity>> observable;

    /**
     * uiob stays null for the local-database constructor, so that path only updates GCCoreManager
     * and the logo entries.
     */
    private Observer<ArrayList<ActivityGroupEntity>> ob,uiob;


    /**
     * String resource id for the network constructor's request URL.
     */
    public static final Integer URL = R.string.api_url_group_getmyentrygrouplist;

    /**
     * 本地数据库
     */
    public GCGroupListGetCommand(boolean flag){

        // With no caller observer, this observer only publishes the list when it completes; errors
        // are logged and go no further.
        ob = new Observer<ArrayList<ActivityGroupEntity>>() {
            // Holds the latest onNext value; if the chain completes without emitting, onCompleted
            // passes null to setGroupList and initGroup skips it.
            private ArrayList<ActivityGroupEntity> list;
            @Override
            public void onCompleted() {
                isExecute = false;
                // Published only on completion, so a load that ends in onError leaves
                // GCCoreManager's list as it was.
                GCCoreManager.getInstance().setGroupList(list);
                initGroup(list);
                LogConfig.setLog("GCGroupListGetCommand onCompleted");

            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;

            }

            @Override
            public void onNext(ArrayList<ActivityGroupEntity> value) {
                list=value;
                LogConfig.setLog("GCGroupListGetCommand onNext");


            }
        };

        // No schedulers are set, so the database read runs on the thread that calls Execute and
        // the callbacks fire before subscribe returns; no null filter is applied on this path.
        observable  = Observable.just(ParaAndroidConfig.getUserId())
                .map(new ReadDBGroupList());

    }

    /**
     * Json 数据
     */
    public GCGroupListGetCommand(Observer<ArrayList<ActivityGroupEntity>> uiob, String json) {
        this.uiob = uiob;
        ob = new Observer<ArrayList<ActivityGroupEntity>>() {
            private ArrayList<ActivityGroupEntity> list;
            @Override
            public void onCompleted() {
                isExecute = false;
                // The JSON and network paths publish on the main thread, since their chains
                // observe there.
                GCCoreManager.getInstance().setGroupList(list);
                initGroup(list);
                LogConfig.setLog("GCGroupListGetCommand onCompleted");
                if(GCGroupListGetCommand.this.uiob != null)
                    GCGroupListGetCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(GCGroupListGetCommand.this.uiob != null)
                    GCGroupListGetCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<ActivityGroupEntity> value) {
                list=value;
                LogConfig.setLog("GCGroupListGetCommand onNext");
                if(GCGroupListGetCommand.this.uiob != null)
                    GCGroupListGetCommand.this.uiob.onNext(value);

            }
        };

        // Parsing and saving run on a new thread; this path passes true as the third
        // SaveDBGroupList argument where the network path passes false, and only non-null
        // ArrayList results pass the filter.
        observable = Observable.combineLatest(Observable.just(json)
                .map(new ParserGroupGetListJson()),
                Observable.just(ParaAndroidConfig.getUserId()),Observable.just(true),new SaveDBGroupList())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        try {
                            return  ((ArrayList) o != null);
                        }catch (Exception e){
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 网络数据
     */
    public GCGroupListGetCommand(Observer<ArrayList<ActivityGroupEntity>> uiob) {
        this.uiob = uiob;
        ob = new Observer<ArrayList<ActivityGroupEntity>>() {
            private ArrayList<ActivityGroupEntity> list;
            @Override
            public void onCompleted() {
                isExecute = false;
                GCCoreManager.getInstance().setGroupList(list);
                initGroup(list);
                LogConfig.setLog("GCGroupListGetCommand onCompleted");
                if(GCGroupListGetCommand.this.uiob != null)
                    GCGroupListGetCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(GCGroupListGetCommand.this.uiob != null)
                    GCGroupListGetCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<ActivityGroupEntity> value) {
                list=value;
                LogConfig.setLog("GCGroupListGetCommand onNext");
                if(GCGroupListGetCommand.this.uiob != null)
                    GCGroupListGetCommand.this.uiob.onNext(value);

            }
        };
        RestRequest restRequest = new RestRequest();
        restRequest.setRestRequestType(RestRequestType.URL);
        restRequest.setMethodType(RestMethodEnum.POST_DATA);
        // Resolves the URL constant above through the application context.
        restRequest.setResourceUrl(GridyApplication.getAppContext().getString(URL));
        restRequest.setToJsonType(new TypeToken<ResponseJson<ArrayList<JsonEntityGetCreateMyGroupList>>>() {}.getType());
        dispatch();

        // The inner combiner receives the request, user id, internal observer and true once; its
        // result is fetched and parsed, then combined with the user id and false for
        // SaveDBGroupList.
        observable  = Observable.combineLatest(Observable.combineLatest(
                Observable.just(restRequest),
                Observable.just(ParaAndroidConfig.getUserId()),
                Observable.just(ob),
                Observable.just(true),
                new ReadDBGroupListMd5())
                .map(new NetWorkObservable<ArrayList<JsonEntityGetCreateMyGroupList>>())
                .map(new ParserGroupGetList()),
                Observable.just(ParaAndroidConfig.getUserId()),
                Observable.just(false),
                new SaveDBGroupList())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        try {
                            return  ((ArrayList) o != null);
                        }catch (Exception e){
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * 构建群组名片
     */
    private void initGroup(ArrayList<ActivityGroupEntity> list){
        // A null list, as when nothing was emitted, adds nothing, and an empty list adds nothing
        // either.
        if (list!=null) {
            for(ActivityGroupEntity group:list){
                UIEMLogoEntity logo=new UIEMLogoEntity();
                logo.setEmid(group.getEaseGroupId());
                logo.setId(group.getId());
                logo.setLogo(group.getLogo());
                logo.setName(group.getName());
                logo.setType(UIEMLogoEntity.TYPE_GROUP);
                // Entries are keyed by EaseGroupId rather than by getId(), and TYPE_GROUP marks
                // each entry as a group.
                GCCoreManager.getInstance().getGroupLogo().put(group.getEaseGroupId(), logo);
            }
        }
    }

    @Override
    public void Cancel() {
        // After unsubscribing, no terminal event reaches ob, so the flag is reset here and
        // GCCoreManager is not updated.
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        Boolean flag = false;
        try {
            // A second call during a load reports onCompleted to uiob if there is one, without
            // publishing a list.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(uiob!=null)
                    uiob.onCompleted();
            }

            // True unless subscribe throws; exceptions are swallowed and turn into false.
            flag = true;
        }catch (Exception e){

        }

        return flag;
    }
}
