/*
 * Reads all stored addresses for a user id and converts them to Address entities, with no md5 or
 * request building.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateAssociatedAddress;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.info.AssociatedAddress;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Read DB address list 获取地址列表，不带MD5
 */
public class ReadDBAddress implements Func1<Long,ArrayList<Address>> {

    @Override
    public ArrayList<Address> call(Long aLong) {
        LogConfig.setLog("userid" + aLong);
        try{
            OperateAssociatedAddress operate = new OperateAssociatedAddress();
            ArrayList<Address> addresses = AssociatedAddress.AssociatedAddressToListAddress(operate.SelectQuery("Select * from AssociatedAddress where UserId=? ", new String[]{String.valueOf(aLong)}));
            LogConfig.setLog("read is ok");
            return addresses;
        }catch(Exception e){
        }
        // Any exception in the query or conversion is swallowed and the caller gets null instead
        // of a list, so later operators must handle null.
        return null;
    }
}
