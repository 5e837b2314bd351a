/*
 * Fetches the chat files exchanged between two users and hands them to the caller's observer on
 * the Android main thread. The request is a single POST whose JSON body holds the two user ids,
 * and the reply is parsed into a UIMessageHistoryFile. The constructor prepares the request and
 * the cold pipeline. Execute then subscribes once, and it cannot subscribe again until that run
 * completes, fails or is cancelled.
 */
package com.quanofen.lib.command.message;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMessageHistoryFile;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIMessageHistoryFile;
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
 * 获取消息记录图片Command
 */
public class GCGetMessageHistoryFileCommand extends GCCommand{

    private Observable<UIMessageHistoryFile> observable;
    private Subscription subscription;
    private Observer<UIMessageHistoryFile> ob;
    private Observer<UIMessageHistoryFile> uiob;
    /**
     * True from subscription until onCompleted, onError or Cancel. While it is set, Execute does
     * not subscribe again.
     */
    private boolean isExecute = false;

    @Override
    public void Cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try
        {
            // While a run is active, a repeated Execute only completes uiob immediately. False
            // comes back only if subscribing, or that completion call, throws.
            if (!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else if (uiob != null)
            {
                uiob.onCompleted();
            }
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }


    public GCGetMessageHistoryFileCommand(Observer<UIMessageHistoryFile> iob, long user1,long user2)
    {
        // The body object has the keys user1 and user2. For ids 5 and 9 it carries those two
        // numbers under those keys. The serialised string is logged before it is set as the body.
        Map<String,Object> p = new HashMap<>();
        p.put("user1",user1);
        p.put("user2",user2);
        RestRequest r = new RestRequest<>();

        String s = new JsonHelper().toJson(p);
        LogConfig.setLog(s);
        r.setBodyParam(s);

        r.setRestRequestType(RestRequestType.URL);
        r.setMethodType(RestMethodEnum.POST_DATA);
        r.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_msg_history_chatfile));
        r.setToJsonType(new TypeToken<ResponseJson<UIMessageHistoryFile>>(){}.getType());

        dispatch();

        // No database step here: the request goes straight to NetWorkObservable and then to
        // ParserMessageHistoryFile.
        observable = Observable.just(r)
                .map(new NetWorkObservable<UIMessageHistoryFile>())
                .map(new ParserMessageHistoryFile())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());


        this.uiob = iob;
        // Relays the parsed result and both terminal events to uiob when it is non-null.
        ob = new Observer<UIMessageHistoryFile>() {
            @Override
            public void onCompleted() {
                // Reset before notifying uiob, so the observer may call Execute again from its
                // completion handler.
                isExecute = false;
                LogConfig.setLog("GCGetMessageHistoryFileCommand onCompleted");
                if (uiob != null) {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if (uiob != null) {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(UIMessageHistoryFile o) {
                LogConfig.setLog("GCGetMessageHistoryFileCommand onNext");

                if (uiob != null) {
                    uiob.onNext(o);
                }
            }
        };
    }
}
