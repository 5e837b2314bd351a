/*
 * Posts a shop id as a JSON body to a URL held in a string resource, and forwards the parsed
 * Boolean answer to an optional UI observer. The constructor only builds a cold pipeline: the
 * request, the network call, ParserAdd58ShopCallTell, work on a new thread and delivery on the
 * Android main thread. Execute subscribes to it one run at a time, guarded by isExecute. The
 * completion and error callbacks and Cancel clear that flag.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserAdd58ShopCallTell;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 调用58的接口记录拨打电话
 */
public class GC58ShopCallTellAddCommand extends GCCommand
{
    /**
     * 是否执行中
     */
    boolean isExecute = false;

    /**
     * 订阅返回
     */
    private Observer<Boolean> ob;

    /**
     * 订阅者
     */
    private Observable<Boolean> observable;

    /**
     * 订阅
     */
    private Subscription subscription;

    /**
     * 命令执行UI中call 方法
     */
    Observer<Boolean> uiob;

    /**
     * uiob may be null, and each forwarding callback checks it before use.
     */
    public GC58ShopCallTellAddCommand(final Observer<Boolean> uiob,long shopid)
    {
        RestRequest<ResponseJson<Object>> request = new RestRequest<ResponseJson<Object>>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(2131165227));


        // A raw HashMap serialized by JsonHelper gives a body with the single field shopId.
        HashMap hm=new HashMap();
        hm.put("shopId",shopid);

        String jsons= new JsonHelper().toJson(hm);
        LogConfig.setLog(jsons );
        request.setBodyParam(jsons);

        request.setToJsonType(new TypeToken<ResponseJson<Object>>()
        {
        }.getType());
        dispatch();
        // Nothing is sent until Execute subscribes, and because just is cold, each new
        // subscription sends the request again.
        observable = Observable.just(request)
                .map(new NetWorkObservable<>())
                .map(new ParserAdd58ShopCallTell())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob=uiob;

        ob = new Observer<Boolean>()
        {
            @Override
            public void onCompleted()
            {
                // Clearing the flag on completion or error lets the next Execute send again;
                // onNext leaves it set.
                isExecute = false;
                LogConfig.setLog("GC58ShopCallTellAddCommand onCompleted");
                if (uiob != null)
                {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                LogConfig.setLog("GC58ShopCallTellAddCommand onError " + e.getMessage());
                isExecute = false;
                if (uiob != null)
                {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(Boolean json)
            {
                LogConfig.setLog("GC58ShopCallTellAddCommand onNext");
                if (uiob != null)
                {
                    uiob.onNext(json);
                }
            }
        };
    }

    @Override
    public void Cancel()
    {
        if(subscription != null) {
            subscription.unsubscribe();
        }
        // After unsubscribing, no callback will clear the flag, so it is cleared here; otherwise
        // each later Execute would only report completion.
        isExecute = false;
    }

    @Override
    public Boolean Execute()
    {
        try
        {
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                // While a call is in flight the request is not repeated; the UI observer is told
                // completion at once, and Execute still returns true.
                if (uiob != null) {
                    uiob.onCompleted();
                }
            }
            return true;
        }
        catch (Exception e)
        {
            // false is returned only when subscribing throws on the calling thread.
            return false;
        }
    }
}
