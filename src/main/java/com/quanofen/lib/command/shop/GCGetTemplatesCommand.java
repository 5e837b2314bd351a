/*
 * Fetches the shop template list through a deferred Rx pipeline and hands the result to the
 * caller's observer on the Android main thread. The constructor wraps the caller's observer and
 * builds the pipeline once. ReadDBTemplatesMd5 combines the request, the inner observer and a true
 * flag, and the result then flows through NetWorkObservable, ParserGetTemplates and
 * SaveDBTemplates in order. Execute subscribes, and Cancel unsubscribes. The inner observer's
 * terminal callbacks clear the shared isExecute flag so the same command can run again.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetTemplates;
import com.quanofen.lib.Observable.readdb.ReadDBTemplatesMd5;
import com.quanofen.lib.Observable.savedb.SaveDBTemplates;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivitySearchShopEntity;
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

import unnamed.TypeToken;

/**
 * 店铺模版Command
 */
public class GCGetTemplatesCommand extends GCCommand {

    /**
     * True from a subscribing Execute until onCompleted, onError or Cancel. While it is set,
     * Execute does not subscribe a second time.
     */
    private boolean isExecute = false;
    private Subscription subscription;
    private Observable<ArrayList<ActivitySearchShopEntity>> observable;
    private Observer<ArrayList<ActivitySearchShopEntity>> ob;
    private Observer<ArrayList<ActivitySearchShopEntity>> uiob;
    public GCGetTemplatesCommand(Observer<ArrayList<ActivitySearchShopEntity>> o){
        this.uiob=o;
        // Inner observer that logs each event and forwards it to uiob when uiob is non-null, with
        // no extra processing.
        this.ob=new Observer<ArrayList<ActivitySearchShopEntity>>() {
            @Override
            public void onCompleted() {
                isExecute=false;
                LogConfig.setLog("GCGetTemplatesCommand onCompleted");
                if(uiob!=null){
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog("GCGetTemplatesCommand onError "+e.getMessage());
                isExecute=false;
                if(uiob!=null){
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(ArrayList<ActivitySearchShopEntity> entity) {
                LogConfig.setLog("GCGetTemplatesCommand onNext");
                if(uiob!=null){
                    uiob.onNext(entity);
                }
            }
        };

        // POST request to a URL taken from a string resource, with no body parameter. Its response
        // is typed as ResponseJson of a template list.
        RestRequest<ArrayList<ActivitySearchShopEntity>> Request = new RestRequest<ArrayList<ActivitySearchShopEntity>>();
        Request.setRestRequestType(RestRequestType.URL);
        Request.setMethodType(RestMethodEnum.POST_DATA);
        Request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_shop_getalltemplates));
        Request.setToJsonType(new TypeToken<ResponseJson<ArrayList<ActivitySearchShopEntity>>>() {
        }.getType());
        dispatch();
        // All three sources are just(), so combineLatest emits once. Unlike the shop-detail
        // pipeline, the save step is a plain map applied to the parsed list rather than a second
        // combineLatest.
        observable=Observable.combineLatest(
                Observable.just(Request)
                ,
                Observable.just(ob)
                ,
                Observable.just(true)
                ,new ReadDBTemplatesMd5()
                )
                .map(new NetWorkObservable<ArrayList<ActivitySearchShopEntity>>())
                .map(new ParserGetTemplates())
                .map(new SaveDBTemplates())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        // The cast is checked only against ArrayList. A non-list value throws
                        // ClassCastException, which is caught, and the value is dropped along with
                        // null.
                        Boolean b=false;
                        try{
                            b=((ArrayList<ActivitySearchShopEntity>)o)!=null;
                        }catch (Exception d){
                            b=false;
                        }
                        return b;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel() {
        // The flag is cleared even with no active subscription.
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute=false;
    }

    @Override
    public Boolean Execute() {
        // Returns false only if subscribing throws. A call made while a run is active completes
        // uiob at once, without data, and returns true.
        Boolean b=false;
        try {
            if(!isExecute){
                isExecute=true;
                subscription=observable
                        .subscribe(ob);
            }else{
                if(uiob!=null){
                    uiob.onCompleted();
                }
            }
            b=true;
        }catch (Exception e){
            b=false;
        }
        return b;
    }
}
