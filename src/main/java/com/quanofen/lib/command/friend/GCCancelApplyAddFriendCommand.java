/*
 * Sends a cancel-friend-application request for one target user and passes the parsed Boolean
 * outcome to a caller-supplied observer. The constructor builds a POST request whose JSON body
 * holds only targetUserId. It then wires a cold RxJava chain: NetWorkObservable and
 * ParserCancelApplyAddFriend run on a new thread, and results are observed on the Android main
 * thread. Execute subscribes the internal observer ob, which clears isExecute on completion or
 * error and forwards each event to uiob. Cancel unsubscribes and clears the flag so a later
 * Execute can start again.
 */
package com.quanofen.lib.command.friend;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserCancelApplyAddFriend;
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

public class GCCancelApplyAddFriendCommand extends GCCommand {

    private Subscription subscription;
    private Observer<Boolean> uiob;
    private Observable<Boolean> observable;
    /**
     * Set when Execute subscribes and cleared by ob's onCompleted or onError, or by Cancel; while
     * it is true, Execute does not subscribe a second time.
     */
    private boolean isExecute = false;
    private Observer<Boolean> ob;

    public GCCancelApplyAddFriendCommand(Observer<Boolean> uiob, final long targetUserId) {

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper jsonHelper = new JsonHelper();
        Map<String, Object> params = new HashMap<>();

        params.put("targetUserId", targetUserId);

        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_friend_cancelapplyaddfriend));
        String parm = jsonHelper.toJson(params);
        LogConfig.setLog(parm);
        request.setBodyParam(parm);
        // The anonymous TypeToken subclass keeps the full generic type ResponseJson<Object> at
        // runtime, which erasure would otherwise drop.
        request.setToJsonType(new TypeToken<ResponseJson<Object>>(){}.getType());

        dispatch();

        // Nothing runs until Execute subscribes; Observable.just is cold, so each new subscription
        // runs both maps again and sends the request again.
        observable = Observable.just(request)
                .map(new NetWorkObservable<Object>())
                .map(new ParserCancelApplyAddFriend())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        ob  = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCCancelApplyAddFriendCommand onCompleted");

                // uiob may be null, in which case events stop here after the flag reset and log
                // line.
                if (null != GCCancelApplyAddFriendCommand.this.uiob) GCCancelApplyAddFriendCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;

                if (null != GCCancelApplyAddFriendCommand.this.uiob) GCCancelApplyAddFriendCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                LogConfig.setLog("GCCancelApplyAddFriendCommand onNext");
                if (null != GCCancelApplyAddFriendCommand.this.uiob) GCCancelApplyAddFriendCommand.this.uiob.onNext(aBoolean);
            }
        };
    }

    @Override
    public void Cancel() {
        if (null != subscription) subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if (!isExecute){
                isExecute = true;
                // The Subscription is kept so Cancel can unsubscribe it.
                subscription = observable.subscribe(ob);
            }else {
                // Already running: the caller gets onCompleted at once, with no onNext, and no
                // second request is sent.
                if (null != uiob) uiob.onCompleted();
            }
        }catch (Exception e){
            // An exception thrown while subscribing reaches the caller only as this false return.
            return false;
        }
        return true;
    }
}
