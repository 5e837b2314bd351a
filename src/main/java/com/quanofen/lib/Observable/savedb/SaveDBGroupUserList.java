/*
 * Replaces one group's cached member list for one user with parsed server data, reads it back,
 * sets each entity's string key and refreshes the cached group logo from the members. As the query
 * shows, the first long is the user id and the second is the group id. Returns null when nothing
 * was parsed, otherwise a non-null list.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateCache;
import com.quanofen.lib.db.OperateGroupUserList;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.lib.info.GroupUserList;
import com.quanofen.lib.info.UserCache;

import java.util.ArrayList;

import rx.functions.Func3;

public class SaveDBGroupUserList implements Func3<ParserJsonInfo<ArrayList<UIGroupUserEntity>>, Long, Long, ArrayList<UIGroupUserEntity>> {
    @Override
    public ArrayList<UIGroupUserEntity> call(ParserJsonInfo<ArrayList<UIGroupUserEntity>> arrayListParserJsonInfo, Long aLong, Long aLong2) {
        ArrayList<UIGroupUserEntity> result = null;
        if (arrayListParserJsonInfo != null && arrayListParserJsonInfo.getData() != null) {
            OperateGroupUserList operateGroupUserList = new OperateGroupUserList();
            //删除数据
            operateGroupUserList.Delete(aLong, aLong2);
            //保存新数据
            operateGroupUserList.Insert(GroupUserList.ListActivityGroupUserEntityToListGroupUserList(arrayListParserJsonInfo
                    .getData(), aLong2, aLong, arrayListParserJsonInfo.getMd5()));
            //查询显示
            ArrayList<GroupUserList> lsGroupUserList = operateGroupUserList.SelectQuery("Select * from GroupUserList where UserId=? and GroupId=? ", new String[]{String.valueOf(aLong), String.valueOf(aLong2)});
            result = GroupUserList.ListGroupUserListToListActivityGroupUserEntity(lsGroupUserList);

            if (result == null) {
                result = new ArrayList<>();
            }
            // Keys are set on the list before the logo cache entries are built from it.
            UIGroupUserEntity.setStrKey(result);
            OperateCache operateCache = new OperateCache();

            operateCache.updateGroupLogo(UserCache
                    .toGroupLogoUserCacheList(result, aLong2));
        }
        return result;
    }
}
