/*
 * Fetches one commodity by its server id, keeps the stored copy in step with the server, and
 * relays the result to an optional caller observer. The chain passes the POST request, the id, the
 * "SERVER" key and ob to ReadDBOneCommoditieMd5, runs the result through NetWorkObservable and
 * ParserGetOneCommoditie, and hands it, with the id and key, to SaveDBOneCommoditie. It then lets
 * only non-null entities through. When an error maps to ResultCode.ERROR_1402, ob also starts
 * DeleteDBOneCommoditie for the same id. Execute, Cancel and the isExecute flag manage single runs
 * as in the other shop commands.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetOneCommoditie;
import com.quanofen.lib.Observable.readdb.ReadDBOneCommoditieMd5;
import com.quanofen.lib.Observable.savedb.DeleteDBOneCommoditie;
import com.quanofen.lib.Observable.savedb.SaveDBOneCommoditie;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeReference;

/**
 * 获取单个商品命令类
 */
public class GCGetOneCommoditieCommand extends GCCommand {

    /**
     * The server id of the commodity, fixed at construction and passed with "SERVER" to
     * ReadDBOneCommoditieMd5, SaveDBOneCommoditie and DeleteDBOneCommoditie.
     */
    private long serverid;
    private boolean isExecute = false;
    private Subscription subscription;
    private Observer<ActivityMyCommoditieEntity> uiob;
    private Observer<ActivityMyCommoditieEntity> ob;
    private Observable<ActivityMyCommoditieEntity> observable;

    /**
     * 获取单个商品命令
     * @param uiobs
     */
    public GCGetOneCommoditieCommand(Observer<ActivityMyCommoditieEntity> uiobs,long commoditieID){
        serverid = commoditieID;
        uiob = uiobs;
        // Must exist before the chain is built, because Observable.just(ob) below captures the
        // current value of this field.
        ob = new Observer<ActivityMyCommoditieEntity>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGetOneCommoditieCommand onCompleted");
                if(uiob!=null)
                {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError "+e.getMessage());
                isExecute = false;
                try{
                    // Matches e.toString() against the ResultCode constant names. If the string
                    // names no constant, valueOf throws, the catch ignores it, and only the normal
                    // forwarding below happens. For example, a toString of "ERROR_1402" selects
                    // ERROR_1402 and starts the delete.
                    ResultCode code = Enum.valueOf(ResultCode.class, e.toString());
                    if(code== ResultCode.ERROR_1402){
                        // The delete runs on its own new thread without being awaited, so
                        // uiob.onError below is called whether or not the delete has finished.
                        Observable.combineLatest(Observable.just(serverid),Observable.just("SERVER"),new DeleteDBOneCommoditie())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe();
                    }
                }catch (Exception e1){}
                // uiob is told about every error, including ERROR_1402, after the optional delete
                // has been started.
                if(uiob!=null)
                {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(ActivityMyCommoditieEntity entity) {
                LogConfig.setLog("GCGetOneCommoditieCommand onNext");
                if(uiob!=null)
                {
                    uiob.onNext(entity);
                }
            }
        };
        RestRequest request = new RestRequest<>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_commodity_getcommodity));
        request.setToJsonType(new TypeReference<ResponseJson<ActivityMyCommoditieEntity>>(){}.getType());

        dispatch();

        // The id and key are captured now with Observable.just. Each source emits once, so each
        // combiner runs once per Execute. The request, the database steps and parsing run on a new
        // thread, and delivery happens on the main thread.
        observable = Observable.combineLatest(Observable.combineLatest(Observable.just(request),
                Observable.just(serverid),Observable.just("SERVER"),Observable.just(ob),
                Observable.just(true),new ReadDBOneCommoditieMd5()).map(new NetWorkObservable<ActivityMyCommoditieEntity>())
                .map(new ParserGetOneCommoditie()),Observable.just(serverid),Observable.just("SERVER"),
                new SaveDBOneCommoditie())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object entity) {
                        // A value of another type makes the cast throw and is dropped by the empty
                        // catch; a null is dropped too, so ob sees only real entities.
                        boolean is = false;
                        try{
                            is = (ActivityMyCommoditieEntity) entity!=null;
                        }catch (Exception e){}
                        return is;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void Cancel() {
        // Cancelling also prevents the ERROR_1402 delete for this run, since that delete starts
        // only from ob's onError.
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
            // A repeated call during an active run sends nothing; uiob gets onCompleted at once
            // and true is returned, and false is returned only if subscribe throws.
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
