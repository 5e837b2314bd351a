/*
 * Adds, deletes or updates one of the user's addresses and reports the parsed outcome as a
 * Boolean. The constructor picks the endpoint and request body from the action constant. It then
 * builds a pipeline that pairs the network result with the action for ParserAddressOperate,
 * running on a new thread and delivering on the main thread. Execute subscribes an internal
 * observer that clears the running flag and forwards each event to the caller's observer; Cancel
 * unsubscribes and clears the flag.
 */
package com.quanofen.lib.command.address;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserAddressOperate;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.JsonEntityAddress;
import com.quanofen.lib.entity.JsonEntityAddressUpdate;
import com.quanofen.lib.entity.ResponseJson;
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
import unnamed.TypeToken;

/**
 * 地址相关操作类
 *
 */
public class GCAddressOperateCommand extends GCCommand{
    /**
     * Each constant is a string resource id. It picks the branch below and, through getString,
     * also gives the endpoint URL.
     */
    public static final Integer ADD = R.string.api_url_address_addAddress;
    public static final Integer DELETE = R.string.api_url_address_delAddress;
    public static final Integer UPDATE = R.string.api_url_address_updateAddress;

    private Subscription subscription;

    private Observer<Boolean> ob;
    private Observable<Boolean> observable;
    private Observer<Boolean> uiob;
    /**
     * True while a run is in flight; it is reset by onCompleted, onError or Cancel.
     */
    private boolean isExecute = false;

    public GCAddressOperateCommand(Observer<Boolean> uiob,Address address,Integer action) {
        RestRequest request = new RestRequest();

        request.setRestRequestType(RestRequestType.URL);

        request.setMethodType(RestMethodEnum.POST_DATA);

        String bodyParam = "";

        JsonHelper mJsonHelper = new JsonHelper();

        // The branches compare Integer references with ==, so callers pass these constants
        // themselves. An action matching none leaves the body as the empty string and sets no
        // resource URL.
        if(action == ADD) {
            // Add sends the location's name and coordinates together with the contact fields. Here
            // and in the update branch, address.getLocation() must be non-null.
            JsonEntityAddress mJsonEntityAddress = new JsonEntityAddress();
            mJsonEntityAddress.setAddress(address.getLocation().getLocationName());
            mJsonEntityAddress.setAddressIsDefault(address.getAddressIsDefault());
            mJsonEntityAddress.setLat(address.getLocation().getLatitude());
            mJsonEntityAddress.setLon(address.getLocation().getLongitude());
            mJsonEntityAddress.setMobile(address.getPhone());
            mJsonEntityAddress.setName(address.getName());
            mJsonEntityAddress.setTel(address.getTel());
            mJsonEntityAddress.setConsigneeName(address.getConsigneeName());
            bodyParam = mJsonHelper.toJson(mJsonEntityAddress);
            request.setResourceUrl(GridyApplication.getAppContext().getString(ADD));
        }else if(action == DELETE){
            // Deletion sends only the address id.
            Map object = new HashMap();
            object.put("id", address.getId());
            bodyParam = mJsonHelper.toJson(object);
            request.setResourceUrl(GridyApplication.getAppContext().getString(DELETE));
        }else if (action == UPDATE){
            // Update sends the same fields as add plus the id of the address to change.
            request.setResourceUrl(GridyApplication.getAppContext().getString(UPDATE));
            JsonEntityAddressUpdate mJsonEntityAddressUpdate = new JsonEntityAddressUpdate();
            mJsonEntityAddressUpdate.setAddress(address.getLocation().getLocationName());
            mJsonEntityAddressUpdate.setAddressIsDefault(address.getAddressIsDefault());
            mJsonEntityAddressUpdate.setLat(address.getLocation().getLatitude());
            mJsonEntityAddressUpdate.setLon(address.getLocation().getLongitude());
            mJsonEntityAddressUpdate.setMobile(address.getPhone());
            mJsonEntityAddressUpdate.setName(address.getName());
            mJsonEntityAddressUpdate.setTel(address.getTel());
            mJsonEntityAddressUpdate.setId(address.getId());
            mJsonEntityAddressUpdate.setConsigneeName(address.getConsigneeName());

            bodyParam = mJsonHelper.toJson(mJsonEntityAddressUpdate);
        }
        LogConfig.setLog(bodyParam);
        request.setBodyParam(bodyParam);

        // The response data is read as untyped Object; the parser reduces it to the Boolean
        // result.
        request.setToJsonType(new TypeToken<ResponseJson<Object>>(){}.getType());

        dispatch();

        // Both sources emit once, so the parser runs once per subscription with the network result
        // and the action. Nothing is sent before Execute subscribes.
        observable = Observable.
                combineLatest(
                        Observable.just(request).map(new NetWorkObservable<Object>()),
                Observable.just(action),
                        new ParserAddressOperate()
        ).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;

        // Assigning this after the observable is built works because ob is used only when Execute
        // subscribes.
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {

                isExecute = false;

                LogConfig.setLog("GCCheckMobileCommand onCompleted");

                if(GCAddressOperateCommand.this.uiob != null) {
                    GCAddressOperateCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {

                LogConfig.setLog(" onError " + e.getMessage());

                isExecute = false;

                if(GCAddressOperateCommand.this.uiob != null) {
                    GCAddressOperateCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(Boolean r) {
                LogConfig.setLog("GCCheckMobileCommand onNext");

                if(GCAddressOperateCommand.this.uiob != null) {
                    GCAddressOperateCommand.this.uiob.onNext(r);
                }
            }
        };
    }

    @Override
    public void Cancel() {
        // Once unsubscribed, ob gets no terminal event, so the flag is reset here to allow another
        // Execute.
        if(subscription != null)
            subscription.unsubscribe();

        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {

            // A call during a run only completes the caller's observer and sends no second
            // request.
            if(isExecute == false) {

                isExecute = true;
                subscription = observable.subscribe(ob);

            } else if (uiob != null) {
                uiob.onCompleted();
            }

            // Returns false only when subscribing throws; a failed request is reported through
            // onError.
            return true;
        } catch (Exception e) {

            return false;
        }
    }
}
