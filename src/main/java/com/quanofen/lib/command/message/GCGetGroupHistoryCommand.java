/*
 * Fetches a page of group chat history. A local read step runs first, and the server is asked only
 * if that step yields a request with a body; the parsed server result is then saved locally and
 * emitted. Page size comes from the shared maxCount, while direction, startId, startMessageId and
 * isFirst steer the read. The inner chain produces the parsed list, which the outer combineLatest
 * hands, together with the page parameters, to SaveDBMessageGroupHistory. Everything runs on a new
 * thread and reports on the main thread through an internal observer that clears isExecute before
 * relaying events.
 */
package com.quanofen.lib.command.message;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMessageHistoryGet;
import com.quanofen.lib.Observable.readdb.ReadDBMessageGroupHistory;
import com.quanofen.lib.Observable.savedb.SaveDBMessageGroupHistory;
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
 * 获取群聊记录
 */
public class GCGetGroupHistoryCommand extends GCCommand {

    private Subscription subscription;
    private boolean isExecute = false;
    private Observable<ArrayList<MessageHistory>> observable;
    private Observer<ArrayList<MessageHistory>> uiob;
    private Observer<ArrayList<MessageHistory>> ob;

    public static final int DIRECTION_TOP = 0;//从上面向下获取数据
    public static final int DIRECTION_BUTTON = 1;//从下面向上获取数据

    /**
     * Public and mutable, so a change affects every command built afterwards. Each instance
     * captures the value at construction, for example 30 unless it has been changed.
     */
    public static int maxCount = 30;

    public GCGetGroupHistoryCommand(Observer<ArrayList<MessageHistory>> uiob, String easeGroupId,long gridyId,int direction, long startId, String startMessageId,boolean isFirst){
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        // The request leaves here without a body. The filter below passes it on only if the
        // request returned by ReadDBMessageGroupHistory carries one.
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_msg_history_group));
        request.setToJsonType(new TypeToken<ResponseJson<ArrayList<MessageHistory>>>(){}.getType());

        dispatch();

        // The inner combineLatest takes nine single-value sources, so the read function runs once
        // per subscription; it also receives the caller's observer.
        observable = Observable.combineLatest(Observable.combineLatest(
                Observable.just(request),
                Observable.just(startId),
                Observable.just(maxCount)
                ,Observable.just(easeGroupId)
                ,Observable.just(gridyId)
                ,Observable.just(direction),Observable.just(startMessageId)
                ,Observable.just(isFirst)
                ,Observable.just(uiob)
                , new ReadDBMessageGroupHistory())
                // only go to the server when a request body was built
                .filter(new Func1<RestRequest, Boolean>() {
                    // When the body is null, the inner stream completes empty. combineLatest then
                    // completes without emitting, so the caller gets onCompleted and no onNext,
                    // and nothing is saved.
                    @Override
                    public Boolean call(RestRequest request) {
                        return request.getBodyParam()!=null;
                    }
                })
                .map(new NetWorkObservable<ArrayList<MessageHistory>>())
                .map(new ParserMessageHistoryGet())
                ,Observable.just(startId)
                ,Observable.just(maxCount)
                ,Observable.just(easeGroupId),Observable.just(gridyId)
                ,Observable.just(direction)
                ,Observable.just(isFirst),new SaveDBMessageGroupHistory())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        ob = new Observer<ArrayList<MessageHistory>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGetGroupHistoryCommand onCompleted");
                if(uiob!=null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob!=null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<MessageHistory> list) {
                LogConfig.setLog("GCGetGroupHistoryCommand onNext");
                if(uiob!=null)
                    uiob.onNext(list);
            }
        };
    }
    @Override
    public void Cancel() {
        if (subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if (!isExecute) {
                isExecute = true;
                // Each subscribe re-runs the read, network and save steps with the arguments fixed
                // at construction, so paging onward needs a new command.
                subscription = observable.subscribe(ob);
            } else {
                if (uiob != null)
                    uiob.onCompleted();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
