/*
 * Attaches the md5 of a user's stored addresses to a request. When dispatching, it emits a single
 * address for ordering: the first one flagged default, or else the first in the list. The user id
 * comes first in the arguments. Everything runs inside a try that swallows failures, so the
 * request is returned in every case, possibly without a new body.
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
 * Read DB address list for order return RestRequest add md5  获取下单用的地址（默认地址，没有则取第一个）
 */
public class ReadDBAddressOrderMd5 implements Func4<Long,RestRequest,Observer<ArrayList<Address>>,Boolean,RestRequest>{

    @Override
    public RestRequest call(Long aLong, RestRequest restRequest, final Observer<ArrayList<Address>> observer, Boolean isDispatcher) {
        LogConfig.setLog("userid" + aLong);
        try{
            OperateAssociatedAddress operate = new OperateAssociatedAddress();
            ArrayList<AssociatedAddress> associatedAddresses = operate.SelectQuery("Select * from AssociatedAddress where UserId=? ", new String[]{String.valueOf(aLong)});
            // The md5 covers the whole list of rows, not just the first row as in the activity and
            // group readers.
            String md5 = AssociatedAddress.getListAssociatedAddressMD5(associatedAddresses);
            // A null or empty md5 leaves the request body untouched, so any body set earlier is
            // kept.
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
                ArrayList<Address> addresses = AssociatedAddress.AssociatedAddressToListAddress(associatedAddresses);
                if (addresses != null) {
                    Address des = null;
                    boolean isDefault = false;
                    // The loop stops at the first address flagged default, so with two defaults
                    // the earlier one in query order wins.
                    for (Address address : addresses) {
                        if (address.getAddressIsDefault()) {
                            des = address;
                            isDefault = true;
                            break;
                        }
                    }

                    // Without a default the first address is used. An empty list makes get(0)
                    // throw, which the catch swallows, so nothing is emitted.
                    if (!isDefault) {
                        //没有缺省地址
                        des = addresses.get(0);
                    }
                    // The observer always receives a one-element list, even though the type allows
                    // many.
                    final ArrayList<Address> listaddrestdata = new ArrayList<>();
                    listaddrestdata.add(des);
                    // On the main thread the address is emitted before return. Otherwise it is
                    // posted to a new main-thread worker and delivered later.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        LogConfig.setLog("myLooper setDispatcher ");
                        observer.onNext(listaddrestdata);
                    } else {
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                observer.onNext(listaddrestdata);
                            }
                        });
                    }
                }
            }
        }catch(Exception e){

        }
        // Returned even after an exception, carrying whatever body was set before the failure.
        return restRequest;
    }
}
