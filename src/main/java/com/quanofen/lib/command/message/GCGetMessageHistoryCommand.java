/*
 * Loads a page of chat history between two users. A database read step decides whether a network
 * request is needed, the server reply is parsed, and the result passes through a save step before
 * it reaches the UI. The constructor builds the whole cold pipeline once and wraps the caller's
 * observer. Execute subscribes to the pipeline and Cancel unsubscribes from it. isExecute is the
 * only guard against overlapping runs, and completion, error or Cancel clears it.
 */
package com.quanofen.lib.command.message;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMessageHistoryGet;
import com.quanofen.lib.Observable.readdb.ReadDBMessageHistory;
import com.quanofen.lib.Observable.savedb.SaveDBMessageHistory;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.message.MessageHistory;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

/**
 * 获取消息记录Command
 */
public class GCGetMessageHistoryCommand extends GCCommand{
    /*顶部下拉*/
    public static final int DIRECTION_TOP           = 0;
    /*更多按钮*/
    public static final int DIRECTION_BUTTON        = 1;

    /**
     * Built once in the constructor from fixed Observable.just inputs, so every Execute re-runs
     * the same query. Work runs on a new thread and results are delivered on the Android main
     * thread.
     */
    private Observable<ArrayList<MessageHistory>> observable;
    private Subscription subscription;
    private Observer<ArrayList<MessageHistory>> ob;
    private Observer<ArrayList<MessageHistory>> uiob;
    private boolean isExecute = false;
    /**
     * Page size sent to both the read step and the save step. Observable.just captures it when the
     * command is constructed, so changing it only affects commands built afterwards.
     */
    public static int maxCount = 30;

    @Override
    public void Cancel() {
        if (subscription != null) {
            // Unsubscribing stops delivery but does not signal uiob, so after a cancel the UI
            // observer gets neither completion nor error.
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // A second Execute while a run is in flight does not subscribe again. It completes
            // uiob at once, so the caller sees onCompleted with no new list. False is returned
            // only when subscribe or that onCompleted call throws synchronously.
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

    public GCGetMessageHistoryCommand(Observer<ArrayList<MessageHistory>> uiob,long userId1,long userId2,int direction,long msgId,String beginTime,boolean isNotMessageShow)
    {
        RestRequest p = new RestRequest<>();
        p.setRestRequestType(RestRequestType.URL);
        p.setMethodType(RestMethodEnum.POST_DATA);
        p.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_msg_history_chat));
        p.setToJsonType(new TypeToken<ResponseJson<ArrayList<MessageHistory>>>(){}.getType());

        dispatch();

        // The inner combineLatest hands the request, paging inputs and UI observer to
        // ReadDBMessageHistory. Every other source is a single just value, so each stage emits at
        // most once. If the filter drops the request, the outer combineLatest never gets a value
        // from that source, and no list reaches uiob.
        observable = Observable.combineLatest(
            Observable.combineLatest(Observable.just(p)
                    ,Observable.just(msgId)
                    ,Observable.just(maxCount)
                    ,Observable.just(userId1)
                    ,Observable.just(userId2)
                    ,Observable.just(direction)
                    ,Observable.just(beginTime)
                    ,Observable.just(isNotMessageShow)
                    ,Observable.just(uiob)
                    ,new ReadDBMessageHistory())
                    .filter(new Func1<RestRequest, Boolean>() {
                @Override
                public Boolean call(RestRequest o) {
                    /*db中没有消息记录，请求网络*/
                    return (o.getBodyParam() != null);
                }
            })
            .map(new NetWorkObservable<ArrayList<MessageHistory>>())
            .map(new ParserMessageHistoryGet())
            // 刷新数据库消息记录
                    ,Observable.just(msgId)
                    ,Observable.just(maxCount)
                    ,Observable.just(userId1)
                    ,Observable.just(userId2)
                    ,Observable.just(direction)
                    ,Observable.just(isNotMessageShow)
                    ,new SaveDBMessageHistory()
        )
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;

        // Forwards each event unchanged to uiob, which may be null, and resets the run flag on
        // both terminal events.
        ob = new Observer<ArrayList<MessageHistory>>() {
            @Override
            public void onCompleted() {
                // Cleared before notifying uiob, so an Execute called from the observer's
                // completion handler starts a fresh run instead of being short-circuited.
                isExecute = false;
                LogConfig.setLog("GCChangePasswordCommand onCompleted");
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
            public void onNext(ArrayList<MessageHistory> o) {
                LogConfig.setLog("GCChangePasswordCommand onNext");

                if (uiob != null) {
                    uiob.onNext(o);
                }
            }
        };
    }
}
