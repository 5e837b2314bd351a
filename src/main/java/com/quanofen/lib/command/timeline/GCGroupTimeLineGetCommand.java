/*
 * Loads the newest timeline entries of a group or an activity, depending on which URL id is
 * passed. The pipeline first hands ob, the request, the count and the groupId to
 * ReadDBGroupTimeLineGet, and then sends that step's output through the network.
 * ParserTimeLineGroupGet turns the response into a result, and SaveDBTimeLineGroupGet receives it
 * together with groupId and the count. A filter then drops anything that is not a non-null
 * GCTimeLineGroupGetResult. ob unwraps the surviving result into its list for uiob and clears
 * isExecute when the stream ends, and Execute and Cancel control the single subscription.
 */
package com.quanofen.lib.command.timeline;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserTimeLineGroupGet;
import com.quanofen.lib.Observable.readdb.ReadDBGroupTimeLineGet;
import com.quanofen.lib.Observable.savedb.SaveDBTimeLineGroupGet;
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

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeCapture;

/**
 * 获取据点数据时间线
 */
public class GCGroupTimeLineGetCommand extends GCCommand{
    private Observable<GCTimeLineGroupGetResult> observable;
    private Observer<GCTimeLineGroupGetResult> ob;
    private Observer<List<UITimeLineEntity>> uiob;
    private Subscription subscription;
    private boolean isExecute = false;
    /**
     * Page size of 20 entries, passed to both the database read and the database save step.
     */
    public static final int TIMELINE_COUNT = 20;

    public static final Integer URL_GROUP = R.string.api_url_timeline_getgrouptimelines;
    public static final Integer URL_ACTIVITY = R.string.api_url_timeline_getactivitytimelines;

    public GCGroupTimeLineGetCommand(Observer<List<UITimeLineEntity>> uiob, final long groupId, final Integer url) {
        this.uiob = uiob;
        // ob is built before the pipeline because it is one of the inputs handed to
        // ReadDBGroupTimeLineGet; building it later would pass null to that step.
        ob = new Observer<GCTimeLineGroupGetResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCTimeLineGetCommand onCompleted");
                if(GCGroupTimeLineGetCommand.this.uiob != null){
                    GCGroupTimeLineGetCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(GCGroupTimeLineGetCommand.this.uiob != null){
                    GCGroupTimeLineGetCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCTimeLineGroupGetResult result) {
                LogConfig.setLog("GCTimeLineGetCommand onNext");
                if(GCGroupTimeLineGetCommand.this.uiob != null){
                    // The filter below lets only non-null results through, so getListTimeLines is
                    // called on a real object.
                    GCGroupTimeLineGetCommand.this.uiob.onNext(result.getListTimeLines());
                }
            }
        };


        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        // No body param is set here, unlike the history command; the request is passed as it is to
        // the database-read step, which runs before the network call.
        request.setResourceUrl(GridyApplication.getAppContext().getString(url));
        request.setToJsonType(new TypeCapture<ResponseJson<JsonEntityGetTimeLine<UITimeLineEntity>>>(){}.getType());
        dispatch();

        // local database read, combined with the request before it goes to the network
        Observable backNetworkResponse = Observable.combineLatest(
                Observable.just(ob),
                Observable.just(request),
                Observable.just(TIMELINE_COUNT),
                Observable.just(groupId),
                new ReadDBGroupTimeLineGet());

        // Every source emits a single item, so each combineLatest fires once. The inner one feeds
        // the network output and url to the parser. The outer one gives the save step groupId, the
        // parsed result and the count, in that order.
        observable = Observable.combineLatest(
                Observable.just(groupId),
                Observable.combineLatest(
                        backNetworkResponse.map(new NetWorkObservable()),
                        Observable.just(url),
                        new ParserTimeLineGroupGet()),
                Observable.just(TIMELINE_COUNT),
                new SaveDBTimeLineGroupGet())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object object) {
                        // A null value or a failed cast both leave result false, so the item is
                        // dropped; in that case uiob sees onCompleted with no onNext.
                        boolean result = false;
                        try{
                            GCTimeLineGroupGetResult entity = (GCTimeLineGroupGetResult)object;
                            if(entity != null ) result = true;
                        }catch (Exception e){
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel() {
        // Unsubscribing stops ob from receiving onCompleted, so the flag is reset here.
        if(subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        // The result is false only if subscribe throws synchronously, and that exception is
        // ignored.
        boolean result = false;
        try{
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else {
                // A call made while a load is running only reports completion to the caller.
                if(uiob != null) uiob.onCompleted();
            }
            result = true;
        }catch (Exception e){

        }
        return result;
    }
}
