/*
 * Saves a group's display data together with a status value as a group-typed logo row keyed by the
 * group's user id, and puts the converted entry into the caller's logo map. Exceptions are
 * swallowed, so the write, the map change or both can be skipped while "update is ok" is still
 * logged and the original map returned.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateMyUserLogo;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.lib.info.EMLogo;
import com.quanofen.lib.message.GroupEntity;

import java.util.HashMap;

import rx.functions.Func3;

public class UpdateDBEMGroup implements Func3<GroupEntity,HashMap<String, UIEMLogoEntity>,Integer,HashMap<String, UIEMLogoEntity>> {
    @Override
    public HashMap<String, UIEMLogoEntity>  call(GroupEntity model, HashMap<String, UIEMLogoEntity> mEntityHashMap, Integer status) {
        try {
            OperateMyUserLogo operate = new OperateMyUserLogo();

            EMLogo emLogo = new EMLogo();
            // The status is folded into the stored JSON, so the same group saved with two
            // different statuses produces different row data.
            emLogo.setJsonObjectData(EMLogo.ToJsonObjectDataString(model, status));
            emLogo.setUpdateTime(System.currentTimeMillis());
            emLogo.setStr_Key(String.valueOf(model.getUserId()));
            emLogo.setType(EMLogo.TYPE_GROUP);

            // An update that touches zero rows is followed by an insert. An existing row is thus
            // overwritten, and a group seen for the first time is created.
            if (0 == operate.Update(emLogo)) {
                operate.Insert(emLogo);
            }

            // The status goes into the in-memory entry as well, keeping the map consistent with
            // the row just written.
            UIEMLogoEntity uiemLogoEntity = EMLogo.ToUIEMLogoEntity(model, status);

            if (null != uiemLogoEntity) {
                try {
                    mEntityHashMap.remove(model.getUserId());
                } catch (Exception ex) {
                }
                // The converted entry is stored under its emid.
                mEntityHashMap.put(uiemLogoEntity.getEmid(),uiemLogoEntity);
            }

        } catch (Exception e) {

        }

        LogConfig.setLog("update is ok");
        return mEntityHashMap;
    }
}
