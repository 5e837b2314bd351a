/*
 * Fetches one activity by id and delivers the stored result as a GCGetActivityResult.
 * ReadDBMyActivityMd5 combines the request, the user id from ParaAndroidConfig, the activity id,
 * the forwarding observer ob and a true flag into the input of the network step. NetWorkObservable
 * and ParserMyActivityGet then produce a ParserJsonInfo, and SaveDBMyActivity combines it again
 * with the user id and activity id. Null results are filtered out. Work runs on a new thread and
 * callbacks arrive on the Android main thread. Execute subscribes ob unless a run is pending, and
 * Cancel unsubscribes and clears the guard.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMyActivityGet;
import com.quanofen.lib.Observable.readdb.ReadDBMyActivityMd5;
import com.quanofen.lib.Observable.savedb.SaveDBMyActivity;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.JsonEntityMyActivity;
import com.quanofen.lib.entity.ParaAndroidConfig;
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

public class GCMyCreateActivityGetCommand extends GCCommand {

    /**
     * Guards against overlapping runs: set by Execute, cleared by ob's terminal callbacks and by
     * Cancel.
     */
    private boolean isExecute=false;
    private Observer<GCGetActivityResult> ob;
    private Observer<GCGetActivityResult> uiob;
    private Observable<GCGetActivityResult> observable;
    private Subscription subscription;
    public GCMyCreateActivityGetCommand(Observer<GCGetActivityResult> ui, long id){
        uiob = ui;

        // ob has to exist before the pipeline is built, because Observable.just below captures its
        // current value and passes it to ReadDBMyActivityMd5; built later, null would be captured.
        ob = new Observer<GCGetActivityResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCMyCreateGroupGetCommand onCompleted");
                if (null != uiob) {
                    uiob.onCompleted();
                }
            }
            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if (null != uiob) {
                    uiob.onError(e);
                }
            }
            @Override
            public void onNext(GCGetActivityResult command) {
                LogConfig.setLog("GCMyCreateGroupGetCommand onNext");
                if (null != uiob) {
                    uiob.onNext(command);
                }
            }
        };

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext()
                .getString(R.string.api_url_activity_getmyactivity));

        request.setToJsonType(new TypeToken<ResponseJson<JsonEntityMyActivity>>() {
        }.getType());

        dispatch();
        // The user id and activity id are captured now, so a later Execute uses the values read at
        // construction even if the configured user has changed.
        Observable<ParserJsonInfo<JsonEntityMyActivity>> netWork = Observable.combineLatest(Observable.just(request),
                Observable.just(ParaAndroidConfig.getUserId()),
                Observable.just(id),Observable.just(ob),Observable.just(true),
                new ReadDBMyActivityMd5())
                .map(new NetWorkObservable<JsonEntityMyActivity>())
                .map(new ParserMyActivityGet());

        // Each source emits one item, so SaveDBMyActivity runs once per subscription with the
        // parsed info, the user id and the activity id.
        observable =
                Observable.combineLatest(netWork,
                        Observable.just(ParaAndroidConfig.getUserId()),
                                Observable.just(id),
                                new SaveDBMyActivity())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        // A null item, or one the cast rejects (the exception is caught), gives
                        // false and is dropped; the caller's onNext never receives null, and such
                        // a run ends with onCompleted alone.
                        Boolean result = false;
                        try {
                            result = (GCGetActivityResult) o != null;
                        } catch (Exception e) {}
                        return result;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Boolean Execute() {
        try {
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(uiob!=null){
                    uiob.onCompleted();
                }
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void Cancel() {
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute = false;
    }
}
