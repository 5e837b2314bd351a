/*
 * Groups friends by tag. Each friend's tag string is split into tags, and the friend is added to a
 * list under every non-empty tag, giving a map from tag to friends. The Long argument of call is
 * not read.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.entity.ActivityMyFriendEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Func2;

/**
 * 给我的朋友分组
 */
public class ReadDBMyTag implements Func2<ArrayList<ActivityMyFriendEntity>,Long,HashMap<String,ArrayList<ActivityMyFriendEntity>>> {

    /**
     * Lists keep input order. If one friend's tags split to [x, y] and a second's to [y], the
     * result is {x: [first], y: [first, second]}.
     */
    private HashMap<String,ArrayList<ActivityMyFriendEntity>> getTagObject(ArrayList<ActivityMyFriendEntity> friendEntities){

        HashMap<String,ArrayList<ActivityMyFriendEntity>> listHashMap;

        // Null input gives an empty map rather than null, so callers can iterate the result
        // without a check.
        if (null == friendEntities) return new HashMap<String,ArrayList<ActivityMyFriendEntity>>();

        listHashMap = new HashMap<String,ArrayList<ActivityMyFriendEntity>>();

        for (ActivityMyFriendEntity activityMyFriendEntity:friendEntities){

            // Friends with null or empty tag strings appear under no key.
            if (activityMyFriendEntity.getTags() != null && !activityMyFriendEntity.getTags().isEmpty()) {

                List<String> strings = ImageStringToList.toListTags(activityMyFriendEntity.getTags());

                for (String keys : strings){

                    // The lookup runs before the key check, and HashMap accepts a null key. Null
                    // or empty tags are then skipped. A tag repeated within one friend's list adds
                    // that friend twice under it.
                    ArrayList<ActivityMyFriendEntity> listMap = listHashMap.get(keys);

                    // 如果当前不存在tag则创建tag
                    if (null != keys && !keys.isEmpty()) {

                        if( null == listMap){

                            listMap = new ArrayList<ActivityMyFriendEntity>();

                            listMap.add(activityMyFriendEntity);

                            listHashMap.put(keys,listMap);
                        }else {
                            // 推加好友
                            listMap.add(activityMyFriendEntity);
                        }

                    }

                }

            }

        }
        return listHashMap;
    }

    @Override
    public HashMap<String, ArrayList<ActivityMyFriendEntity>> call(ArrayList<ActivityMyFriendEntity> friendEntities, Long aLong) {

        return getTagObject(friendEntities);

    }
}
