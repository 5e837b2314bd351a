/*
 * Persists one friend's data and refreshes two in-memory maps keyed by user id, for use as an
 * RxJava Func6. When the friend flag is set, a message built from the entity, timestamp and
 * message type is stored first. Then a user-type logo record holding the entity's JSON is updated,
 * or inserted when the update returns 0. Finally the first map's entry is replaced by a freshly
 * converted entity, and only logo and nickname are copied into the matching entry of the second
 * map. Any Exception skips the remaining steps, and the first map is still returned.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateEMMessage;
import com.quanofen.lib.db.OperateMyUserLogo;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.info.EMLogo;
import com.quanofen.lib.info.EMMessage;
import com.quanofen.lib.message.FriendEntity;

import java.util.HashMap;

import rx.functions.Func6;

public class UpdateDBInitBaseUserInfoMap implements Func6<FriendEntity,HashMap<Long, ActivityMyFriendEntity>,HashMap<Long, ActivityMyFriendEntity>, Boolean, Long, Integer,HashMap<Long, ActivityMyFriendEntity>> {
    @Override
    public HashMap<Long, ActivityMyFriendEntity> call(FriendEntity entity,HashMap<Long, ActivityMyFriendEntity> map,
                                                    HashMap<Long, ActivityMyFriendEntity> usDao, Boolean isMyFriend, Long timeStamp, Integer messageType) {
        try {
            // Unboxing a null flag throws here, so the outer catch then skips every later step.
            if(isMyFriend)
            {
                EMMessage em = EMMessage.ToEMMessage(entity,timeStamp,messageType);
                new OperateEMMessage().IsExistsInsert(em);
            }
            OperateMyUserLogo operateMyUserLogo=new OperateMyUserLogo();
            EMLogo emLogo=new EMLogo();
            emLogo.setJsonObjectData(EMLogo.ToJsonObjectDataString(entity));
            emLogo.setUpdateTime(System.currentTimeMillis());
            emLogo.setStr_Key(entity.getUserId()+"");
            emLogo.setType(EMLogo.TYPE_USER);
            if(operateMyUserLogo.Update(emLogo)==0)
            {
                operateMyUserLogo.Insert(emLogo);
            }
            ActivityMyFriendEntity ae=EMLogo.ToActivityMyFriendEntity(entity);
            if(ae!=null)
            {
                try
                {
                    map.remove(entity.getUserId());
                }catch (Exception e){}
            }
            // When the conversion yields null, this line throws and the outer catch absorbs it, so
            // the second map is left untouched.
            map.put(ae.getUserId(), ae);

            // The entry in the second map is changed in place, so other holders of that object see
            // the new logo and nickname.
            ActivityMyFriendEntity tmpAE=usDao.get(entity.getUserId());
            if(tmpAE!=null) {
                tmpAE.setLogo(ae.getLogo());
                tmpAE.setNickname(ae.getNickname());
            }

        }catch (Exception e){}
        LogConfig.setLog("update is ok");
        return map;
    }
}
