/*
 * Fetches the commodity list for a shop id and reports it to a caller's observer, combining a
 * local read step, the network request, parsing and a local save step in one Rx chain. A
 * ReadDBMyCommoditieMd5 function first combines the request, the shop id, the key "IM", the inner
 * observer ob and a true flag; its output is sent by NetWorkObservable and parsed into a list.
 * SaveDBMyCommoditie then combines the parsed list with the id and the same key, and only a
 * non-null result reaches ob. As elsewhere, Execute subscribes ob, and isExecute blocks
 * overlapping fetches until completion, error or Cancel.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetMyCommoditie;
import com.quanofen.lib.Observable.readdb.ReadDBMyCommoditieMd5;
import com.quanofen.lib.Observable.savedb.SaveDBMyCommoditie;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.ResponseJson;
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

import unnamed.TypeHolder;

/**
 * @Description: GCGetCommoditiesCommand
 */
public class GCGetCommoditiesCommand extends GCCommand{


    /**
     * Caller's observer; may be null.
     */
    private Observer<ArrayList<ActivityMyCommoditieEntity>> uiob;
    private Observer<ArrayList<ActivityMyCommoditieEntity>> ob;
    private Observable<ArrayList<ActivityMyCommoditieEntity>> observable;
    private Subscription subscription;
    private boolean isExecute = false;
    /**
     * String resource id of the endpoint, resolved to a URL when the request is built.
     */
    public static final Integer URL_IM = R.string.api_url_commodity_get;

    /**
     * 获取商品
     * @param uiob 回调
     * @param objId 店铺 id
     */
    public GCGetCommoditiesCommand(Observer<ArrayList<ActivityMyCommoditieEntity>> uiob,long objId){
        // ob must exist before the pipeline is built, because this.ob is captured by
        // Observable.just below; built later, the read step would receive null instead.
        this.uiob = uiob;
        ob = new Observer<ArrayList<ActivityMyCommoditieEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGetMyCommoditiesCommand onCompleted");
                // The outer field is read on each call, since the constructor parameter is not
                // final and cannot be captured directly.
                if(GCGetCommoditiesCommand.this.uiob != null)
                    GCGetCommoditiesCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError "+e.getMessage());
                isExecute = false;
                if(GCGetCommoditiesCommand.this.uiob != null)
                    GCGetCommoditiesCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<ActivityMyCommoditieEntity> s) {
                LogConfig.setLog("GCGetMyCommoditiesCommand onNext");
                if(GCGetCommoditiesCommand.this.uiob != null)
                    GCGetCommoditiesCommand.this.uiob.onNext(s);
            }
        };

        // No body parameters are set; the shop id reaches the chain only through the combined
        // sources below.
        RestRequest<ArrayList<ActivityMyCommoditieEntity>> request = new  RestRequest<ArrayList<ActivityMyCommoditieEntity>>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(URL_IM));
        request.setToJsonType(new TypeHolder<ResponseJson<ArrayList<ActivityMyCommoditieEntity>>>(){}.getType());
        dispatch();
       // Every combined source is a single just() value, so each combineLatest emits at most once,
       // and only after all its inputs have emitted. The inner chain yields the parsed list, which
       // the outer combine pairs with the id and "IM" for the save step.
       observable = Observable
                .combineLatest(
                        Observable
                                .combineLatest(Observable.just(request), Observable.just(objId), Observable.just("IM"),Observable.just(this.ob),Observable.just(true),new ReadDBMyCommoditieMd5())
                                .map(new NetWorkObservable<ArrayList<ActivityMyCommoditieEntity>>())
                                .map(new ParserGetMyCommoditie()),
                        Observable.just(objId),Observable.just("IM"),new SaveDBMyCommoditie())
               .filter(new Func1<Object, Boolean>() {
                   @Override
                   public Boolean call(Object o) {
                       // Only non-null results pass; if the cast throws, the value is dropped too.
                       // A dropped value means uiob gets onCompleted without any onNext.
                       try {
                           if ((ArrayList<ActivityMyCommoditieEntity>) o != null)
                               return true;
                           return false;
                       } catch (Exception e) {
                           return false;
                       }
                   }
               })
               .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void Cancel() {
        if(this.subscription != null)
            this.subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // While a fetch is pending, a repeat call starts nothing and signals onCompleted to
            // uiob with no list.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else
            if(uiob != null)
                uiob.onCompleted();
            // True for a started or skipped call; false only if subscribe throws synchronously.
            return true;
        }catch(Exception e){
            return false;
        }
    }
}
