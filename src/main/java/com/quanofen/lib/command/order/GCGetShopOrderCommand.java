/*
 * Fetches one page of score records for a shop or a commodity, chosen by the endpoint resource ID
 * passed in. The constructor builds a POST request whose JSON body holds the ID, the page number
 * and a fixed count of 20. It then wraps the request in an Rx pipeline that runs a network map and
 * a parse map on a new thread and delivers results on the Android main thread. Nothing is sent
 * until Execute subscribes. An inner observer forwards each event to the caller's observer and
 * clears the running flag on completion or error, and Cancel also clears that flag after
 * unsubscribing.
 */
package com.quanofen.lib.command.order;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetShopOrderScore;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCGetShopOrderScoreResult;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeReference;

/**
 * 获取商家评分信息
 */
public class GCGetShopOrderCommand extends GCCommand {
    /**
     * 全部
     */
    public final static Integer ALL=R.string.api_url_score_getshopscores;
    /**
     * 好评
     */
    public final static Integer GOOD=R.string.api_url_score_getshopgoodscores;
    /**
     * 中评
     */
    public final static Integer MIDDLE=R.string.api_url_score_getshopmiddlescores;
    /**
     * 差评
     */
    public final static Integer NEGATIVE=R.string.api_url_score_getshopnegativescores;
    /**
     * 全部
     */
    public final static Integer COMMODITY_ALL=R.string.api_url_score_getcommodityscores;
    /**
     * 好评
     */
    public final static Integer COMMODITY_GOOD=R.string.api_url_score_getcommoditygoodscores;
    /**
     * 中评
     */
    public final static Integer COMMODITY_MIDDLE=R.string.api_url_score_getcommoditymiddlescores;
    /**
     * 差评
     */
    public final static Integer COMMODITY_NEGATIVE=R.string.api_url_score_getcommoditynegativescores;

    /**
     * 取到的条数
     */
    private static final int count=20;
    /**
     * Set by Execute and used by Cancel to stop a running request; it stays null until the first
     * Execute, which is why Cancel checks it.
     */
    private Subscription subscription;
    /**
     * True from the subscribe in Execute until onCompleted, onError or Cancel; while it is true,
     * Execute does not start a second request.
     */
    private boolean isExecute=false;
    /**
     * Built once in the constructor; because it starts from Observable.just, each subscribe reruns
     * the network and parse maps.
     */
    private Observable<GCGetShopOrderScoreResult> observable;
    private Observer<GCGetShopOrderScoreResult> observer;
    /**
     * The caller's observer; it may be null, in which case results are dropped but the running
     * flag is still reset.
     */
    private Observer<GCGetShopOrderScoreResult> uiob;
    /**
     *
     * @param uiob    接收结果的观察者
     * @param id    ID
     * @param pageNo    页数
     * @param urlId    评分类型对应的接口地址资源ID
     */
    public GCGetShopOrderCommand(Observer<GCGetShopOrderScoreResult> uiob ,long id,int pageNo,Integer urlId) {
        JsonHelper josnHelper=new JsonHelper();

        RestRequest data =new RestRequest();
        data.setRestRequestType(RestRequestType.URL);
        data.setMethodType(RestMethodEnum.POST_DATA);
        Map<String,Object> jsonmap=new HashMap<String,Object>();
        // Example: id 5 and pageNo 2 give a body map of id 5, pageNo 2 and count 20; the key order
        // is not fixed because the map is a HashMap.
        jsonmap.put("id",id);
        jsonmap.put("pageNo",pageNo);
        jsonmap.put("count",count);
        String json=josnHelper.toJson(jsonmap);
        LogConfig.setLog(json);
        data.setBodyParam(json);
        // urlId is a string resource ID such as ALL or COMMODITY_GOOD and is unboxed here, so a
        // null urlId throws NullPointerException from the constructor.
        data.setResourceUrl(GridyApplication.getAppContext().getString(urlId));
        // The anonymous TypeReference subclass keeps the full parameterized type
        // ResponseJson<GCGetShopOrderScoreResult> past erasure, so it can be stored on the
        // request.
        data.setToJsonType(new TypeReference<ResponseJson<GCGetShopOrderScoreResult>>(){}.getType());
        dispatch();
        // subscribeOn moves both maps onto a new thread, and observeOn hands every event to the
        // observer below on the main thread.
        observable= Observable.just(data)
                .map(new NetWorkObservable<GCGetShopOrderScoreResult>())
                .map(new ParserGetShopOrderScore())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob=uiob;
        observer=new Observer<GCGetShopOrderScoreResult>() {
            @Override
            public void onCompleted() {
                // The flag is cleared before forwarding, so the caller may call Execute again from
                // inside its own onCompleted.
                isExecute=false;
                LogConfig.setLog("GCGetShopOrderCommand onCompleted");
                 if(GCGetShopOrderCommand.this.uiob!=null) {
                     GCGetShopOrderCommand.this.uiob.onCompleted();
                 }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError "+e.getMessage());
                isExecute=false;
                if(GCGetShopOrderCommand.this.uiob != null){
                    GCGetShopOrderCommand.this.uiob.onError(e);
                }
            }

            // This leaves the running flag alone; only a terminal event ends the run.
            @Override
            public void onNext(GCGetShopOrderScoreResult data) {
                LogConfig.setLog("GCGetShopOrderCommand onNext");
                if(GCGetShopOrderCommand.this.uiob != null){
                    GCGetShopOrderCommand.this.uiob.onNext(data);
                }
            }
        };




    }

    @Override
    public void Cancel() {
        // After unsubscribing, the inner observer gets no further events, so the caller's observer
        // is never told that the request ended.
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute=false;

    }

    @Override
    public Boolean Execute() {
        try {
            // A second call while a request is running does not resubscribe; it reports
            // onCompleted straight to the caller, with no onNext.
            if(!isExecute){
                isExecute=true;
                subscription=observable.subscribe(observer);
            }else{
                if(uiob!=null){
                    uiob.onCompleted();
                }

            }

            // True is returned even if the request later fails, because network or parse failures
            // arrive through onError; false comes only if subscribing itself throws.
            return true;
        } catch (Exception e) {
            return false;
        }

    }
}
