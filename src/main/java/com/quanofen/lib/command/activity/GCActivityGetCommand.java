/*
 * Loads one activity's details. The constructor builds a POST request to the resource named by
 * urlId and hands that request, the activity id, urlId, emActivityId, the internal observer and a
 * true flag to ReadDBActivityMd5. That step's output passes through NetWorkObservable and
 * ParserActivityGet, and the parsed value is combined with urlId and both ids again in
 * SaveDBActivity. Values that are null or not a GCGetActivityResult are dropped before the
 * internal observer, which forwards every callback to the caller's observer. Execute runs one
 * subscription at a time and Cancel stops it, with work on a new thread and delivery on the
 * Android main thread.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserActivityGet;
import com.quanofen.lib.Observable.readdb.ReadDBActivityMd5;
import com.quanofen.lib.Observable.savedb.SaveDBActivity;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityActivity;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCGetActivityResult;
import com.quanofen.main.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

public class GCActivityGetCommand extends GCCommand {

    private Subscription subscription;

    private boolean isExecute = false;

    private Observer<GCGetActivityResult> uiob;

    /**
     * String resource id a caller can pass as urlId; the same Integer is resolved to the request
     * URL and is also an argument to the read and save steps.
     */
    public static final Integer URL_ID = R.string.api_url_activity_getactivitydetail;

    /**
     * Second value a caller can pass as urlId, selecting a different resource string; it reaches
     * the read and save steps the same way.
     */
    public static final Integer URL_EMID = R.string.api_url_activity_getactivitydetailbyeaseid;

    private Observable<GCGetActivityResult> observable;

    private Observer<GCGetActivityResult> ob;

    public GCActivityGetCommand(Observer<GCGetActivityResult> uiob, long activityId, String emActivityId, Integer urlId) {
        this.uiob = uiob;

        // ob must be assigned before the pipeline below is assembled, because Observable.just(ob)
        // captures its value at assembly and passes it to ReadDBActivityMd5; if it were built
        // later, that step would receive null.
        ob = new Observer<GCGetActivityResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGroupGetCommand onCompleted");
                if(null != GCActivityGetCommand.this.uiob) {
                    GCActivityGetCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(null != GCActivityGetCommand.this.uiob) {
                    GCActivityGetCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCGetActivityResult  result) {
                LogConfig.setLog("GCGroupGetCommand onNext");
                if(null != GCActivityGetCommand.this.uiob) {
                    GCActivityGetCommand.this.uiob.onNext(result);
                }
            }
        };

        RestRequest<Object> request = new RestRequest<Object>();
        request.setRestRequestType(RestRequestType.URL);

        request.setMethodType(RestMethodEnum.POST_DATA);

        request.setResourceUrl(GridyApplication.getAppContext().getString(urlId));

        request.setToJsonType(new TypeToken<ResponseJson<JsonEntityActivity>>(){}.getType());

        dispatch();

        // Every source is a single-item just, so each combineLatest emits once, after all of its
        // inputs have emitted, and one subscription yields at most one value.
        observable =
                Observable.combineLatest(
                        Observable.combineLatest(
                                Observable.just(request),
                                Observable.just(activityId),
                                Observable.just(urlId),
                                Observable.just(emActivityId),
                                Observable.just(ob),
                                Observable.just(true),
                                new ReadDBActivityMd5())
                        .map(new NetWorkObservable<JsonEntityActivity>())
                        .map(new ParserActivityGet()),
                        Observable.just(urlId),
                        Observable.just(activityId),
                        Observable.just(emActivityId),
                        new SaveDBActivity())

                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        try{
                            return null != (GCGetActivityResult)o;
                        }catch (Exception e){
                            return false;
                        }
                    }
                })

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel() {
        if(null != subscription){
            subscription.unsubscribe();
        }
        isExecute = false;

    }

    @Override
    public Boolean Execute() {
        try{
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(null != uiob)
                    uiob.onCompleted();
            }
            return true;
        }catch (Exception e){
            // Subscribe failures are reported as false rather than thrown.
            return false;
        }
    }
}
