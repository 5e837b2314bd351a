/*
 * Creates an order by posting the buyer, amount, service and seller description from a
 * UIOrderEntity to the single order-add endpoint. The constructor prepares the request and a
 * pipeline that runs a network map and a parse map on a new thread and emits a GCOrderAddResult on
 * the Android main thread. Execute subscribes once per run, guarded by a flag that the inner
 * observer's terminal events and Cancel reset. The inner observer relays events to the caller's
 * observer when one is set.
 */
package com.quanofen.lib.command.order;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserOrderAdd;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCOrderAddResult;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeReference;

/**
 * 操作订单相关接口
 */
public class GCOrderAddCommand extends GCCommand {
    /**
     * 订单添加
     */
    public final static Integer URL_ORDER_ADD=R.string.api_url_order_add;

    private Subscription subscription;
    /**
     * Guards Execute against overlapping runs; it is reset by onCompleted, onError and Cancel.
     */
    private boolean isExecute=false;
    private Observable<GCOrderAddResult> observable;
    private Observer<GCOrderAddResult> observer;
    /**
     * May be null; events are then only logged.
     */
    private Observer<GCOrderAddResult> uiob;
    /**
     *
     * @param uiob    接收结果的观察者
     */
    public GCOrderAddCommand(Observer<GCOrderAddResult> uiob ,UIOrderEntity entity) {
        JsonHelper josnHelper=new JsonHelper();

        RestRequest data =new RestRequest();
        data.setRestRequestType(RestRequestType.URL);
        data.setMethodType(RestMethodEnum.POST_DATA);
        Map<String,Object> jsonmap=new HashMap<>();
        // entity must be non-null, since all four getters are read here; only these four fields go
        // into the body.
        jsonmap.put("buyerId",entity.getBuyerId());
        jsonmap.put("amount",entity.getAmount());
        jsonmap.put("serviceId",entity.getServiceId());
        jsonmap.put("sellerDescription",entity.getSellerDescription());
        String json=josnHelper.toJson(jsonmap);
        LogConfig.setLog(json);
        data.setBodyParam(json);
        // The endpoint is always the URL_ORDER_ADD string resource, unlike the other commands,
        // which take it as an argument.
        data.setResourceUrl(GridyApplication.getAppContext().getString(URL_ORDER_ADD));
        // Keeps ResponseJson<GCOrderAddResult> as a full generic type through an anonymous
        // subclass, for storage on the request.
        data.setToJsonType(new TypeReference<ResponseJson<GCOrderAddResult>>(){}.getType());
        dispatch();
        // This only describes the work; the network and parse maps run on a new thread each time
        // Execute subscribes, and results come back on the main thread.
        observable= Observable.just(data)
                .map(new NetWorkObservable<GCOrderAddResult>())
                .map(new ParserOrderAdd())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob=uiob;
        observer=new Observer<GCOrderAddResult>() {
            @Override
            public void onCompleted() {
                // Reset first, so a caller reacting to onCompleted can run the command again.
                isExecute=false;
                LogConfig.setLog("GCOrderAddCommand onCompleted");
                 if(GCOrderAddCommand.this.uiob!=null) {
                     GCOrderAddCommand.this.uiob.onCompleted();
                 }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError "+e.getMessage());
                isExecute=false;
                if(GCOrderAddCommand.this.uiob != null){
                    GCOrderAddCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCOrderAddResult data) {
                LogConfig.setLog("GCOrderAddCommand onNext");
                if(GCOrderAddCommand.this.uiob != null){
                    GCOrderAddCommand.this.uiob.onNext(data);
                }
            }
        };




    }

    @Override
    public void Cancel() {
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute=false;

    }

    @Override
    public Boolean Execute() {
        try {
            // If a run is already in progress, the caller receives an immediate onCompleted
            // instead of a second request.
            if(!isExecute){
                isExecute=true;
                subscription=observable.subscribe(observer);
            }else{
                if(uiob!=null){
                    uiob.onCompleted();
                }

            }

            // Success here means only that subscribing did not throw; request errors reach the
            // caller through onError.
            return true;
        } catch (Exception e) {
            return false;
        }

    }
}
