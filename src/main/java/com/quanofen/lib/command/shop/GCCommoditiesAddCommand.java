/*
 * Posts a new commodity built from an entity's name, logo, pictures, tags and description, and
 * reports the parsed Boolean result to a caller's observer. The request body is serialized once in
 * the constructor, and the cold Rx pipeline built there runs only when Execute subscribes the
 * inner observer ob. That observer logs each callback and forwards it to uiob. The isExecute flag,
 * raised by Execute and lowered by completion, error or Cancel, stops a second request from
 * starting while one is pending.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserCommoditieAdd;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.JsonEntityCommoditiesOperate;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeHolder;

/**
 * @Description: GCCommoditiesAddCommand
 * 添加商品
 */
public class GCCommoditiesAddCommand extends GCCommand{
    /**
     * Caller's observer; null is allowed and leaves the outcome visible only in the log.
     */
    private Observer<Boolean> uiob;
    private Observer<Boolean> ob;
    private Observable<Boolean> observable;
    private Subscription subscription;
    /**
     * Guards Execute; a request is treated as pending from subscription until a terminal callback
     * or Cancel.
     */
    private boolean isExecute = false;

    /**
     * The entity must be non-null, since its getters are read immediately; its values are captured
     * now, so later edits to it are not sent.
     */
    public GCCommoditiesAddCommand(final Observer<Boolean> uiob, ActivityMyCommoditieEntity mCommoditieEntity){
        RestRequest<com.quanofen.lib.entity.JsonEntityCommoditiesOperate> request = new  RestRequest<com.quanofen.lib.entity.JsonEntityCommoditiesOperate>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_commodity_add));

        Map<String, Object> ueserLogins = new HashMap<String, Object>(); // 发送的数据
        // No id is sent here, unlike the update and delete requests.
        ueserLogins.put("name", mCommoditieEntity.getName());
        ueserLogins.put("logo", mCommoditieEntity.getLogo());
        ueserLogins.put("pics", mCommoditieEntity.getPics());
        ueserLogins.put("tags", mCommoditieEntity.getTags());
        ueserLogins.put("description", mCommoditieEntity.getDescription());
        String json = new JsonHelper().toJson(ueserLogins);
        LogConfig.setLog(json);
        request.setBodyParam(json);
        // The response type names JsonEntityCommoditiesOperate, but ParserCommoditieAdd reduces it
        // to the Boolean that uiob receives.
        request.setToJsonType(new TypeHolder<ResponseJson<com.quanofen.lib.entity.JsonEntityCommoditiesOperate>>(){}.getType());
        dispatch();
        // The network map and parser run on a new thread after subscribe; callbacks come back on
        // the main thread.
        observable = Observable.just(request)
                .map(new NetWorkObservable<com.quanofen.lib.entity.JsonEntityCommoditiesOperate>())
                .map(new ParserCommoditieAdd()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob = uiob;
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCCommoditiesAddCommand onCompleted");
                if(uiob != null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError "+e.getMessage());
                // Lowering the flag here and in onCompleted is required, or every later Execute
                // would be treated as a duplicate.
                isExecute = false;
                if(uiob != null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(Boolean b) {
                LogConfig.setLog("GCCommoditiesAddCommand onNext");
                if(uiob != null)
                    uiob.onNext(b);
            }
        };
    }

    @Override
    public void Cancel() {
        if(this.subscription != null)
            this.subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // A repeat call while pending sends nothing and gives uiob an onCompleted with no
            // onNext.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else
            if(uiob != null)
                uiob.onCompleted();
            // True means the call was accepted or skipped; false only when subscribe throws
            // synchronously.
            return true;
        }catch(Exception e){
            return false;
        }
    }
}
