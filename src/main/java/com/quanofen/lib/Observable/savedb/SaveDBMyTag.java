/*
 * Stores a user's friend-tag map as one row of tag type "Friend" through OperateMyTag.Update and
 * reports whether the write changed anything. The map's key set becomes the tag string and the
 * whole map becomes the JSON payload. Both are stamped with the current time.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateMyTag;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.info.MyTag;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Func2;

import unnamed.JsonHelper;

public class SaveDBMyTag implements Func2<HashMap<String,ArrayList<ActivityMyFriendEntity>>, Long, Boolean>{
    @Override
    public Boolean call(HashMap<String, ArrayList<ActivityMyFriendEntity>> data, Long userId) {
        OperateMyTag operate = new OperateMyTag();
        JsonHelper jHelper = new JsonHelper();
        // Only the map's keys go into the tag string. For example, a map with keys "A" and "B"
        // becomes a JSON array holding just those two names.
        String tagString = jHelper.toJson(data.keySet());
        String jsonString = jHelper.toJson(data);

        MyTag tag = new MyTag();
        tag.setUserId(userId);
        tag.setTagType("Friend");
        tag.setTagString(tagString);
        tag.setJsonObjectData(jsonString);
        tag.setUpdateTime(System.currentTimeMillis());

        ArrayList<MyTag> tagList = new ArrayList<MyTag>();
        tagList.add(tag);
        // Success means Update returned more than zero. A return of zero, or a negative one, maps
        // to false.
        return  operate.Update(tagList,userId, "Friend") > 0 ? true : false;
    }
}
