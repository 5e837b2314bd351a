/*
 * Fetches a list of ActivityMyCommoditieEntity items for the current user and forwards it to an
 * optional UI observer. The constructor prepares a POST request against the
 * api_url_commodity_getmy resource. It wires that request, the user id, the "MY" key and ob
 * through ReadDBMyCommoditieMd5, NetWorkObservable, ParserGetMyCommoditie and SaveDBMyCommoditie,
 * with results delivered on the main thread. Execute and Cancel start and stop that single
 * prebuilt chain. The isExecute flag, shared with ob's callbacks, decides whether Execute
 * subscribes or only reports completion.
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
import com.quanofen.lib.entity.ParaAndroidConfig;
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

import unnamed.TypeReference;

/**
 * 获取订单列表命令类
 */
public class GCGetMyOrderListCommand extends GCCommand {

    /**
     * String resource ids for two order endpoints; like any R.string id, each must be resolved
     * through a Context to get its text.
     */
    public static final Integer URL_GET_MYBUYORDERS = R.string.api_url_shop_order_getmybuyoders;
    public static final Integer URL_GET_MYMONTHAGOORDERS = R.string.api_url_shop_order_getmymonthagoorders;

    /**
     * True from Execute until ob sees a terminal event or Cancel runs; while it is set, Execute
     * does not subscribe again.
     */
    private boolean isExecute = false;

    private Subscription subscription;

    /**
     * May be null; each callback below checks it before forwarding.
     */
    private Observer<ArrayList<ActivityMyCommoditieEntity>> uiob;
    private Observer<ArrayList<ActivityMyCommoditieEntity>> ob;
    private Observable<ArrayList<ActivityMyCommoditieEntity>> observable;

    /**
     * 获取订单列表
     * @param uiobs
     */
    public GCGetMyOrderListCommand(Observer<ArrayList<ActivityMyCommoditieEntity>> uiobs){
        uiob = uiobs;
        // Relays between the chain and uiob: it logs, clears isExecute on either terminal event so
        // a later Execute can subscribe again, and forwards each event to uiob when present.
        ob = new Observer<ArrayList<ActivityMyCommoditieEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGetMyOrderListCommand onCompleted");
                if(uiob!=null)
                {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError "+e.getMessage());
                isExecute = false;
                if(uiob!=null)
                {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(ArrayList<ActivityMyCommoditieEntity> entity) {
                LogConfig.setLog("GCGetMyOrderListCommand onNext");
                if(uiob!=null)
                {
                    uiob.onNext(entity);
                }
            }
        };
        // The anonymous TypeReference subclass records the full generic type
        // ResponseJson<ArrayList<ActivityMyCommoditieEntity>> in its superclass signature, so
        // erasure does not lose the element type.
        RestRequest request = new RestRequest<>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        // The URL is read through the application context, so that context must exist before this
        // constructor runs.
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_commodity_getmy));
        request.setToJsonType(new TypeReference<ResponseJson<ArrayList<ActivityMyCommoditieEntity>>>(){}.getType());

        dispatch();

        // The same chain as GCGetMyCommoditiesCommand: the stored "MY" list goes to ob first, then
        // the server's list is parsed, saved and passed on; only non-null lists reach ob.
        observable = Observable.combineLatest(Observable.combineLatest(Observable.just(request),
                Observable.just(ParaAndroidConfig.getUserId()),Observable.just("MY"),Observable.just(ob),
                Observable.just(true),new ReadDBMyCommoditieMd5()).map(new NetWorkObservable<ArrayList<ActivityMyCommoditieEntity>>())
                .map(new ParserGetMyCommoditie()),Observable.just(ParaAndroidConfig.getUserId()),Observable.just("MY"),
                new SaveDBMyCommoditie())
                        .filter(new Func1<Object, Boolean>() {
                            @Override
                            public Boolean call(Object entity) {
                                // A value that is not a list makes the cast throw, and the catch
                                // swallows it so the value is dropped; a null is dropped as well.
                                boolean is = false;
                                try{
                                    is = (ArrayList) entity!=null;
                                }catch (Exception e){}
                                return is;
                            }
                        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void Cancel() {
        // After unsubscribing, the chain stops emitting, so uiob gets no onCompleted or onError
        // for the cancelled run; clearing the flag lets Execute start again.
        if(subscription!=null)
        {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        Boolean is = false;
        try{
            // A second call while a run is active does not queue a request; uiob just gets
            // onCompleted, and the method still returns true.
            if(!isExecute)
            {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else {
                if(uiob!=null)
                {
                    uiob.onCompleted();
                }
            }
            is = true;
        }catch (Exception e){
            is = false;
        }
        return is;
    }

}
