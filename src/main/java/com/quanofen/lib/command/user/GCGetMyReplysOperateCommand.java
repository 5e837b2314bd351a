/*
 * Sends one add, delete or update call for a UIMyReplyEntity and reports the Boolean produced by
 * ParserMyReplysOperate to the caller's observer. The sign argument is a string resource id: it is
 * resolved into the request URL and also chooses which entity fields go into the JSON body.
 * ParserMyReplysOperate merges the network result with sign on a new thread, and the result is
 * delivered on the main thread. Execute and Cancel manage the single subscription as the other
 * commands in this package do.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMyReplysOperate;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIMyReplyEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCGetMyReplysOperateCommand extends GCCommand {
    private boolean isExecute = false;
    private Subscription subscription;

    private Observer<Boolean> ob;
    private Observable<Boolean> observable;
    private Observer<Boolean> uiob;
    /**
     * String resource ids of the endpoint URLs, compared against the constructor's sign to pick
     * the body fields.
     */
    public static final Integer URL_ADD = R.string.api_url_reply_addreply;
    public static final Integer URL_DEL = R.string.api_url_reply_delreply;
    public static final Integer URL_UPDATE = R.string.api_url_reply_updatereply;

    public GCGetMyReplysOperateCommand(final Observer<Boolean> observer, UIMyReplyEntity entity, Integer sign) {
        uiob = observer;
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGetMyReplysCommand onCompleted");
                if(uiob != null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob != null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(Boolean b) {
                LogConfig.setLog("GCGetMyReplysCommand onNext");
                if(uiob != null)
                    uiob.onNext(b);
            }
        };

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(sign));
        // The body depends on sign: URL_ADD sends content, URL_DEL sends id, and URL_UPDATE sends
        // both. For example, an update of entity id 7 with content "hi" serializes a map holding
        // id 7 and content "hi". Any other sign leaves the map empty, so the body is the
        // serialized empty map.
        HashMap map = new HashMap();
        if(sign == URL_ADD){
            map.put("content",entity.getContent());
        }else if(sign == URL_DEL){
            map.put("id", entity.getId());
        }else if(sign == URL_UPDATE){
            map.put("id", entity.getId());
            map.put("content",entity.getContent());
        }

        JsonHelper jsonHelper = new JsonHelper();
        String json = jsonHelper.toJson(map);
        LogConfig.setLog(json);
        request.setBodyParam(json);
        request.setToJsonType(new TypeToken<ResponseJson<Object>>() {
        }.getType());

        dispatch();

        // The request's single value goes through NetWorkObservable, then combineLatest pairs that
        // result with sign for ParserMyReplysOperate and emits at most once.
        observable = Observable.combineLatest(
                Observable.just(request).map(new NetWorkObservable<Object>()),
                Observable.just(sign), new ParserMyReplysOperate())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
        ;
    }

    @Override
    public void Cancel() {
        if(subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if(!isExecute)
            {
                isExecute = true;
                subscription = observable
                        .subscribe(ob);
            } else {
                if(uiob != null)
                    uiob.onCompleted();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
