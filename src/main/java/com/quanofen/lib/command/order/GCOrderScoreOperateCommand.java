/*
 * Posts a buyer or seller score, or a buyer or seller explanation, for one order, with the action
 * picked by the endpoint resource ID in urlType. Adding and updating a score for the same side
 * send identical fields, so only the endpoint tells them apart. The network result is combined
 * with urlType and passed to ParserOrderScoreOperate, which produces a Boolean delivered on the
 * Android main thread. A running flag shared by Execute, Cancel and the inner observer stops
 * Execute from subscribing twice at once. The inner observer forwards events to the caller's
 * observer when one is set.
 */
package com.quanofen.lib.command.order;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserOrderScoreOperate;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIOrderScoreOperateEntity;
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
import unnamed.TypeReference;

/**
 * 操作用户/商品评分相关接口
 */
public class GCOrderScoreOperateCommand extends GCCommand {
    /**
     * 添加买家评分
     */
    public final static Integer URL_ORDER_ADDBUYER_SCORE=R.string.api_url_score_addbuyerscore;
    /**
     * 添加卖家评分
     */
    public final static Integer URL_ORDER_ADDSELLER_SCORE=R.string.api_url_score_addsellerscore;
    /**
     * 修改买家评分
     */
    public final static Integer URL_ORDER_UPDATEBUYER_SCORE=R.string.api_url_score_updatebuyerscore;
    /**
     * 修改卖家评分
     */
    public final static Integer URL_ORDER_UPDATESELLER_SCORE=R.string.api_url_score_updatesellerscore;
    /**
     * 添加买家解释
     */
    public final static Integer URL_ORDER_ADDBUYER_EXPLAIN=R.string.api_url_score_addbuyerexplain;

    /**
     * 添加卖家解释
     */
    public final static Integer URL_ORDER_ADDSELLER_EXPLAIN=R.string.api_url_score_addsellerexplain;

    private Subscription subscription;
    private boolean isExecute=false;
    /**
     * Emits a single Boolean per run, built by the parser from the untyped response and urlType.
     */
    private Observable<Boolean> observable;
    private Observer<Boolean> observer;
    /**
     * The caller's observer; if it is null, the command still runs and resets its flag, but nobody
     * is notified.
     */
    private Observer<Boolean> uiob;
    /**
     *
     * @param uiob    接收结果的观察者
     */
    public GCOrderScoreOperateCommand(Observer<Boolean> uiob , UIOrderScoreOperateEntity entity, Integer urlType) {
        JsonHelper josnHelper=new JsonHelper();

        RestRequest data =new RestRequest();
        data.setRestRequestType(RestRequestType.URL);
        data.setMethodType(RestMethodEnum.POST_DATA);
        Map<String,Object> jsonmap=new HashMap<String,Object>();
        // Adding and updating a buyer score share this branch; the body holds id, buyerScore,
        // buyerComment and buyerPics whichever of the two endpoints is used.
        if(URL_ORDER_ADDBUYER_SCORE.equals(urlType)||URL_ORDER_UPDATEBUYER_SCORE.equals(urlType)){
            jsonmap.put("id",entity.getId());
            jsonmap.put("buyerScore",entity.getBuyerScore());
            jsonmap.put("buyerComment",entity.getBuyerComment());
            jsonmap.put("buyerPics",entity.getBuyerPics());
        }else if(URL_ORDER_ADDSELLER_SCORE.equals(urlType)||URL_ORDER_UPDATESELLER_SCORE.equals(urlType)){
            jsonmap.put("id",entity.getId());
            jsonmap.put("sellerScore",entity.getSellerScore());
            jsonmap.put("sellerComment",entity.getSellerComment());
            jsonmap.put("sellerPics",entity.getSellerPics());
        }else if(URL_ORDER_ADDBUYER_EXPLAIN.equals(urlType)){
            jsonmap.put("id",entity.getId());
            jsonmap.put("buyerExplain",entity.getBuyerExplain());
        }else if(URL_ORDER_ADDSELLER_EXPLAIN.equals(urlType)){
            jsonmap.put("id",entity.getId());
            jsonmap.put("sellerExplain",entity.getSellerExplain());
        }
        // Any urlType outside the six constants leaves the map empty, so the body is the
        // serialized empty map.
        String json=josnHelper.toJson(jsonmap);
        LogConfig.setLog(json);
        data.setBodyParam(json);
        // urlType is unboxed to a resource ID here; a null value throws NullPointerException
        // before any request exists.
        data.setResourceUrl(GridyApplication.getAppContext().getString(urlType));
        // The full generic type ResponseJson<Object> is captured by the anonymous subclass so it
        // survives erasure.
        data.setToJsonType(new TypeReference<ResponseJson<Object>>(){}.getType());
        dispatch();
        // Both sources emit one item, so the combiner runs once with the network result and
        // urlType, letting the parser interpret the reply per endpoint. The work moves to a new
        // thread, and events are observed on the main thread.
        observable= Observable.combineLatest(
                        Observable.just(data).map(new NetWorkObservable<Object>()),
                        Observable.just(urlType),
                        new ParserOrderScoreOperate()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob=uiob;
        observer=new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                // Reset before notifying, so the caller can run the command again from
                // onCompleted.
                isExecute=false;
                LogConfig.setLog("GCChangePasswordCommand onCompleted");
                 if(GCOrderScoreOperateCommand.this.uiob!=null) {
                     GCOrderScoreOperateCommand.this.uiob.onCompleted();
                 }
            }

            @Override
            public void onError(Throwable e) {
                // Failures from the network or parse step end up here; the flag is reset so that a
                // later Execute can retry.
                LogConfig.setLog(" onError "+e.getMessage());
                isExecute=false;
                if(GCOrderScoreOperateCommand.this.uiob != null){
                    GCOrderScoreOperateCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(Boolean data) {
                LogConfig.setLog("GCChangePasswordCommand onNext");
                if(GCOrderScoreOperateCommand.this.uiob != null){
                    GCOrderScoreOperateCommand.this.uiob.onNext(data);
                }
            }
        };




    }

    @Override
    public void Cancel() {
        // Unsubscribing stops delivery without a terminal event, so the caller's observer is not
        // notified of the cancel.
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute=false;

    }

    @Override
    public Boolean Execute() {
        try {
            // A repeated call during a run only sends onCompleted to the caller and starts nothing
            // new.
            if(!isExecute){
                isExecute=true;
                subscription=observable.subscribe(observer);
            }else{
                if(uiob!=null){
                    uiob.onCompleted();
                }

            }

            // True means the subscribe call returned normally; the action's outcome arrives later
            // through onNext or onError.
            return true;
        } catch (Exception e) {
            return false;
        }

    }
}
