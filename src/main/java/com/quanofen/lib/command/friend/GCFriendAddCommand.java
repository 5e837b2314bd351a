/*
 * Sends a friend request to one target user with a remark name and application text, then passes
 * the parsed Integer result to a caller-supplied observer. The constructor builds a POST request
 * whose JSON body holds targetUserId, remarkname and applyContent. It then builds a cold RxJava
 * chain that runs NetWorkObservable and ParserFriendAdd on a new thread and delivers results on
 * the Android main thread. Execute subscribes the wrapper ob, which forwards events to uiob and
 * clears isExecute when the chain ends. Cancel unsubscribes and clears the flag.
 */
package com.quanofen.lib.command.friend;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserFriendAdd;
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

public class GCFriendAddCommand extends GCCommand {

    /**
     * Named Integer codes, 0 and 1; uiob receives an Integer through onNext, which callers can
     * compare with these.
     */
    public static final Integer OK = 0;
    public static final Integer SEND_EM = 1;

    private Subscription subscription;
    private Observer<Integer> uiob;
    private Observable<Integer> observable;
    /**
     * Guards against overlapping runs: true from subscription until completion, error or Cancel.
     */
    private boolean isExecute = false;
    private Observer<Integer> ob;

    public GCFriendAddCommand(Observer<Integer> uiob, final long targetUserId, final String  remarkName, final String  applyContent) {

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper jsonHelper = new JsonHelper();
        Map<String, Object> params = new HashMap<>();

        params.put("targetUserId", targetUserId);
        // The strings are put in as given, so a null remarkName or applyContent reaches JsonHelper
        // as a null map value.
        params.put("remarkname", remarkName);
        params.put("applyContent", applyContent);

        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_friend_addmyfriend));
        String parm = jsonHelper.toJson(params);
        LogConfig.setLog(parm);
        request.setBodyParam(parm);
        // ResponseJson<Integer> matches the Integer element type that the rest of the chain and
        // both observers carry.
        request.setToJsonType(new TypeToken<ResponseJson<Integer>>(){}.getType());

        dispatch();

        // Observable.just is cold, so every Execute that subscribes sends the request again.
        observable = Observable.just(request)
                .map(new NetWorkObservable<Integer>())
                .map(new ParserFriendAdd())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        ob  = new Observer<Integer>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCFriendAddCommand onCompleted");
                // uiob may be null, in which case completion stops after the flag reset.
                if (null != GCFriendAddCommand.this.uiob) GCFriendAddCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;

                if (null != GCFriendAddCommand.this.uiob) GCFriendAddCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(Integer aBoolean) {
                LogConfig.setLog("GCFriendAddCommand onNext");
                if (null != GCFriendAddCommand.this.uiob) GCFriendAddCommand.this.uiob.onNext(aBoolean);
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
                // Keeping the Subscription lets Cancel stop delivery and reset the guard.
                subscription = observable.subscribe(ob);
            }else {
                // A repeat call during a run only signals onCompleted, with no result value.
                if (null != uiob) uiob.onCompleted();
            }
        }catch (Exception e){
            // A failure while subscribing is reported only through this false return.
            return false;
        }
        return true;
    }
}
