/*
 * Sends a single POST that either follows or hides a shop, and exposes it as a command that the
 * caller starts with Execute and stops with Cancel. The constructor serializes a one-key body and
 * sets the endpoint. It then prepares an Rx chain that runs the network step on a new thread,
 * pairs its output with the URL id in ParserShopHide, and delivers the Boolean on the Android main
 * thread. The internal observer ob clears isExecute on completion or error and forwards every
 * event to the caller's uiob. Execute and Cancel share isExecute and subscription, so only one
 * request runs at a time.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserShopHide;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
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
import unnamed.TypeCapture;

/**
 * 关注和取消关注(隐藏和取消隐藏)
 */
public class GCShopHideCommand extends GCCommand {
    private Observable<Boolean> observable;
    private Observer<Boolean> ob;
    private Observer<Boolean> uiob;
    private Subscription subscription;
    /**
     * Set to true when Execute subscribes, and set back to false by ob's terminal events or by
     * Cancel; while true, Execute does not start another request.
     */
    private boolean isExecute = false;

    /**
     * Android string resource ids for the two endpoints; the constructor also uses the passed id
     * to choose the body key.
     */
    public static final Integer URL_FOLLOW = R.string.api_url_shop_followmyshop;
    public static final Integer URL_HIDE = R.string.api_url_shop_hidemyshop;

    public GCShopHideCommand(Observer<Boolean> uiob, boolean isFollow, final Integer url) {
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        Map map = new HashMap();
        // This compares Integer references, so the follow key is used only when the caller passes
        // the URL_FOLLOW constant itself; any other id, including URL_HIDE, produces a hide body.
        if(url == URL_FOLLOW){
            map.put("follow", isFollow);
        }else {
            // The same flag feeds either key, e.g. isFollow=false with URL_HIDE gives the body
            // {"hide":false}.
            map.put("hide", isFollow);
        }

        String json = new JsonHelper().toJson(map);
        LogConfig.setLog(json);
        request.setBodyParam(json);
        request.setResourceUrl(GridyApplication.getAppContext().getString(url));
        request.setToJsonType(new TypeCapture<ResponseJson<Map<String,Boolean>>>(){}.getType());
        dispatch();

        // Both sources emit one item each, so combineLatest calls the parser exactly once with the
        // pair (network result, url); nothing runs until Execute subscribes.
        observable = Observable.combineLatest(Observable.just(request)
                                        .map(new NetWorkObservable()),
                                        Observable.just(url),new ParserShopHide())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        this.ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCShopHideCommand onCompleted");
                if(GCShopHideCommand.this.uiob != null){
                    GCShopHideCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(GCShopHideCommand.this.uiob != null){
                    GCShopHideCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(Boolean result) {
                LogConfig.setLog("GCShopHideCommand onNext");
                if(GCShopHideCommand.this.uiob != null){
                    // onNext leaves isExecute set; only onCompleted or onError end the running
                    // state.
                    GCShopHideCommand.this.uiob.onNext(result);
                }
            }
        };
    }

    @Override
    public void Cancel() {
        // After unsubscribing, ob receives no terminal event, so the flag is reset here to let a
        // later Execute subscribe again.
        if(subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        // Returns true whether it subscribed or only reported completion; it returns false only if
        // subscribe throws synchronously, and that exception is discarded.
        boolean result = false;
        try{
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else {
                // A repeated call while a request is in flight gives the caller an immediate
                // onCompleted with no value, and the earlier request still delivers its own events
                // later.
                if(uiob != null) uiob.onCompleted();
            }
            result = true;
        }catch (Exception e){

        }
        return result;
    }
}
