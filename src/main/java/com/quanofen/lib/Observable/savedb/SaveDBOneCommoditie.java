/*
 * Replaces the stored service record for one user and key with a freshly fetched commodity and
 * returns that commodity. The old rows for the user and key are deleted before the new entity is
 * converted, tagged with the response's md5, and inserted.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateMyService;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.info.MyService;

import java.util.ArrayList;

import rx.functions.Func3;

public class SaveDBOneCommoditie implements Func3<ParserJsonInfo<ActivityMyCommoditieEntity>,Long,String,ActivityMyCommoditieEntity> {
    @Override
    public ActivityMyCommoditieEntity call(ParserJsonInfo<ActivityMyCommoditieEntity> info, Long userId, String key) {
        // Stays null when the response or its data is missing. In that case nothing is deleted or
        // written.
        ActivityMyCommoditieEntity result = null;

        if (null != info && null != info.getData()) {
            OperateMyService operate =  new OperateMyService();

            operate.Delete(userId,key);

            // The converter works on lists, so the single entity is wrapped in a one-element list.
            ArrayList<ActivityMyCommoditieEntity> list = new ArrayList<ActivityMyCommoditieEntity>();
            list.add(info.getData());
            operate.Insert(MyService.ListActivityMyCommoditieEntityToListMyService(list, info.getMd5(), userId,key));

            result = info.getData();
        }

        return result;
    }
}
