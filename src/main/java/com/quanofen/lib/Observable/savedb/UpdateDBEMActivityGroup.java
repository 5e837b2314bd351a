/*
 * Stores an activity group's display data as a logo row keyed by its user id and refreshes the
 * caller's logo map with the converted entry. Exceptions are swallowed, "update is ok" is logged
 * either way, and the same map passed in is returned.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateMyUserLogo;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.lib.info.EMLogo;
import com.quanofen.lib.message.ActivityGroupEntity;

import java.util.HashMap;

import rx.functions.Func2;

public class UpdateDBEMActivityGroup implements Func2<ActivityGroupEntity,HashMap<String, UIEMLogoEntity>, HashMap<String, UIEMLogoEntity>> {

    @Override
    public HashMap<String, UIEMLogoEntity>  call(ActivityGroupEntity entity,HashMap<String, UIEMLogoEntity> hashMap) {
        try {
            OperateMyUserLogo operate = new OperateMyUserLogo();

            EMLogo emLogo = new EMLogo();
            emLogo.setJsonObjectData(EMLogo.ToJsonObjectDataString(entity));
            emLogo.setUpdateTime(System.currentTimeMillis());
            emLogo.setStr_Key(String.valueOf(entity.getUserId()));

            // Update runs first, and a zero return means no row matched, so the row is inserted
            // instead. For example, the first save for a user id updates nothing and then inserts.
            if (0 == operate.Update(emLogo)) {
                operate.Insert(emLogo);
            }

            // If the conversion yields null, the map stays unchanged even though the database row
            // was already written.
            UIEMLogoEntity uiemLogoEntity = EMLogo.ToUIEMLogoEntity(entity);

            if (null != uiemLogoEntity) {
                try {
                    hashMap.remove(entity.getUserId());
                } catch (Exception ex) {
                }
                // The converted entry is stored under its emid.
                hashMap.put(uiemLogoEntity.getEmid(),uiemLogoEntity);
            }

        } catch (Exception e) {

        }

        LogConfig.setLog("update is ok");
        return hashMap;
    }
}
