/*
 * Posts a targetUserId with isAgree and isInversion flags to the add-friend-to endpoint and passes
 * the parsed Boolean result to a caller-supplied observer. The constructor serialises these three
 * values into a JSON POST body. It then builds a cold RxJava chain that runs NetWorkObservable and
 * ParserFriendAddTo on a new thread and delivers results on the Android main thread. Execute
 * subscribes the wrapper ob, which forwards each event to uiob and clears isExecute when the chain
 * ends. Cancel unsubscribes and clears the flag.
 */
package com.quanofen.lib.command.friend;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserFriendAddTo;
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

public class GCFriendAddToCommand extends GCCommand {

    private Subscription subscription;
    private Observer<Boolean> uiob;
    private Observable<Boolean> observable;
    /**
     * True from subscription until ob sees completion or error, or Cancel runs; it blocks a second
     * concurrent request.
     */
    private boolean isExecute = false;
    private Observer<Boolean> ob;

    public GCFriendAddToCommand(Observer<Boolean> uiob, final long targetUserId, boolean isAgree, boolean isInversion) {

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper jsonHelper = new JsonHelper();
        Map<String, Object> params = new HashMap<>();

        params.put("targetUserId", targetUserId);
        // Both flags go out as booleans under these exact keys; the command itself never branches
        // on them.
        params.put("isAgree", isAgree);
        params.put("isInversion", isInversion);

        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_friend_addfriendto));
        String parm = jsonHelper.toJson(params);
        LogConfig.setLog(parm);
        request.setBodyParam(parm);
        // The anonymous subclass keeps ResponseJson<Boolean> available at runtime despite erasure.
        request.setToJsonType(new TypeToken<ResponseJson<Boolean>>(){}.getType());

        dispatch();

        // The chain is cold, so each subscription from Execute sends the request again.
        observable = Observable.just(request)
                .map(new NetWorkObservable<Boolean>())
                .map(new ParserFriendAddTo())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        ob  = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCFriendAddToCommand onCompleted");
                // The flag is reset before uiob is told, so a new Execute from inside uiob's
                // onCompleted subscribes again instead of being treated as already running.
                if (null != GCFriendAddToCommand.this.uiob) GCFriendAddToCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;

                if (null != GCFriendAddToCommand.this.uiob) GCFriendAddToCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                LogConfig.setLog("GCFriendAddToCommand onNext");
                if (null != GCFriendAddToCommand.this.uiob) GCFriendAddToCommand.this.uiob.onNext(aBoolean);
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
                // The Subscription is stored for Cancel.
                subscription = observable.subscribe(ob);
            }else {
                // Already running: the caller gets an immediate onCompleted and no new request.
                if (null != uiob) uiob.onCompleted();
            }
        }catch (Exception e){
            // Subscription failures surface only as this false return.
            return false;
        }
        return true;
    }
}
