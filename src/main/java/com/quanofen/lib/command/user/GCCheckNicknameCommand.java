/*
 * Asks the server whether a nickname passes its check. The constructor puts the nickname into a
 * JSON map under the one key "nickname", posts it and decodes the reply as a ResponseJson of
 * GCCheckNicknameResult. It passes that through a parse step and runs the work on a new thread,
 * with delivery on the Android main thread. Execute subscribes an inner observer that logs each
 * event and forwards it to the UI observer; Cancel unsubscribes the most recent run. With no
 * running flag, repeated Execute calls each send their own request.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserCheckNickname;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCCheckNicknameResult;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 检查昵称任务
 */
@Deprecated
public class GCCheckNicknameCommand extends GCCommand{

    /**
     * http请求ui，用来处理返回的结果
     */
    Observer<GCCheckNicknameResult> uiob;

    /**
     * Inner observer that forwards to uiob only when it is not null, so the command also works
     * with no UI listener.
     */
    private Observer<GCCheckNicknameResult> ob;

    /**
     * Overwritten by each Execute, so Cancel can stop only the latest run.
     */
    private Subscription subscription;

    private Observable<GCCheckNicknameResult> observable;

    @Deprecated
    public GCCheckNicknameCommand(final Observer<GCCheckNicknameResult> uiob,String nickname) {

        /**********网络请求配置******************/
        RestRequest r = new RestRequest();
        r.setRestRequestType(RestRequestType.URL);
        r.setMethodType(RestMethodEnum.POST_DATA);
        HashMap<String,String> restobj = new HashMap<String,String>();
        restobj.put("nickname", nickname);
        JsonHelper gson = new JsonHelper();
        String restobjstr = gson.toJson(restobj);
        r.setBodyParam(restobjstr);
        // The nickname check URL is another string resource, looked up by id.
        r.setResourceUrl(GridyApplication.getAppContext().getString(2131165276));
        // The type token decides how the network step decodes the body: a ResponseJson wrapping
        // GCCheckNicknameResult.
        r.setToJsonType(new TypeToken<ResponseJson<GCCheckNicknameResult>>(){}.getType());

        dispatch();

        // The chain is built once but only runs on subscription, so each Execute repeats the POST
        // with the same nickname.
        observable = Observable.just(r)
                .map(new NetWorkObservable<GCCheckNicknameResult>())
                .map(new ParserCheckNickname())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;

        this.ob = new Observer<GCCheckNicknameResult>() {
            @Override
            public void onCompleted() {
                LogConfig.setLog("GCCheckNicknameCommand onCompleted");
                // Forwarding is skipped when uiob is null, so events are then only logged.
                if (GCCheckNicknameCommand.this.uiob != null)
                    GCCheckNicknameCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                if (GCCheckNicknameCommand.this.uiob != null)
                    GCCheckNicknameCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(GCCheckNicknameResult o) {
                LogConfig.setLog("GCCheckNicknameCommand onNext");
                if (GCCheckNicknameCommand.this.uiob != null)
                    GCCheckNicknameCommand.this.uiob.onNext(o);
            }
        };
    }

    @Override
    public void Cancel() {
        if (subscription != null)
            subscription.unsubscribe();
    }

    @Override
    public Boolean Execute() {
        try {
            // No guard against overlap: calling Execute twice starts two requests.
            subscription = observable.subscribe(ob);
            return true;
        } catch (Exception e) {

            // Reached only when subscribing itself throws; errors from the request or the parse
            // step go to ob.onError instead.
            return false;
        }
    }
}
