/*
 * Sends one of four order actions (confirm, update, cancel or delete), selected by the endpoint
 * resource ID passed as urlType. The constructor puts into the JSON body only the fields that
 * action needs, each of the four including the order id, and targets the endpoint that urlType
 * resolves to. The network result and urlType are paired by combineLatest and handed to
 * ParserOrderOperate, which yields a Boolean delivered on the Android main thread. Execute and
 * Cancel share a running flag with the inner observer, which relays events to the caller's
 * observer.
 */
package com.quanofen.lib.command.order;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserOrderOperate;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIOrderEntity;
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
import unnamed.TypeReference;

/**
 * 操作订单相关接口
 */
public class GCOrderOperateCommand extends GCCommand {
    /**
     * 确定订单
     */
    public final static Integer URL_ORDER_COMFIRM=R.string.api_url_order_comfirm;

    /**
     * 订单修改
     */
    public final static Integer URL_ORDER_UPDATE=R.string.api_url_order_update;
    /**
     * 订单取消
     */
    public final static Integer URL_ORDER_CANCEL=R.string.api_url_order_cancel;
    /**
     * 订单删除
     */
    public final static Integer URL_ORDER_DEL=R.string.api_url_order_del;
    private Subscription subscription;
    private boolean isExecute=false;
    /**
     * Emits a Boolean rather than a typed result; the response is read as ResponseJson<Object>,
     * and the parser turns it into the Boolean.
     */
    private Observable<Boolean> observable;
    private Observer<Boolean> observer;
    /**
     * The caller's observer; a null value is allowed and only skips forwarding.
     */
    private Observer<Boolean> uiob;
    /**
     *
     * @param uiob    接收结果的观察者
     */
    public GCOrderOperateCommand(Observer<Boolean> uiob , UIOrderEntity entity,Integer urlType) {
        JsonHelper josnHelper=new JsonHelper();

        RestRequest data =new RestRequest();
        data.setRestRequestType(RestRequestType.URL);
        data.setMethodType(RestMethodEnum.POST_DATA);
        Map<String,Object> jsonmap=new HashMap<String,Object>();
        // The value is compared with equals, so any Integer holding the same resource ID matches.
        // Example: URL_ORDER_CANCEL leads to the branch below that puts cancelType, reason and id.
        if(URL_ORDER_COMFIRM.equals(urlType)){
            jsonmap.put("addressId",entity.getAddressId());
            jsonmap.put("buyerDescription",entity.getBuyerDescription());
            jsonmap.put("id",entity.getId());
        }else if(URL_ORDER_UPDATE.equals(urlType)){
            jsonmap.put("serviceId",entity.getServiceId());
            jsonmap.put("amount",entity.getAmount());
            jsonmap.put("sellerDescription",entity.getSellerDescription());
            jsonmap.put("id",entity.getId());
        }else if(URL_ORDER_CANCEL.equals(urlType)){
            jsonmap.put("cancelType",entity.getCancelType());
            jsonmap.put("reason",entity.getReason());
            jsonmap.put("id",entity.getId());
        }else if(URL_ORDER_DEL.equals(urlType)){
            jsonmap.put("id",entity.getId());
        }
        // If urlType matches none of the four constants, the map stays empty, yet the request is
        // still built for whatever endpoint urlType resolves to.
        String json=josnHelper.toJson(jsonmap);
        LogConfig.setLog(json);
        data.setBodyParam(json);
        // A null urlType fails every equals check above as a non-match and then throws
        // NullPointerException here when it is unboxed.
        data.setResourceUrl(GridyApplication.getAppContext().getString(urlType));
        // The payload type is left as Object because the outcome is reduced to a Boolean by the
        // parser.
        data.setToJsonType(new TypeReference<ResponseJson<Object>>(){}.getType());
        dispatch();
        // combineLatest emits once both single-item sources have emitted, pairing the network
        // result with urlType so that the parser knows which action it is answering; it then
        // completes. subscribeOn makes the network map run on a new thread.
        observable= Observable.combineLatest(
                        Observable.just(data).map(new NetWorkObservable<Object>()),
                        Observable.just(urlType),
                        new ParserOrderOperate()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob=uiob;
        observer=new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                // Clearing the flag before forwarding lets the caller start another action from
                // its completion callback.
                isExecute=false;
                LogConfig.setLog("GCChangePasswordCommand onCompleted");
                 if(GCOrderOperateCommand.this.uiob!=null) {
                     GCOrderOperateCommand.this.uiob.onCompleted();
                 }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError "+e.getMessage());
                isExecute=false;
                if(GCOrderOperateCommand.this.uiob != null){
                    GCOrderOperateCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(Boolean data) {
                LogConfig.setLog("GCChangePasswordCommand onNext");
                if(GCOrderOperateCommand.this.uiob != null){
                    GCOrderOperateCommand.this.uiob.onNext(data);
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
            // While a run is in flight, Execute skips the subscribe and just signals onCompleted
            // to the caller.
            if(!isExecute){
                isExecute=true;
                subscription=observable.subscribe(observer);
            }else{
                if(uiob!=null){
                    uiob.onCompleted();
                }

            }

            // Returns true whether the action later succeeds or fails; only an exception thrown by
            // subscribe itself yields false.
            return true;
        } catch (Exception e) {
            return false;
        }

    }
}
