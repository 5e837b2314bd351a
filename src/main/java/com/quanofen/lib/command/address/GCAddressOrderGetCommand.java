/*
 * Loads the user's addresses through a database-read, network, parse and database-save pipeline,
 * then narrows the list to the one address to use. That address is the first marked default, or
 * else the first in the list. The read step is ReadDBAddressOrderMd5, and the internal observer is
 * created before the pipeline because it is passed into that step. Execute subscribes once per run
 * on a new thread with results on the main thread. The caller's observer receives a list of at
 * most one address, and Cancel unsubscribes.
 */
package com.quanofen.lib.command.address;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserAddressGet;
import com.quanofen.lib.Observable.readdb.ReadDBAddressOrderMd5;
import com.quanofen.lib.Observable.savedb.SaveDBAddressGet;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.JsonEntityAddressGet;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

/**
 * 获取地址列表
 */
public class GCAddressOrderGetCommand extends GCCommand {

    /**
     * True while a run is in flight; it is cleared by onCompleted, onError or Cancel.
     */
    private boolean isExecute = false;
    private Subscription subscription;
    private Observer<ArrayList<Address>> ob;
    private Observable<ArrayList<Address>> observable;
    private Observer<ArrayList<Address>> uiob;

    public GCAddressOrderGetCommand(Observer<ArrayList<Address>> uiob) {

        this.uiob = uiob;

        // Must exist before the pipeline below, since Observable.just(ob) captures it for
        // ReadDBAddressOrderMd5.
        ob = new Observer<ArrayList<Address>>() {
            @Override
            public void onCompleted() {
                isExecute = false;

                LogConfig.setLog("GCAddressOrderGetCommand onCompleted");

                if(GCAddressOrderGetCommand.this.uiob != null)
                    GCAddressOrderGetCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());

                isExecute = false;

                if(GCAddressOrderGetCommand.this.uiob != null)
                    GCAddressOrderGetCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<Address> list) {
                LogConfig.setLog("GCAddressOrderGetCommand onNext");

                if(GCAddressOrderGetCommand.this.uiob != null)
                    GCAddressOrderGetCommand.this.uiob.onNext(list);
            }
        };

        RestRequest theRequest = new RestRequest();

        theRequest.setRestRequestType(RestRequestType.URL);

        theRequest.setMethodType(RestMethodEnum.POST_DATA);

        theRequest.setResourceUrl(GridyApplication.getAppContext().getString(com.quanofen.main.R.string.api_url_address_getAddress));

        // The response data is typed as a list of JsonEntityAddressGet, which ParserAddressGet
        // turns into Address objects.
        theRequest.setToJsonType(new TypeToken<ResponseJson<ArrayList<JsonEntityAddressGet>>>() {
        }.getType());

        dispatch();

        /**
         * 缓存逻辑
         * 1 先取缓存数据库数据
         * 2 数据库数据更新
         * 3 数据库数据更新,UI更新
         */

        observable = Observable.combineLatest(
                Observable.combineLatest(
                        Observable.just(ParaAndroidConfig.getUserId()),
                        Observable.just(theRequest),
                        Observable.just(ob),
                        Observable.just(true),
                        new ReadDBAddressOrderMd5()
                ).map(new NetWorkObservable<ArrayList<JsonEntityAddressGet>>())
                        .map(new ParserAddressGet()),
                Observable.just(ParaAndroidConfig.getUserId()),
                new SaveDBAddressGet()
        ).filter(new Func1<Object, Boolean>() {
            // Drops null results, and anything that fails the cast to ArrayList, before the
            // selection step.
            @Override
            public Boolean call(Object addressList) {
                try {
                    return ((ArrayList<Address>) addressList) != null ? true : false;
                } catch (Exception e) {
                    return false;
                }
            }
        }).map(new Func1<Object, ArrayList<Address>>() {
            // Reduces the list to one entry. For example, given [A not default, B default, C
            // default], the loop stops at B and returns [B]. Given [A, B] with neither default, it
            // returns [A].
            @Override
            public ArrayList<Address> call(Object addressList) {
                ArrayList<Address> list = null;
                try {
                    list = (ArrayList<Address>) addressList;
                } catch (Exception e) {

                }

                // A null or empty list yields an empty list, so the caller may receive an empty
                // result but never null.
                if (list ==null||list.size()==0) {
                    return new ArrayList<Address>();
                }

                //寻找默认地址
                ArrayList<Address> resultList = new ArrayList<Address>();
                Address address = null;
                Boolean boo = false;

                for (Address address1:list){
                    if (address1.getAddressIsDefault()){
                        address = address1;
                        boo = true;
                        break;
                    }
                }
                // boo records whether the loop found a default address; without one, the first
                // address is the fallback.
                address = boo?address:list.get(0);
                resultList.add(address);
                return resultList;

            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public void Cancel() {
        // Unsubscribing suppresses onCompleted, so the flag is reset here to let Execute run
        // again.
        if (subscription != null)
            subscription.unsubscribe();

        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {

            // A call during a run only completes the caller's observer and starts nothing new.
            if(isExecute == false) {

                isExecute = true;
                subscription = observable.subscribe(ob);

            } else if (uiob != null) {
                uiob.onCompleted();
            }

            // Returns false only when subscribing throws; request failures arrive through onError.
            return true;
        } catch (Exception e) {

            return false;
        }
    }
}
