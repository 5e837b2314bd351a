/*
 * Fills the given map with cached user entries. Each EMLogo row of Type 1 is parsed from its JSON
 * into an ActivityMyFriendEntity and stored under its key, read as a Long.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateMyUserLogo;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.info.EMLogo;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class ReadDBInitBaseUserInfoMap implements Action1<HashMap<Long,ActivityMyFriendEntity>> {
    @Override
    public void call(HashMap<Long,ActivityMyFriendEntity> baseUserInfoMap) {
        if(baseUserInfoMap == null){
            baseUserInfoMap = new HashMap<Long,ActivityMyFriendEntity>();
        }
        try {
            OperateMyUserLogo db = new OperateMyUserLogo();

            // Type 1 selects user entries here, while the group logo loader reads Type 2 from the
            // same table.
            ArrayList<EMLogo> list_my_logo = db.SelectQuery("Select * from EMLogo where Type=?", new String[] { String.valueOf(1) });
            if(list_my_logo != null && list_my_logo.size() > 0){
                JsonHelper helper = new JsonHelper();
                for(EMLogo info : list_my_logo){
                    ActivityMyFriendEntity data = helper.fromJson(info.getJsonObjectData(),new TypeReference<ActivityMyFriendEntity>() {
                    }.getType());
                    // Long.valueOf throws on a non-numeric key, which ends the loop; entries
                    // already put stay in the map, and the log line below still runs.
                    baseUserInfoMap.put(Long.valueOf(info.getStr_Key()),data);
                }
            }

        }catch (Exception ex){

        }
        LogConfig.setLog("read is ok");
    }
}
