/*
 * Races three dispatcher requests, takes the best JSON answer and turns it into dispatcher info
 * for DispatcherUtil and the caller's observer. The class itself observes all three requests on
 * the main thread. A reply under 1000 with JSON wins at once and cancels the rest; otherwise
 * replies are collected until all three have finished, and the fastest one with JSON is chosen.
 * NetWorkCompleted parses and saves that JSON, or reads stored info from the local database when
 * there is none or it fails to parse. The inner observer ob records the outcome in DispatcherUtil
 * and forwards it to uiob.
 */
package com.quanofen.lib.command;

import android.text.TextUtils;

import com.quanofen.lib.Observable.network.DispatcherFun;
import com.quanofen.lib.Observable.parser.ParserDispatcherInfo;
import com.quanofen.lib.Observable.readdb.ReadDBDispatccherInfo;
import com.quanofen.lib.Observable.savedb.SaveDBDispatccherInfo;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.entity.DispatcherInfo;
import com.quanofen.lib.entity.DispatcherTime;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestURL;
import com.quanofen.lib.result.GCDispatcherInfoResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 同时请求三个调度地址，选取耗时最短的成功返回
 */
public class GCDispatcherCommand extends GCCommand implements Observer<DispatcherTime> {
    private Subscription subscription;
    private Subscription subscription1;
    private Subscription subscription2;
    private Subscription subscription3;


    /**
     * Set while a round is in flight so that a second Execute starts no new requests; cleared by
     * Cancel and by ob when the round ends.
     */
    private boolean isExecute = false;
    private Observable<GCDispatcherInfoResult> readObservable;
    private Observable<DispatcherTime> observable1;
    private Observable<DispatcherTime> observable2;
    private Observable<DispatcherTime> observable3;
    /**
     * errorCount plus list size counts finished requests out of three; both are reset in the
     * constructor and at the start of each Execute round.
     */
    private int errorCount = 0;
    private List<DispatcherTime> list;
    private Observer<GCDispatcherInfoResult> ob;
    private Observer<GCDispatcherInfoResult> uiob;

    public GCDispatcherCommand(Observer<GCDispatcherInfoResult> ob) {
        errorCount = 0;
        list = new ArrayList<>();
        readObservable = Observable.just("")
                .map(new ReadDBDispatccherInfo())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // The URL is read from RestURL once here, so later changes there don't affect this
        // command; each subscribe runs DispatcherFun again on a new thread.
        observable1 = Observable.just(RestURL.getInstance().d1)
                .map(new DispatcherFun())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        observable2 = Observable.just(RestURL.getInstance().d2)
                .map(new DispatcherFun())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        observable3 = Observable.just(RestURL.getInstance().d3)
                .map(new DispatcherFun())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = ob;
        // Wraps uiob so that DispatcherUtil is updated before the caller hears the result. Success
        // stores the info and clears the dispatcher flag; failure sets the flag so that
        // GCCommand.dispatch re-initializes.
        this.ob = new Observer<GCDispatcherInfoResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("onCompleted");
                if(GCDispatcherCommand.this.uiob != null)
                    GCDispatcherCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                DispatcherUtil.getInstance().setDispatcher(true);
                isExecute = false;
                LogConfig.setLog(e.getMessage());
                if(GCDispatcherCommand.this.uiob != null)
                    GCDispatcherCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(GCDispatcherInfoResult dispatcherInfo) {
                LogConfig.setLog("onNext");
                DispatcherUtil.getInstance().setDispatcher(false);
                DispatcherUtil.getInstance().setDispatcherInfo(dispatcherInfo.getDispatcherInfo());
                if(GCDispatcherCommand.this.uiob != null)
                    GCDispatcherCommand.this.uiob.onNext(dispatcherInfo);
            }
        };
    }

    @Override
    public void Cancel() {
        if (subscription1 != null)
            subscription1.unsubscribe();

        if (subscription2 != null)
            subscription2.unsubscribe();

        if (subscription3 != null)
            subscription3.unsubscribe();

        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if (!isExecute) {
                isExecute = true;
                errorCount = 0;
                list.clear();
                subscription1 = observable1.subscribe(this);
                subscription2 = observable2.subscribe(this);
                subscription3 = observable3.subscribe(this);
            } else {
                // A repeat call during a round only signals onCompleted to the caller; the running
                // round still delivers its own result later.
                if (this.uiob != null)
                    this.uiob.onCompleted();
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public void NetWorkCompleted(final String json){
        // Empty JSON, like a parse exception below, falls back to the stored dispatcher info.
        if(TextUtils.isEmpty(json)){
            //从本地数据库读取调度信息
            subscription = readObservable.subscribe(ob);
            return;
        }

        try {
            ResponseJson<DispatcherInfo> responseJson = (ResponseJson<DispatcherInfo>) new JsonHelper().fromJson(json, new TypeToken<ResponseJson<DispatcherInfo>>() {
            }.getType());

            // A null parse result also falls back. Otherwise ParserDispatcherInfo and
            // SaveDBDispatccherInfo run on the calling thread, the main thread here, before ob
            // receives the result.
            if (responseJson == null)
                subscription = readObservable.subscribe(ob);
            else {
                /* 解析数据块 */
                Observable.just(responseJson)
                        .map(new ParserDispatcherInfo())
                        .doOnNext(new SaveDBDispatccherInfo())
                        .subscribe(ob);
            }
        } catch (Exception e) {
            subscription = readObservable.subscribe(ob);
        }
    }

    @Override
    public void onCompleted() {
        // Also reached from onError, since a failed request ends without onCompleted, and the
        // choice is made only once all three have replied or failed. Example: times 1500 and 1200
        // with JSON and 1800 with empty JSON pick 1200; on a tie the earlier entry stays.
        if(errorCount + list.size() == 3){
            DispatcherTime dispatcherTime = null;
            for (DispatcherTime time : list){
                if(TextUtils.isEmpty(time.json)) continue;
                if(dispatcherTime == null)
                    dispatcherTime = time;
                else {
                    dispatcherTime = dispatcherTime.time <= time.time ? dispatcherTime : time;
                }
            }
            if(dispatcherTime != null) {
                NetWorkCompleted(dispatcherTime.json);
            }else{
                NetWorkCompleted(null);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        errorCount++;
        // Three failures leave nothing to choose from, so the stored info is read directly. Fewer
        // failures fall through to onCompleted in case the other requests have already replied.
        if(errorCount == 3){
           Cancel();
            NetWorkCompleted(null);
        } else {
            onCompleted();
        }
    }

    @Override
    public void onNext(DispatcherTime o) {
        // A slow reply, or one with empty JSON, is kept for the final comparison; a reply under
        // 1000 with JSON ends the round early and discards earlier replies.
        if(o != null && o.time < 1000 && !TextUtils.isEmpty(o.json)){
            Cancel();
            list.clear();
            NetWorkCompleted(o.json);
        }else{
            list.add(o);
        }
    }
}
