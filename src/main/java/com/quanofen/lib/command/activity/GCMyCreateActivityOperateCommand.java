/*
 * Sends one create, update or dissolve request for an activity and reports the parsed outcome as a
 * Boolean to the caller's observer. The constructor builds the POST body from the chosen action
 * and uses that action's string resource as the endpoint. It then wires a pipeline that pairs the
 * network result with the action for the parser. Execute subscribes an internal observer that
 * clears the running flag and forwards each event to the caller's observer, and Cancel
 * unsubscribes. The request runs on a new thread and results arrive on the Android main thread.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMyActivityOperate;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIActivityEntity;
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

/**
 * 创建、更新、解散活动
 */
public class GCMyCreateActivityOperateCommand extends GCCommand {
    /**
     * Each action constant is a string resource id. It selects which fields go into the body and,
     * through getString, also serves as the endpoint URL.
     */
    public static final Integer URL_CREATE = R.string.api_url_activity_createactivity;
    public static final Integer URL_UPDATE = R.string.api_url_activity_updateactivity;
    public static final Integer URL_DISSOLVE = R.string.api_url_activity_dissolveactivity;

    /**
     * Kept so Cancel can unsubscribe the run started by Execute; it is null until the first
     * Execute.
     */
    private Subscription subscription;

    private Observer<Boolean> ob;
    private Observable<Boolean> observable;
    private Observer<Boolean> uiob;
    /**
     * True while a run is in flight, so a second Execute does not send the request again. It is
     * cleared on completion, on error or by Cancel.
     */
    private boolean isExecute = false;

    public GCMyCreateActivityOperateCommand(Observer<Boolean> uiob,UIActivityEntity mUIActivityEntity,Integer action) {
        RestRequest request = new RestRequest();

        request.setRestRequestType(RestRequestType.URL);

        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper mJsonHelper = new JsonHelper();

        Map object = new HashMap();
        String bodyParam = "";

        // The branches compare Integer references with ==, so callers pass the constants above
        // themselves. An equal id boxed elsewhere matches no branch and leaves the map empty.
        if(action == URL_CREATE) {
            //create
            object.put("name", mUIActivityEntity.getName());
            object.put("logo", mUIActivityEntity.getLogo());
            object.put("pics", mUIActivityEntity.getPics());
            object.put("description", mUIActivityEntity.getDescription());
            object.put("tags", mUIActivityEntity.getTags());
            object.put("lat", mUIActivityEntity.getLat());
            object.put("lon", mUIActivityEntity.getLon());
            object.put("address", mUIActivityEntity.getAddress());
            object.put("strategy", mUIActivityEntity.getStrategy());
            object.put("fromTime", mUIActivityEntity.getFromTime());
            object.put("toTime", mUIActivityEntity.getToTime());


        }else if(action == URL_UPDATE){
            object.put("activityId",mUIActivityEntity.getId());
            object.put("name", mUIActivityEntity.getName());
            object.put("logo", mUIActivityEntity.getLogo());
            object.put("pics", mUIActivityEntity.getPics());
            object.put("description", mUIActivityEntity.getDescription());
            object.put("fromTime", mUIActivityEntity.getFromTime());
            object.put("toTime", mUIActivityEntity.getToTime());
            object.put("lat", mUIActivityEntity.getLat());
            object.put("lon", mUIActivityEntity.getLon());
            object.put("address", mUIActivityEntity.getAddress());
            object.put("strategy", mUIActivityEntity.getStrategy());
            object.put("tags", mUIActivityEntity.getTags());

        }else if (action == URL_DISSOLVE){
            object.put("activityId",mUIActivityEntity.getId());

        }

        bodyParam = mJsonHelper.toJson(object);
        LogConfig.setLog(bodyParam);
        request.setBodyParam(bodyParam);

        // The action id is resolved through getString and used as the endpoint, so each constant
        // maps directly to its own URL.
        request.setResourceUrl(GridyApplication.getAppContext().getString(action));

        // The response data is read as untyped Object; ParserMyActivityOperate turns the result
        // into the Boolean emitted to observers.
        request.setToJsonType(new TypeToken<ResponseJson<Object>>(){}.getType());

        dispatch();

        // Both sources emit once, so combineLatest calls the parser once per subscription with the
        // network result and the action. Nothing is sent until Execute subscribes.
        observable = Observable.
                combineLatest(
                Observable.just(request).map(new NetWorkObservable<Object>()),
                Observable.just(action),
                new ParserMyActivityOperate()
                                                        ).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;

        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {

                // Clearing the flag here lets the same command be executed again after a finished
                // run.
                isExecute = false;

                LogConfig.setLog("GCCreateGroupCommand onCompleted");

                if(GCMyCreateActivityOperateCommand.this.uiob != null) {
                    GCMyCreateActivityOperateCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {

                LogConfig.setLog(" onError " + e.getMessage());

                isExecute = false;

                if(GCMyCreateActivityOperateCommand.this.uiob != null) {
                    GCMyCreateActivityOperateCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(Boolean r) {
                LogConfig.setLog("GCCreateGroupCommand onNext");

                if(GCMyCreateActivityOperateCommand.this.uiob != null) {
                    GCMyCreateActivityOperateCommand.this.uiob.onNext(r);
                }
            }
        };
    }

    @Override
    public void Cancel() {

        // After unsubscribing, no terminal event reaches ob, so the flag is reset here instead to
        // allow a later Execute.
        if(subscription != null)
            subscription.unsubscribe();

        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {

            // If a run is already in flight, the caller gets onCompleted at once instead of a
            // second request. With no caller observer, nothing happens.
            if(isExecute == false) {

                isExecute = true;
                subscription = observable.subscribe(ob);

            } else if (uiob != null) {
                uiob.onCompleted();
            }

            // Returns false only when subscribing throws. A failed request is reported through
            // onError, not through this value.
            return true;
        } catch (Exception e) {

            return false;
        }
    }
}
