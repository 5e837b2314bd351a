/*
 * Refreshes the stored detail for one shop id. It deletes the rows for that id, inserts the
 * fetched detail converted together with its md5, and returns the fetched detail.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateShop;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UIShopDetailInfo;
import com.quanofen.lib.info.Shop;

import rx.functions.Func2;

public class SaveDBShop implements Func2<ParserJsonInfo<UIShopDetailInfo>,Long,UIShopDetailInfo> {
    @Override
    public UIShopDetailInfo call(ParserJsonInfo<UIShopDetailInfo> info, Long shopId) {
        // Null when the response or its data is missing. The stored rows for the shop are then
        // left untouched.
        UIShopDetailInfo result = null;

        if (null != info && null != info.getData()) {
            OperateShop operate =  new OperateShop();

            operate.Delete(shopId);

            operate.Insert(Shop.UIShopDetailInfoToListShop(info.getData(), shopId, info.getMd5()));

            result = info.getData();
        }

        return result;
    }
}
