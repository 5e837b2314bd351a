/*
 * Deletes one OperateMyService entry for an id and purchase type when the id is positive. Returns
 * true in every case, including when nothing was deleted.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateMyService;

import rx.functions.Func2;

public class DeleteDBOneCommoditie   implements Func2<Long,String,Boolean> {
    @Override
    public Boolean call(Long id, String userBuyType) {
        if(id > 0) {
            OperateMyService operateMyService = new OperateMyService();
            operateMyService.Delete(id, userBuyType);
        }
        return true;
    }
}
