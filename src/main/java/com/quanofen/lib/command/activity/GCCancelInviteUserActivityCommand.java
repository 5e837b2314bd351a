/*
 * Posts the withdrawal of activity invitations for a list of target users and reports the parsed
 * Boolean to the caller's observer. The constructor serializes the activity id and the user id
 * list into the JSON body, sets the endpoint and the reply type, and prepares a pipeline that runs
 * the network call and ParserCancelInviteUserActivity on a new thread, with delivery on the
 * Android main thread. Execute subscribes the forwarding observer ob unless a run is in progress.
 * Cancel unsubscribes and clears the guard.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserCancelInviteUserActivity;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCCancelInviteUserActivityCommand extends GCCommand {
    /**
     * Set by a subscribing Execute and cleared by ob's onCompleted or onError or by Cancel; while
     * it is set, no second request is made.
     */
    private boolean isExecute=false;
    private Observer<Boolean> ob;
    private Observer<Boolean> uiob;
    private Observable<Boolean> observable;
    private Subscription subscription;
    public GCCancelInviteUserActivityCommand(Observer<Boolean> ui, long id, ArrayList<Long> ls){
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        JsonHelper json = new JsonHelper();
        Map param = new HashMap();
        param.put("activityId", id);
        // The whole list goes under "targetUserId", so all users are handled in one request; the
        // body is turned into a string below, so later changes to ls do not alter it.
        param.put("targetUserId",ls);
        request.setResourceUrl(GridyApplication.getAppContext()
                .getString(R.string.api_activity_cancelinviteuser));
        String jsonStr = json.toJson(param);
        LogConfig.setLog(jsonStr);
        request.setBodyParam(jsonStr);
        request.setToJsonType(new TypeToken<ResponseJson<Object>>() {
        }.getType());
        dispatch();
        // The request is fixed here, so repeated Execute calls resend the same activity id and
        // user list.
        observable = Observable.just(request).map(new NetWorkObservable<Object>())
                .map(new ParserCancelInviteUserActivity())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        uiob = ui;
        // The guard is cleared before the UI observer is told the run ended, so a new Execute from
        // that callback subscribes again.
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
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                if (uiob != null) {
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
        if (subscription != null) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }
}
