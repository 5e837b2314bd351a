/*
 * Posts targetId, id and a page size of 20 as JSON to the api_url_shop_historytimeline endpoint
 * and passes the returned timeline entries to a UI observer. ParserTimeLineShopGetHistory combines
 * the network result with the endpoint's resource id. SaveDBTimeLineShopGetHistory then combines
 * targetId, the parsed value, the page size and id. Execute subscribes the inner observer, which
 * forwards to uiob on the main thread, while isExecute refuses overlapping runs. No read step
 * precedes the request and no type filter follows the save step.
 */
package com.quanofen.lib.command.timeline;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserTimeLineShopGetHistory;
import com.quanofen.lib.Observable.savedb.SaveDBTimeLineShopGetHistory;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCTimeLineShopGetResult;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 获取店铺历史记录
 */
public class GCShopTimeLineGetHistoryCommand extends GCCommand {
    //每页记录数
    public static final int TIMELINE_COUNT = 20;
    /**
     * Caller's callback; null only disables forwarding.
     */
    private Observer<List<UITimeLineEntity>> uiob;
    private Observer<GCTimeLineShopGetResult> ob;
    /**
     * Built once, so each Execute resends the same request body.
     */
    private Observable<GCTimeLineShopGetResult> observable;
    /**
     * Set by Execute and cleared when a run completes, fails or is cancelled.
     */
    private boolean isExecute = false;
    private Subscription subscription;

    /**
     * targetId goes both into the request body and to the save combiner; id goes into the body and
     * to the save combiner as its last argument.
     */
    public GCShopTimeLineGetHistoryCommand(Observer<List<UITimeLineEntity>> uiob, long targetId, long id) {
        super();
        this.uiob = uiob;

        ob = new Observer<GCTimeLineShopGetResult>() {
            @Override
            public void onCompleted() {
                // Reset before notifying uiob, so Execute from within that callback starts a fresh
                // run.
                isExecute = false;
                LogConfig.setLog("GCShopTimeLineGetHistoryCommand onCompleted");
                if (GCShopTimeLineGetHistoryCommand.this.uiob != null) {
                    GCShopTimeLineGetHistoryCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                // Reset before forwarding, so a retry started from uiob.onError works.
                isExecute = false;

                if (GCShopTimeLineGetHistoryCommand.this.uiob != null) {
                    GCShopTimeLineGetHistoryCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCTimeLineShopGetResult result) {
                LogConfig.setLog("GCShopTimeLineGetHistoryCommand onNext");
                if (GCShopTimeLineGetHistoryCommand.this.uiob != null) {
                    // Null result or null list is turned into an empty ArrayList before it reaches
                    // uiob.
                    GCShopTimeLineGetHistoryCommand.this.uiob.onNext((result == null || result.getListTimeLines() == null) ? (new ArrayList<UITimeLineEntity>()) : result.getListTimeLines());
                }
            }
        };

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        Map msg = new HashMap();
        JsonHelper jsonHelper = new JsonHelper();

        // Three entries are serialized; for example, targetId 8 and id 57 give a body with
        // targetId 8, id 57 and count 20.
        msg.put("targetId", targetId);
        msg.put("id", id);
        msg.put("count", TIMELINE_COUNT);

        String bodyParam = jsonHelper.toJson(msg);
        LogConfig.setLog(bodyParam);

        request.setBodyParam(bodyParam);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_shop_historytimeline));
        // TypeToken's anonymous subclass keeps the full generic response type available at
        // runtime.
        request.setToJsonType(new TypeToken<ResponseJson<JsonEntityGetTimeLine<UITimeLineEntity>>>(){}.getType());

        dispatch();

        // With single-value just sources, each combineLatest fires once per subscription. The
        // inner one pairs the network result with the endpoint resource id for the parser. The
        // work runs on a new thread and results arrive on the main thread.
        observable = Observable.combineLatest(Observable.just(targetId), Observable.combineLatest(Observable.just(request).map(new NetWorkObservable()),
                Observable.just(R.string.api_url_shop_historytimeline),
                new ParserTimeLineShopGetHistory()),Observable.just(TIMELINE_COUNT),Observable.just(id),
                new SaveDBTimeLineShopGetHistory()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel() {
        if (subscription != null) {
            // After unsubscribing, ob receives no onCompleted, so the flag is cleared here to
            // allow the next Execute.
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // If a run is active, the call only signals onCompleted to uiob and returns true
            // without subscribing.
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                if (uiob != null)
                    uiob.onCompleted();
            }
            return true;
        } catch (Exception e) {
            // Only a synchronous throw from subscribe leads here; failures inside the chain go to
            // onError.
            return false;
        }
    }
}
