/*
 * Posts edits to an existing commodity, sending its id together with name, logo, pictures, tags
 * and description, and reports the parsed Boolean result to a caller's observer. Everything is
 * prepared in the constructor: the JSON body, then a cold Rx pipeline and the relaying observer
 * ob. Execute subscribes ob to start the request, and the isExecute flag keeps a second Execute
 * from sending again until the first ends or Cancel is called.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserCommoditieUpdate;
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
 * @Description: GCCommoditiesUpdateCommand
 * 更新商品
 */
public class GCCommoditiesUpdateCommand extends GCCommand{

    /**
     * Caller's observer; null is tolerated by every relay below.
     */
    private Observer<Boolean> uiob;
    private Observer<Boolean> ob;
    private Observable<Boolean> observable;
    private Subscription subscription;
    /**
     * Raised on subscribe, lowered by onCompleted, onError or Cancel.
     */
    private boolean isExecute = false;

    /**
     * The entity must be non-null; all six values are read once here and frozen into the body.
     */
    public GCCommoditiesUpdateCommand(final Observer<Boolean> uiob, ActivityMyCommoditieEntity mCommoditieEntity){
        RestRequest<JsonEntityCommoditiesOperate> request = new  RestRequest<JsonEntityCommoditiesOperate>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_commodity_update));

        Map<String, Object> ueserLogins = new HashMap<String, Object>(); // 发送的数据
        // Same fields as the add request plus "id", which identifies the commodity being changed.
        ueserLogins.put("id", mCommoditieEntity.getId());
        ueserLogins.put("name", mCommoditieEntity.getName());
        ueserLogins.put("logo", mCommoditieEntity.getLogo());
        ueserLogins.put("pics", mCommoditieEntity.getPics());
        ueserLogins.put("tags", mCommoditieEntity.getTags());
        ueserLogins.put("description", mCommoditieEntity.getDescription());
        String json = new JsonHelper().toJson(ueserLogins);
        LogConfig.setLog(json);
        request.setBodyParam(json);
        // The response is read as a ResponseJson of JsonEntityCommoditiesOperate;
        // ParserCommoditieUpdate turns it into the Boolean passed to uiob.
        request.setToJsonType(new TypeHolder<ResponseJson<JsonEntityCommoditiesOperate>>(){}.getType());
        dispatch();
        // After subscribe, networking and parsing run on a new thread and callbacks are observed
        // on the main thread.
        observable = Observable.just(request)
                .map(new NetWorkObservable<JsonEntityCommoditiesOperate>())
                .map(new ParserCommoditieUpdate()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob = uiob;
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCCommoditiesUpdateCommand onCompleted");
                if(uiob != null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError "+e.getMessage());
                // Without this reset a failed update would block every later Execute on this
                // instance.
                isExecute = false;
                if(uiob != null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(Boolean b) {
                LogConfig.setLog("GCCommoditiesUpdateCommand onNext");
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
            // A repeat call while pending sends nothing; uiob gets onCompleted with no onNext.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else
            if(uiob != null)
                uiob.onCompleted();
            // True for a started or skipped call; false only when subscribe throws synchronously.
            return true;
        }catch(Exception e){
            return false;
        }
    }
}
