/*
 * Caches group logos. Each entry is converted to a UI logo entity, serialized to JSON in an EMLogo
 * row marked as a group logo and stamped with the current time, and also put into the caller's map
 * under its emid. All rows are written in one exists-check insert. Returns the input list, or a
 * new empty list when the input is null.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateMyUserLogo;
import com.quanofen.lib.entity.JsonEntityGroupLogo;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.lib.info.EMLogo;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Func2;

import unnamed.JsonHelper;

public class SaveDBGroupLogo implements Func2<ArrayList<JsonEntityGroupLogo>, HashMap<String, UIEMLogoEntity>, ArrayList<JsonEntityGroupLogo>> {
    @Override
    public ArrayList<JsonEntityGroupLogo> call(ArrayList<JsonEntityGroupLogo> rlog, HashMap<String, UIEMLogoEntity> logoHashMap) {
        if (rlog == null) {
            rlog = new ArrayList<>();
        } else {
            if (rlog != null) {
                try {
                    JsonHelper jsonhelpers = new JsonHelper();
                    OperateMyUserLogo operateMylogo = new OperateMyUserLogo();
                    ArrayList<EMLogo> lsEMLogo = new ArrayList<>();
                    for (JsonEntityGroupLogo item : rlog) {
                        UIEMLogoEntity temp = item.toUIEMLogoEntity();
                        EMLogo log = new EMLogo();
                        log.setJsonObjectData(jsonhelpers.toJson(temp));
                        log.setUpdateTime(System.currentTimeMillis());
                        log.setStr_Key(temp.getEmid());
                        log.setType(EMLogo.TYPE_GROUP);
                        lsEMLogo.add(log);
                        // The map is filled inside the loop, so an exception on a later item
                        // leaves the earlier entries in the map but skips the batch insert, and
                        // the exception is swallowed. A repeated emid overwrites the earlier map
                        // entry.
                        logoHashMap.put(temp.getEmid(), temp);
                    }
                    operateMylogo.IsExistsInsert(lsEMLogo);
                } catch (Exception ex) {
                }
            }
        }
        return rlog;
    }
}
