/*
 * Fetches details for one shop id and passes each non-null UI58ShopEntity to an optional UI
 * observer. The inner chain gives the request, the shop id, the internal observer and a true flag
 * to ReadDB58ShopMd5, then runs the network call and ParserGet58Shop. Its output is combined with
 * the shop id again in SaveDB58Shop and filtered. Work runs on a new thread with callbacks on the
 * main thread. isExecute keeps Execute from subscribing twice, and Cancel and the terminal
 * callbacks reset it.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGet58Shop;
import com.quanofen.lib.Observable.readdb.ReadDB58ShopMd5;
import com.quanofen.lib.Observable.savedb.SaveDB58Shop;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UI58ShopEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

/**
 * 获取58商户信息
 */
public class GCGet58ShopCommand extends GCCommand
{
    /**
     * 是否执行中
     */
    boolean isExecute = false;

    /**
     * 订阅返回
     */
    private Observer<UI58ShopEntity> ob;

    /**
     * 订阅者
     */
    private Observable<UI58ShopEntity> observable;

    /**
     * 订阅
     */
    private Subscription subscription;

    /**
     * 命令执行UI中call 方法
     */
    Observer<UI58ShopEntity> uiob;

    /**
     * ob is created before the pipeline because the pipeline captures it through
     * Observable.just(ob); building the pipeline first would pass a null observer.
     */
    public GCGet58ShopCommand(final Observer<UI58ShopEntity> uiob,long shopId)
    {
        this.uiob=uiob;

        ob = new Observer<UI58ShopEntity>()
        {
            @Override
            public void onCompleted()
            {
                // The flag is cleared on completion or error so that a later Execute can fetch
                // again.
                isExecute = false;
                LogConfig.setLog("GCGet58ShopCommand onCompleted");
                if (uiob != null)
                {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                LogConfig.setLog("GCGet58ShopCommand onError " + e.getMessage());
                isExecute = false;
                if (uiob != null)
                {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(UI58ShopEntity json)
            {
                LogConfig.setLog("GCGet58ShopCommand onNext");
                if (uiob != null)
                {
                    uiob.onNext(json);
                }
            }
        };
        //商铺详情
        RestRequest<ResponseJson<UI58ShopEntity>> request = new RestRequest<ResponseJson<UI58ShopEntity>>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(2131165230));

        request.setToJsonType(new TypeToken<ResponseJson<UI58ShopEntity>>()
        {
        }.getType());
        dispatch();

        // With single-item sources, each combineLatest calls its combining function once per
        // subscription, after all of its sources have emitted.
        observable = Observable.combineLatest(
                Observable.combineLatest(
                        Observable.just(request),
                        Observable.just(shopId),
                        Observable.just(ob),
                        Observable.just(true),
                        new ReadDB58ShopMd5())
                        .map(new NetWorkObservable<UI58ShopEntity>())
                        .map(new ParserGet58Shop()),
                Observable.just(shopId),
                new SaveDB58Shop())
                .filter(new Func1<Object, Boolean>()
                {
                    @Override
                    public Boolean call(Object o)
                    {
                        try
                        {
                            // The cast throws for any value that is not a UI58ShopEntity, and the
                            // catch drops it; null is dropped as well, so the UI observer only
                            // receives entities.
                            return (UI58ShopEntity) o != null;
                        }
                        catch (Exception e)
                        {
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel()
    {
        if(subscription != null) {
            subscription.unsubscribe();
        }
        // Unsubscribing suppresses onCompleted and onError, so the flag must be reset here or
        // later Execute calls would never subscribe again.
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
                if (uiob != null) {
                    uiob.onCompleted();
                }
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
