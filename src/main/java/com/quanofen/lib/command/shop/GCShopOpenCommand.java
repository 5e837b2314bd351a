/*
 * Posts the caller's shop data to either the open-shop or the update-shop endpoint and reports the
 * outcome as a Boolean. The URL id chosen by the caller selects both the endpoint string and the
 * parser, ParserShopUpdate or ParserShopOpen. Both paths share the same request, which runs on a
 * new thread with delivery on the Android main thread. The internal observer ob forwards every
 * event to uiob and clears isExecute on completion or error, and Execute and Cancel use that flag
 * and the subscription to keep one request at a time.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserShopOpen;
import com.quanofen.lib.Observable.parser.ParserShopUpdate;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeCapture;

/**
 * 打开商铺
 */
public class GCShopOpenCommand extends GCCommand {
    private Observable<Boolean> observable;
    private Observer<Boolean> ob;
    private Observer<Boolean> uiob;
    private Subscription subscription;
    /**
     * True from subscription until ob ends or Cancel runs; it blocks overlapping Execute calls.
     */
    private boolean isExecute = false;

    /**
     * Android string resource ids; callers should pass these exact constants because the parser
     * choice compares references.
     */
    public static final Integer URL_SHOP_OPEN = R.string.api_url_shop_openshop;
    public static final Integer URL_SHOP_UPDATE = R.string.api_url_shop_updatemyshop;

    public GCShopOpenCommand(Observer<Boolean> uiob, UIMyShopEntity data, final Integer url) {
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        // Starts empty, so a null data argument sends an empty body string to the endpoint instead
        // of throwing.
        String json = "";
        JsonHelper jsonHelper = new JsonHelper();

        if(data != null){
            // The same toRestEntityShopOpen shape is sent for both open and update requests.
            json = jsonHelper.toJson(data.toRestEntityShopOpen());
        }
        LogConfig.setLog(json);
        request.setBodyParam(json);
        request.setResourceUrl(GridyApplication.getAppContext().getString(url));
        // Both parsers receive a response decoded as a ResponseJson wrapping a String-to-Boolean
        // map.
        request.setToJsonType(new TypeCapture<ResponseJson<Map<String,Boolean>>>(){}.getType());
        dispatch();


        // This is a reference comparison on Integer: only the URL_SHOP_UPDATE constant itself
        // selects the update parser, and every other id, URL_SHOP_OPEN included, falls through to
        // ParserShopOpen.
        if(url == URL_SHOP_UPDATE) {
            observable = Observable.just(request)
                    .map(new NetWorkObservable())
                    .map(new ParserShopUpdate())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }else {
            observable = Observable.just(request)
                    .map(new NetWorkObservable())
                    .map(new ParserShopOpen())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        this.uiob = uiob;
        this.ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCShopOpenCommand onCompleted");
                if(GCShopOpenCommand.this.uiob != null){
                    GCShopOpenCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(GCShopOpenCommand.this.uiob != null){
                    GCShopOpenCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(Boolean result) {
                // onNext does not clear isExecute; only terminal events do.
                LogConfig.setLog("GCShopOpenCommand onNext");
                if(GCShopOpenCommand.this.uiob != null){
                    GCShopOpenCommand.this.uiob.onNext(result);
                }
            }
        };
    }

    @Override
    public void Cancel() {
        // Once unsubscribed, ob gets no onCompleted, so the flag is reset here to allow a new
        // Execute.
        if(subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        // Returns false only when subscribe throws synchronously, and the exception is dropped.
        boolean result = false;
        try{
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else {
                // If a request is already running, the caller gets an immediate onCompleted
                // without a value.
                if(uiob != null) uiob.onCompleted();
            }
            result = true;
        }catch (Exception e){

        }
        return result;
    }
}
