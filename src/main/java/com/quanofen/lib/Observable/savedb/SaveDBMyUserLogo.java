/*
 * Converts each fetched user logo entry into a friend entity, records it in the caller's map under
 * its user id, and queues a JSON copy as a user-type EMLogo row. The map passed in is changed in
 * place while a new list of the same objects is returned. All rows are gathered during the loop
 * and written together in one IsExistsInsert call afterwards.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateMyUserLogo;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.JsonUserLogoEntity;
import com.quanofen.lib.info.EMLogo;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Func2;

import unnamed.JsonHelper;

public class SaveDBMyUserLogo implements Func2<ArrayList<JsonUserLogoEntity>,HashMap<Long,ActivityMyFriendEntity>,ArrayList<ActivityMyFriendEntity>> {
    @Override
    public ArrayList<ActivityMyFriendEntity> call(ArrayList<JsonUserLogoEntity> list, HashMap<Long,ActivityMyFriendEntity> hashMap) {

        // This list is returned even for a null input or after an exception, so callers get an
        // empty or partly filled list, never null.
        ArrayList<ActivityMyFriendEntity> myfriendList = new ArrayList<ActivityMyFriendEntity>();
        try {
            if (null != list) {
                if (null != list) {
                    JsonHelper jHelper = new JsonHelper();
                    OperateMyUserLogo operate = new OperateMyUserLogo();
                    ArrayList<EMLogo> emlogoList = new ArrayList<EMLogo>();
                    for (JsonUserLogoEntity item : list) {
                        ActivityMyFriendEntity myfriend = item.toActivityMyFriendEntity();

                        EMLogo emLogo = new EMLogo();
                        emLogo.setJsonObjectData(jHelper.toJson(myfriend));
                        emLogo.setUpdateTime(System.currentTimeMillis());
                        // The row key is the user id as decimal text, the same id used as the map
                        // key.
                        emLogo.setStr_Key(String.valueOf(myfriend.getUserId()));
                        emLogo.setType(EMLogo.TYPE_USER);// 朋友圈 用户 头像
                        emlogoList.add(emLogo);

                        // If a later entry repeats a user id, it replaces the earlier one in the
                        // map, while both stay in the returned list.
                        hashMap.put(myfriend.getUserId(), myfriend);
                        myfriendList.add(myfriend);
                    }

                    // The write runs once after the loop. An exception while converting any entry
                    // therefore leaves every entry out of the database, even those already added
                    // to the map.
                    operate.IsExistsInsert(emlogoList);
                }
            }
        } catch (Exception e) {

        }
        return myfriendList;
    }
}
