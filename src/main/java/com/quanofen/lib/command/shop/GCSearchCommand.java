/*
 * Sends a shop search, given as a RestEntityShopSearch, as a POST body and turns the parsed
 * JsonEntitySearch into a GCSearchResult through SaveDBSearch, which also refills the given paging
 * list. The request and network chain are built in the constructor but run only when Execute
 * subscribes, on a new thread, with results delivered on the Android main thread. isExecute
 * prevents overlapping runs. Cancel, onCompleted and onError clear it, and the internal observer
 * forwards each event to the optional UI observer.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserSearch;
import com.quanofen.lib.Observable.savedb.SaveDBSearch;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntitySearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.RestEntityShopSearch;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCSearchResult;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 搜索栏目
 */
public class GCSearchCommand extends GCCommand
{
    /**
     * 是否执行中
     */
    boolean isExecute = false;

    /**
     * 订阅返回
     */
    private Observer<GCSearchResult> ob;

    /**
     * 订阅者
     */
    private Observable<GCSearchResult> observable;

    /**
     * 订阅
     */
    private Subscription subscription;

    /**
     * 命令执行UI中call 方法
     */
    Observer<GCSearchResult> uiob;

    /**
     * 商户搜索
     *
     * @param hashMap 搜索及分页参数
     */
    public GCSearchCommand(final Observer<GCSearchResult> uiob, RestEntityShopSearch hashMap, GridyArrayList list)
    {
        // The whole RestEntityShopSearch, both search and paging fields, is serialized by
        // JsonHelper as the POST body.
        RestRequest<ResponseJson<JsonEntitySearch>> request = new RestRequest<ResponseJson<JsonEntitySearch>>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        String jsons=new JsonHelper().toJson(hashMap);
        LogConfig.setLog(jsons);
        request.setBodyParam(jsons);
        request.setResourceUrl(GridyApplication.getAppContext().getString(2131165233));
        request.setToJsonType(new TypeToken<ResponseJson<JsonEntitySearch>>()
        {
        }.getType());
        dispatch();

        // This local variable shadows the field; the field is assigned below through
        // this.observable.
        Observable<JsonEntitySearch> observable=Observable.just(request)
                .map(new NetWorkObservable<JsonEntitySearch>())
                .map(new ParserSearch());

        // SaveDBSearch receives the request, the parsed response and the list in that order, so
        // the list is rewritten on the worker thread before the result reaches the main thread.
        this.observable=Observable.combineLatest(
                Observable.just(hashMap),
                observable,
                Observable.just(list),
                new SaveDBSearch())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob=uiob;

        ob = new Observer<GCSearchResult>()
        {
            @Override
            public void onCompleted()
            {
                // Resetting the flag on a terminal event is what allows the next search to run.
                isExecute = false;
                LogConfig.setLog("GCSearchCommand onCompleted");
                if (uiob != null)
                {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if (uiob != null)
                {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCSearchResult json)
            {
                LogConfig.setLog("GCSearchCommand onNext");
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
        // Once unsubscribed, the observer's callbacks no longer fire, so the flag is reset
        // directly.
        if (subscription != null)
        {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute()
    {
        try
        {
            if (!isExecute)
            {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else
            {
                // While a search is running, another Execute does not resubscribe; it only signals
                // completion to the UI observer.
                if (uiob != null)
                {
                    uiob.onCompleted();
                }
            }
            return true;
        }
        catch (Exception e)
        {
            // Only an exception thrown while subscribing leads here; errors inside the pipeline
            // arrive through onError instead.
            return false;
        }
    }
}
