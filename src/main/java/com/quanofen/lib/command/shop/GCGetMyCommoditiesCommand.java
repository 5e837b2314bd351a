/*
 * Fetches the current user's commodity list and relays it to a caller-supplied observer. The
 * constructor builds one reactive chain. That chain passes a POST request, the user id, the "MY"
 * key and the relay observer ob to ReadDBMyCommoditieMd5, runs the result through
 * NetWorkObservable and ParserGetMyCommoditie, and hands the parsed value, with the same id and
 * key, to SaveDBMyCommoditie. It then drops anything that is not a non-null list. Execute
 * subscribes ob to that chain and Cancel unsubscribes it. The isExecute flag, shared with ob's
 * callbacks, allows only one run at a time.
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

public class GCGetMyCommoditiesCommand extends GCCommand {

    /**
     * An Android string resource id, not the URL text; the constructor turns whatever id it is
     * given into a URL through getString.
     */
    public static final Integer URL_SERVER = R.string.api_url_commodity_getmy;
    /**
     * Set by Execute and cleared by ob's onCompleted or onError and by Cancel; while it is true,
     * Execute completes uiob at once instead of starting a second request.
     */
    private boolean isExecute = false;
    private Subscription subscription;
    /**
     * The caller's observer; it may be null, so every forward to it is null-checked.
     */
    private Observer<ArrayList<ActivityMyCommoditieEntity>> uiob;
    private Observer<ArrayList<ActivityMyCommoditieEntity>> ob;
    private Observable<ArrayList<ActivityMyCommoditieEntity>> observable;

    public GCGetMyCommoditiesCommand(Observer<ArrayList<ActivityMyCommoditieEntity>> uiobs,Integer url){
        uiob = uiobs;
        // ob must be assigned before the chain below is built, because Observable.just(ob)
        // captures the field's value at that moment; built earlier, the chain would carry null.
        ob = new Observer<ArrayList<ActivityMyCommoditieEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGetMyCommoditiesCommand onCompleted");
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
                LogConfig.setLog("GCGetMyCommoditiesCommand onNext");
                if(uiob!=null)
                {
                    uiob.onNext(entity);
                }
            }
        };
        RestRequest request = new RestRequest<>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(url));
        request.setToJsonType(new TypeReference<ResponseJson<ArrayList<ActivityMyCommoditieEntity>>>(){}.getType());

        dispatch();

        // Observable.just evaluates its argument now, so the user id read here is fixed for the
        // life of this command. Each source emits one value, so each combineLatest calls its
        // combiner once per run. subscribeOn moves the request, parsing and database steps to a
        // new thread, and observeOn delivers results to ob on the Android main thread.
        observable = Observable.combineLatest(Observable.combineLatest(Observable.just(request),
                Observable.just(ParaAndroidConfig.getUserId()),Observable.just("MY"),Observable.just(ob),
                Observable.just(true),new ReadDBMyCommoditieMd5()).map(new NetWorkObservable<ArrayList<ActivityMyCommoditieEntity>>())
                .map(new ParserGetMyCommoditie()),Observable.just(ParaAndroidConfig.getUserId()),Observable.just("MY"),
                new SaveDBMyCommoditie())
                        .filter(new Func1<Object, Boolean>() {
                            @Override
                            public Boolean call(Object entity) {
                                // The cast throws for a value that is not an ArrayList, and the
                                // empty catch then leaves is false; only non-null lists pass.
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
        // Unsubscribing stops delivery, so neither ob nor uiob gets onCompleted after a cancel;
        // clearing the flag lets the next Execute start a fresh run.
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
            // Returns true both when a run starts and when one is already active, in which case
            // uiob only gets onCompleted; it returns false only if subscribing throws.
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
