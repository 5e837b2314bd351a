/*
 * Replaces the cached addresses for a user with the parsed list and returns them as read back from
 * the AssociatedAddress table, or null when nothing was parsed.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateAssociatedAddress;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.info.AssociatedAddress;

import java.util.ArrayList;

import rx.functions.Func2;

public class SaveDBAddressGet implements Func2<ParserJsonInfo<ArrayList<Address>>,Long,ArrayList<Address>> {
    @Override
    public ArrayList<Address> call(ParserJsonInfo<ArrayList<Address>> parserJsonInfo, Long httpGetUserId) {
        ArrayList<Address> reEntity = null;
        if(parserJsonInfo != null && parserJsonInfo.getData()!= null) {
            OperateAssociatedAddress operateAssociatedAddress = new OperateAssociatedAddress();
            // Deleting before inserting under the same user id leaves only this response's
            // addresses in the cache.
            operateAssociatedAddress.Delete(httpGetUserId);
            ArrayList<AssociatedAddress> listAddress = AssociatedAddress.ListAddressToListAssociatedAddress(parserJsonInfo.getData(),httpGetUserId,parserJsonInfo.getMd5());
            operateAssociatedAddress.Insert(listAddress);
            // The result comes from this read-back, not from the parsed list.
            ArrayList<AssociatedAddress> listInner = operateAssociatedAddress.SelectQuery("Select * from AssociatedAddress where UserId=? " , new String[]{String.valueOf(httpGetUserId)});

            reEntity = AssociatedAddress.AssociatedAddressToListAddress(listInner);
            // No rows read back gives an empty list, so a parsed response never returns null.
            if(reEntity == null)
                reEntity = new ArrayList<Address>();
        }

        return reEntity;
    }
}
