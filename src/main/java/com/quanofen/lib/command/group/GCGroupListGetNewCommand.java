/*
 * Fetches a group list straight from the network: a POST request goes through NetWorkObservable
 * and ParserGroupGetListNew on a new thread, and results return on the main thread, where the
 * internal observer relays them to the caller. Unlike GCGroupListGetCommand, the chain has no
 * database check, save step or null filter, and GCCoreManager is not updated. isExecute stops
 * Execute from subscribing again until completion, error or Cancel.
 */
package com.quanofen.lib.command.group;

import com.google.gson.reflect.TypeToken;
import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGroupGetListNew;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.JsonEntityGetCreateMyGroupList;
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

/**
 * 获取我的群组 网络
 */
public class GCGroupListGetNewCommand extends GCCommand {
    private boolean isExecute = false;

    private Subscription subscription;

    private Observable<ArrayList<ActivityGroupEntity>> observable;

    /**
     * ob clears isExecute and forwards every event; uiob is the caller's observer and may be null.
     */
    private Observer<ArrayList<ActivityGroupEntity>> ob,uiob;


    public GCGroupListGetNewCommand(Observer<ArrayList<ActivityGroupEntity>> uiob) {
        this.uiob = uiob;
        ob = new Observer<ArrayList<ActivityGroupEntity>>() {
            private ArrayList<ActivityGroupEntity> list;
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGroupListGetCommand onCompleted");
                if(GCGroupListGetNewCommand.this.uiob != null)
                    GCGroupListGetNewCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(GCGroupListGetNewCommand.this.uiob != null)
                    GCGroupListGetNewCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<ActivityGroupEntity> value) {
                list=value;
                LogConfig.setLog("GCGroupListGetCommand onNext");
                if(GCGroupListGetNewCommand.this.uiob != null)
                    GCGroupListGetNewCommand.this.uiob.onNext(value);

            }
        };
        RestRequest restRequest = new RestRequest();
        restRequest.setRestRequestType(RestRequestType.URL);
        restRequest.setMethodType(RestMethodEnum.POST_DATA);
        // URL is a static field declared below, initialised when the class loads, so it is already
        // set when this constructor runs.
        restRequest.setResourceUrl(GridyApplication.getAppContext().getString(URL));
        restRequest.setToJsonType(new TypeToken<ResponseJson<ArrayList<JsonEntityGetCreateMyGroupList>>>() {}.getType());
        dispatch();

        // The single request value yields one fetch and one parse per subscription; a null from
        // the parser reaches onNext unchanged.
        observable  = Observable.just(restRequest).map(new NetWorkObservable<ArrayList<JsonEntityGetCreateMyGroupList>>())
                .map(new ParserGroupGetListNew())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static final Integer URL = R.string.api_url_group_getmynewentrygrouplist;

    @Override
    public void Cancel() {
        // Unsubscribing suppresses onCompleted and onError, which is why isExecute is cleared
        // here.
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        Boolean flag = false;
        try {
            // While a fetch is running, a repeat call only signals onCompleted to the caller.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(uiob!=null)
                    uiob.onCompleted();
            }

            // Returned on both branches; false only when subscribe throws, with the exception
            // swallowed.
            flag = true;
        }catch (Exception e){

        }

        return flag;
    }
}
