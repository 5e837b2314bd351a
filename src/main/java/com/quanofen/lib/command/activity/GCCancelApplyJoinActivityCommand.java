/*
 * Posts the cancellation of an application to join one activity and reports the parsed Boolean to
 * the caller's observer. The constructor builds the JSON body with the activity id, sets the
 * endpoint and the reply type, and prepares a pipeline that runs the network call and
 * ParserCancelApplyJoinActivity on a new thread, with delivery on the Android main thread. Execute
 * subscribes the forwarding observer ob unless a run is already in progress. Cancel unsubscribes
 * and clears the guard.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserCancelApplyJoinActivity;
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
import unnamed.TypeToken;

public class GCCancelApplyJoinActivityCommand extends GCCommand {
    /**
     * Prevents overlapping requests: Execute sets it, and ob's terminal callbacks and Cancel clear
     * it.
     */
    private boolean isExecute=false;
    private Observer<Boolean> ob;
    private Observer<Boolean> uiob;
    private Observable<Boolean> observable;
    private Subscription subscription;
    public GCCancelApplyJoinActivityCommand(Observer<Boolean> ui, long id){
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        JsonHelper json = new JsonHelper();
        Map param = new HashMap();
        // The id is the only body field and is sent under the key "activityId".
        param.put("activityId",id);
        request.setResourceUrl(GridyApplication.getAppContext()
                .getString(R.string.api_activity_cancelapplyjoinactivity));
        String jsonStr = json.toJson(param);
        LogConfig.setLog(jsonStr);
        request.setBodyParam(jsonStr);
        // The anonymous TypeToken subclass keeps the generic type ResponseJson<Object> at runtime,
        // so the reply can be deserialized into it.
        request.setToJsonType(new TypeToken<ResponseJson<Object>>() {
        }.getType());
        dispatch();
        // The pipeline is cold, so each subscribing Execute resends this same request object.
        observable = Observable.just(request).map(new NetWorkObservable<Object>())
                .map(new ParserCancelApplyJoinActivity())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        uiob = ui;

        // ob clears the guard before it forwards onCompleted or onError, so the caller can call
        // Execute again from inside those callbacks and get a new request.
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCCancelApplyJoinGroupCommand onCompleted");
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
            public void onNext(Boolean b) {
                LogConfig.setLog("GCCancelApplyJoinGroupCommand onNext");
                if (null != uiob) {
                    uiob.onNext(b);
                }
            }
        };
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
