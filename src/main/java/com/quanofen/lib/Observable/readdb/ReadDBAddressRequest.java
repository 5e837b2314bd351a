/*
 * Works like the order variant but emits the full converted address list. The md5 of all stored
 * addresses for the user becomes the request body when one is produced. When isDispatcher is set,
 * the cached list is delivered to the observer on the main thread. Failures in the query, md5 or
 * conversion are swallowed and the request is still returned.
 */
package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateAssociatedAddress;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.info.AssociatedAddress;
import com.quanofen.lib.net.RestRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func4;

import unnamed.JsonHelper;

/**
 * Read DB address list return RestRequest add md5  获取地址列表（最后结果是：RestRequest）
 */
public class ReadDBAddressRequest implements Func4<Long,RestRequest,Observer<ArrayList<Address>>,Boolean,RestRequest>{

    @Override
    public RestRequest call(Long aLong, RestRequest restRequest, final Observer<ArrayList<Address>> observer, Boolean isDispatcher) {
        LogConfig.setLog("userid" + aLong);
        try{
            OperateAssociatedAddress operate = new OperateAssociatedAddress();
            ArrayList<AssociatedAddress> associatedAddresses = operate.SelectQuery("Select * from AssociatedAddress where UserId=? ", new String[]{String.valueOf(aLong)});

            String md5 = AssociatedAddress.getListAssociatedAddressMD5(associatedAddresses);
            // When the md5 is null or empty the body is not touched, so the request goes back with
            // its earlier body.
            if(md5 != null && !md5.isEmpty()){
                JsonHelper jsonHelper = new JsonHelper();
                Map map1 = new HashMap();
                map1.put("md5", md5);
                String json = jsonHelper.toJson(map1);
                LogConfig.setLog(json);
                restRequest.setBodyParam(json);
                LogConfig.setLog("read is ok");
            }
            if(isDispatcher) {
                final ArrayList<Address> listaddress = AssociatedAddress.AssociatedAddressToListAddress(associatedAddresses);
                // A non-null list is emitted even when empty, unlike the activity and group
                // readers, which skip empty lists.
                if (listaddress != null) {
                    // On the main thread the emission happens before this method returns.
                    // Otherwise it is posted and may arrive after the request has been returned.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        LogConfig.setLog("myLooper setDispatcher ");
                        observer.onNext(listaddress);
                    } else {
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                observer.onNext(listaddress);
                            }
                        });
                    }
                }
            }
        }catch(Exception e){

        }
        // The request is returned whether or not the md5 was set or an exception occurred.
        return restRequest;
    }
}
