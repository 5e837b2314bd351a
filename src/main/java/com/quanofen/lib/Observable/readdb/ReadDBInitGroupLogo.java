/*
 * Fills the given map with cached group logo entries. Each EMLogo row of Type 2 is parsed from its
 * JSON into a UIEMLogoEntity and stored under its string key.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateMyUserLogo;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.lib.info.EMLogo;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class ReadDBInitGroupLogo implements Action1<HashMap<String,UIEMLogoEntity>> {
    @Override
    public void call(HashMap<String,UIEMLogoEntity> baseUserInfoMap) {

        if(baseUserInfoMap == null){
            baseUserInfoMap = new HashMap<String,UIEMLogoEntity>();
        }
        try {
            OperateMyUserLogo db = new OperateMyUserLogo();

            // Only Type 2 rows are read here; the user loader reads Type 1 rows from the same
            // table.
            ArrayList<EMLogo> list_group_logo = db.SelectQuery("Select * from EMLogo where Type=?", new String[] { String.valueOf(2) });
            if(list_group_logo != null && list_group_logo.size() > 0){
                JsonHelper helper = new JsonHelper();
                for(EMLogo info : list_group_logo){
                    UIEMLogoEntity data = helper.fromJson(info.getJsonObjectData(),new TypeReference<UIEMLogoEntity>() {
                    }.getType());
                    // Keys are used exactly as stored, so a later row with the same key replaces
                    // the earlier entry.
                    baseUserInfoMap.put(info.getStr_Key(),data);
                }
            }

        }catch (Exception ex){

        }
        // Any exception inside the try ends the reading early; rows already added remain in the
        // map, and this log line is still written.
        LogConfig.setLog("read is ok");
    }
}
