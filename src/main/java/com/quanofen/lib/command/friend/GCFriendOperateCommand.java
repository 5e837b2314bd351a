/*
 * Runs one of two friend operations against the server, chosen by FriendOperate: REMARK posts a
 * nickname and tags for a friend, and DELETE posts a removal with an isInversion flag. The
 * constructor picks the endpoint and JSON body for the operation. It then combines the network
 * result with the operation value, so ParserFriendOperate receives both. Work runs on a new thread
 * and results reach the Android main thread, where the wrapper ob forwards them to uiob and clears
 * isExecute. Execute and Cancel keep the same single-run guard as the other commands here.
 */
package com.quanofen.lib.command.friend;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserFriendOperate;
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

public class GCFriendOperateCommand extends GCCommand {

    private Subscription subscription;
    private Observer<Boolean> uiob;
    private Observable<Boolean> observable;
    private boolean isExecute = false;
    private Observer<Boolean> ob;

    /**
     * Chooses both the endpoint and the body keys in the constructor, and is also handed to the
     * parser together with the response.
     */
    public enum FriendOperate{
        /** 备注与标签 **/
        REMARK,
        /** 删除好友 **/
        DELETE
    }

    public GCFriendOperateCommand(Observer<Boolean> uiob,
                                  final long targetUserId,
                                  final boolean isInversion,
                                  final String nickname,
                                  final String tags,
                                  final FriendOperate operate) {

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper jsonHelper = new JsonHelper();
        Map<String, Object> params = new HashMap<>();

        // Only the arguments for the chosen operation go into the body: isInversion is ignored for
        // REMARK, and nickname and tags for DELETE. Example: REMARK for friend 42 with nickname
        // "Sam" and tags "work" posts friendId 42, nickname "Sam" and tags "work".
        if (operate == FriendOperate.REMARK) {
            params.put("friendId", targetUserId);
            params.put("nickname", nickname);
            params.put("tags", tags);

            request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_friend_remarkfriend));
        } else if (operate == FriendOperate.DELETE) {
            // Example: DELETE for friend 42 with isInversion true posts only friendId 42 and
            // isInversion true.
            params.put("friendId", targetUserId);
            params.put("isInversion", isInversion);

            request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_friend_removefriend));
        }

        // A null operate matches neither branch, which leaves params empty and no resource URL
        // set.
        String parm = jsonHelper.toJson(params);
        LogConfig.setLog(parm);
        request.setBodyParam(parm);
        request.setToJsonType(new TypeToken<ResponseJson<Boolean>>(){}.getType());

        dispatch();

        // Each source emits one item, so combineLatest calls ParserFriendOperate once, with the
        // network result and operate, after the request finishes; an error from the network map
        // goes straight to onError.
        observable = Observable.combineLatest(Observable.just(request)
                                            .map(new NetWorkObservable<Boolean>()),
                                           Observable.just(operate),
                                           new ParserFriendOperate())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        ob  = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                // Clearing the flag here lets a later Execute subscribe again, which resends the
                // request because the chain is cold.
                isExecute = false;
                LogConfig.setLog("GCFriendOperateCommand onCompleted");

                if (null != GCFriendOperateCommand.this.uiob) GCFriendOperateCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;

                // uiob may be null; errors are then only logged.
                if (null != GCFriendOperateCommand.this.uiob) GCFriendOperateCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                LogConfig.setLog("GCFriendOperateCommand onNext");
                if (null != GCFriendOperateCommand.this.uiob) GCFriendOperateCommand.this.uiob.onNext(aBoolean);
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
                // The Subscription is stored so Cancel can unsubscribe it.
                subscription = observable.subscribe(ob);
            }else {
                // Already running: the caller gets onCompleted at once, with no onNext and no
                // second request.
                if (null != uiob) uiob.onCompleted();
            }
        }catch (Exception e){
            // An exception while subscribing is reported only through this false return.
            return false;
        }
        return true;
    }
}
