/*
 * Fetches older timeline entries of a group or an activity, counting back from a known sequence
 * id, directly from the network with no local read first. The constructor posts the target id, the
 * last sequence id and a count of 20. It then pairs the network output with the url in
 * ParserTimeLineGroupGetHistory. SaveDBTimeLineGroupGetHistory receives groupId, the parsed
 * result, the count and lastSeqId. ob passes the resulting list to uiob and clears isExecute on
 * completion or error. Execute and Cancel manage the single subscription through that flag.
 */
package com.quanofen.lib.command.timeline;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserTimeLineGroupGetHistory;
import com.quanofen.lib.Observable.savedb.SaveDBTimeLineGroupGetHistory;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCTimeLineGroupGetResult;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeCapture;

/**
 * 获取网络端历史数据
 */
public class GCGroupTimeLineGetHistoryCommand extends GCCommand{
    private Observable<GCTimeLineGroupGetResult> observable;
    private Observer<GCTimeLineGroupGetResult> ob;
    private Observer<List<UITimeLineEntity>> uiob;
    private Subscription subscription;
    private boolean isExecute = false;
    /**
     * Page size sent as count and also passed to the save step.
     */
    public static final int TIMELINE_COUNT = 20;
    public static final Integer URL_GROUP = R.string.api_url_timeline_getgrouphistorytimelines;
    public static final Integer URL_ACTIVITY = R.string.api_url_timeline_getactivityhistorytimelines;

    public GCGroupTimeLineGetHistoryCommand(Observer<List<UITimeLineEntity>> uiob, final long groupId, final long lastSeqId, final Integer url) {
        this.uiob = uiob;
        ob = new Observer<GCTimeLineGroupGetResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCShopTimeLineGetHistoryCommand onCompleted");
                if(GCGroupTimeLineGetHistoryCommand.this.uiob != null){
                    GCGroupTimeLineGetHistoryCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(GCGroupTimeLineGetHistoryCommand.this.uiob != null){
                    GCGroupTimeLineGetHistoryCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCTimeLineGroupGetResult result) {
                LogConfig.setLog("GCShopTimeLineGetHistoryCommand onNext");
                if(GCGroupTimeLineGetHistoryCommand.this.uiob != null){
                    GCGroupTimeLineGetHistoryCommand.this.uiob.onNext(result.getListTimeLines());
                }
            }
        };

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        Map map = new HashMap();
        JsonHelper jsonHelper = new JsonHelper();
        // For example, groupId=7 and lastSeqId=120 give a body with targetId 7, id 120 and count
        // 20; HashMap does not fix the key order in the JSON.
        map.put("targetId", groupId);
        map.put("id", lastSeqId);
        map.put("count", TIMELINE_COUNT);

        String json = jsonHelper.toJson(map);
        LogConfig.setLog(json);
        request.setBodyParam(json);
        request.setResourceUrl(GridyApplication.getAppContext().getString(url));
        request.setToJsonType(new TypeCapture<ResponseJson<JsonEntityGetTimeLine<UITimeLineEntity>>>(){}.getType());
        dispatch();

        // Unlike the newest-timeline command, the request goes straight to the network step with
        // no database read before it.
        Observable backNetworkResponse = Observable.just(request)
                .map(new NetWorkObservable());

        // Each source emits once, so the save step runs exactly once with (groupId, parsed result,
        // count, lastSeqId). There is no filter stage, so whatever it emits reaches ob.onNext.
        observable = Observable.combineLatest(
                Observable.just(groupId),
                Observable.combineLatest(
                        backNetworkResponse,
                        Observable.just(url),
                        new ParserTimeLineGroupGetHistory()),
                Observable.just(TIMELINE_COUNT),
                Observable.just(lastSeqId),
                new SaveDBTimeLineGroupGetHistory())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel() {
        // Once unsubscribed, ob will not clear the flag, so Cancel does.
        if(subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        // False only if subscribe throws synchronously; the exception is swallowed.
        boolean result = false;
        try{
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else {
                // While a history load is in flight, another Execute just reports completion, with
                // no entries.
                if(uiob != null) uiob.onCompleted();
            }
            result = true;
        }catch (Exception e){

        }
        return result;
    }
}
