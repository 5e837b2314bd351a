/*
 * Fetches one timeline entry by its id and hands it to the caller's observer on the Android main
 * thread. The constructor builds a POST request and a cold pipeline: NetWorkObservable sends the
 * request, ParserTimeLineSearch parses the reply, and this class's own call() picks out the entry.
 * Execute subscribes the pipeline through an inner observer that clears the busy flag and forwards
 * each event to the caller, and Cancel unsubscribes it. Nothing is sent until Execute is called.
 */
package com.quanofen.lib.command.timeline;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserTimeLineSearch;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityTimeLineSearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 通过Id查询时间线
 */
public class GCTimeLineForIdCommand extends GCCommand implements Func1<JsonEntityTimeLineSearch, UITimeLineEntity>
{

    /**
     * Busy flag that stops a second subscription while a request is running; Execute sets it, and
     * onCompleted, onError or Cancel clears it.
     */
    private boolean isExecute = false;

    private Observable<UITimeLineEntity> observable;
    private Observer<UITimeLineEntity> ob;

    private Observer<UITimeLineEntity> uiob;
    private Subscription subscription;

    public GCTimeLineForIdCommand(Observer<UITimeLineEntity> uiob,long id)
    {
        RestRequest req = new RestRequest();
        req.setRestRequestType(RestRequestType.URL);
        req.setMethodType(RestMethodEnum.POST_DATA);
        JsonHelper json = new JsonHelper();
        // The endpoint takes a list of ids, so the single id is wrapped in one, and id 42 gives a
        // body like {"ids":[42]}.
        List<Long> ids = new ArrayList<>();
        ids.add(id);
        HashMap<String,List<Long>> map = new HashMap<>();
        map.put("ids",ids);
        String ex = json.toJson(map);
        LogConfig.setLog(ex);
        req.setBodyParam(ex);

        req.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_timeline_gettimelines));
        req.setToJsonType(new TypeToken<ResponseJson<JsonEntityTimeLineSearch>>() {
        }.getType());

        dispatch();
        // Observable.just is cold, so these steps run only when Execute subscribes, on a new
        // thread, in order. An exception thrown in any map step ends the stream in ob.onError and
        // does not reach the caller of Execute.
        this.observable = Observable.just(req)
                .map(new NetWorkObservable())
                .map(new ParserTimeLineSearch())
                .map(this)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        // Inner observer that resets isExecute before passing onCompleted or onError on, so the
        // command can be executed again afterwards; a null uiob simply drops the events.
        ob = new Observer<UITimeLineEntity>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCShopSearchCommand onCompleted");
                if (uiob != null) {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if (uiob != null) {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(UITimeLineEntity m) {
                LogConfig.setLog("GCShopSearchCommand onNext");
                if (uiob != null) {
                    uiob.onNext(m);
                }
            }
        };

    }

    @Override
    public void Cancel() {
        if(subscription!=null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try
        {
            if(!isExecute)
            {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else
            {
                // While a request is still running, the caller gets only onCompleted with no
                // onNext, so it must not wait for a value from this call.
                if(uiob != null)
                    uiob.onCompleted();
            }
        }
        catch (Exception e)
        {
            // False only when subscribe itself throws synchronously; network and parse failures
            // arrive later through onError while Execute has already returned true.
            return false;
        }

        return true;
    }

    @Override
    public UITimeLineEntity call(JsonEntityTimeLineSearch json) {

        if(json == null)
        {
            throw new GCResultException((ResultCode.ERROR_NETWORK));
        }

        if(json.getItems() == null || json.getItems().size()<=0)
        {
            throw new GCResultException((ResultCode.ERROR_SYSTEM));
        }
        return json.getItems().get(0);
    }
}
