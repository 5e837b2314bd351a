/*
 * Builds and runs one request for a single shop's details, delivering the result to the caller's
 * observer on the Android main thread. The constructor wraps the caller's observer in an inner
 * observer and assembles the request. It then builds a deferred pipeline: ReadDBShopMd5 combines
 * the request, shop id, inner observer and a true flag, NetWorkObservable and ParserShopGet
 * transform that value, and SaveDBShop pairs the parsed value with the shop id. Execute subscribes
 * the inner observer and Cancel unsubscribes it. Both, together with the inner observer's terminal
 * callbacks, share the isExecute flag.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserShopGet;
import com.quanofen.lib.Observable.readdb.ReadDBShopMd5;
import com.quanofen.lib.Observable.savedb.SaveDBShop;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityEndTimeStringUtil;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIShopDetailInfo;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

/**
 * 商店詳情(Command)
 */
public class GCGetShopDetailInfoCommand extends GCCommand {

    /**
     * Guards against a second subscription while one is in flight; cleared by onCompleted, by
     * onError, and by Cancel.
     */
    private boolean isExecute = false;
    /**
     * Set by each Execute that subscribes. Cancel uses it to unsubscribe the current run.
     */
    private Subscription subscription;
    private Observable<UIShopDetailInfo> observable;
    /**
     * Inner observer that the pipeline is subscribed with. It resets isExecute, logs, and forwards
     * each event to uiob, which may be null.
     */
    private Observer<UIShopDetailInfo> ob;
    private Observer<UIShopDetailInfo> uiob;
    /**
     * Last value passed to onNext. onError reuses it when the error message holds a positive
     * number.
     */
    private UIShopDetailInfo shopentity;
    public GCGetShopDetailInfoCommand(Observer<UIShopDetailInfo> o,final long shopId){
        this.uiob=o;
        this.ob=new Observer<UIShopDetailInfo>() {
            @Override
            public void onCompleted() {
                isExecute=false;
                LogConfig.setLog("GCGetShopDetailInfoCommand onCompleted");
                if(uiob!=null){
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error message is parsed as a long. A null or non-numeric message throws
                // NumberFormatException, which the empty catch swallows, so control falls through
                // to the ordinary error path below.
                try {
                    Long c=Long.valueOf(e.getMessage());
                    if(c>0){
                        isExecute=false;
                        // The value is re-sent only if an earlier onNext stored a shop with at
                        // least one activity. For example, with message "5" and shopentity null,
                        // the method returns at the later return and uiob gets neither onNext nor
                        // onError.
                        if(shopentity!=null&&shopentity.getActivities()!=null&&shopentity.getActivities().size()>0){
                            for(UIActivityEntity m:shopentity.getActivities()){
                                if(m!=null) {
                                    // Each non-null activity's end-time string is recomputed from
                                    // the parsed number and that activity's toTime before the
                                    // stored shop is sent again.
                                    m.setActivityEndTimeString(ActivityEndTimeStringUtil.getShowTime(c,m.getToTime()));
                                }
                            }
                            if (uiob != null) {
                                uiob.onNext(shopentity);
                                uiob.onCompleted();
                                // isExecute has already been reset above, so a later Execute
                                // call subscribes again.
                                return;
                            }
                        }
                        return;
                    }
                }catch (Exception d){}
                LogConfig.setLog(" onError "+e.getMessage());
                isExecute=false;
                if(uiob!=null){
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(UIShopDetailInfo entity) {
                LogConfig.setLog("GCGetShopDetailInfoCommand onNext");
                if(uiob!=null){
                    // The entity is stored only when uiob is non-null. With no caller observer,
                    // the numeric-error path has nothing to re-send.
                    shopentity=entity;
                    uiob.onNext(entity);
                }
            }
        };

        // Only the URL, method and response type are set here; no body parameter is set. The shop
        // id reaches the pipeline through the combiner instead.
        RestRequest<UIShopDetailInfo> Request = new RestRequest<UIShopDetailInfo>();
        Request.setRestRequestType(RestRequestType.URL);
        Request.setMethodType(RestMethodEnum.POST_DATA);
        Request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_shop_getdetailinfo));
        Request.setToJsonType(new TypeToken<ResponseJson<UIShopDetailInfo>>() {
        }.getType());
        dispatch();
        // Every source is a just(), so each inner and outer combineLatest emits exactly once,
        // after all its sources have emitted. The work runs on a new thread, and the observer
        // callbacks run on the main thread.
        observable=Observable.combineLatest(
                Observable.combineLatest(
                        Observable.just(Request)
                        ,
                        Observable.just(shopId)
                        ,
                        Observable.just(ob)
                        ,
                        Observable.just(true)
                        ,new ReadDBShopMd5()

                )
                        .map(new NetWorkObservable<UIShopDetailInfo>())
                        .map(new ParserShopGet())
                ,
                       Observable.just(shopId),
                       new SaveDBShop()
               )

                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        // Drops a null value, and also any value that is not a UIShopDetailInfo,
                        // because the ClassCastException is caught and yields false.
                        Boolean b=false;
                        try{
                            b=((UIShopDetailInfo)o)!=null;
                        }catch (Exception d){
                            b=false;
                        }
                        return b;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel() {
        // Resets isExecute even when nothing was subscribed, so the next Execute always subscribes
        // again.
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute=false;
    }

    @Override
    public Boolean Execute() {
        // Returns false only when subscribing throws. A call made while a run is in flight sends
        // uiob an immediate onCompleted without data and still returns true.
        Boolean b=false;
        try {
            if(!isExecute){
                isExecute=true;
                subscription=observable
                        .subscribe(ob);
            }else{
                if(uiob!=null){
                    uiob.onCompleted();
                }
            }
            b=true;
        }catch (Exception e){
            b=false;
        }
        return b;
    }
}
