/*
 * Replaces the cached shop rows for a user with the parsed data and returns that data, or null
 * when nothing was parsed.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateShop;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UI58ShopEntity;
import com.quanofen.lib.info.Shop;

import rx.functions.Func2;

public class SaveDB58Shop implements Func2<ParserJsonInfo<UI58ShopEntity>,Long,UI58ShopEntity> {
    @Override
    public UI58ShopEntity call(ParserJsonInfo<UI58ShopEntity> parserJsonInfo, Long httpUserid) {
        UI58ShopEntity reEntity = null;
        if(parserJsonInfo != null && parserJsonInfo.getData()!= null) {
            OperateShop operateShop = new OperateShop();
            // The negated user id is the key for both the delete and the insert, so the new rows
            // replace exactly those removed. For example, user 42 is stored under -42.
            operateShop.Delete(-1*httpUserid.longValue());
            operateShop.Insert(Shop.UI58ShopToListShop(parserJsonInfo.getData(),-1*httpUserid.longValue(),parserJsonInfo.getMd5()));
            reEntity = parserJsonInfo.getData();
        }

        return reEntity;
    }
}
