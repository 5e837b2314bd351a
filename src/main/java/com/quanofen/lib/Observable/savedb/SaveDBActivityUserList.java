/*
 * Replaces the cached members of one activity, as fetched for one user, and returns them as read
 * back from the ActivityUserList table. The returned list then refreshes the group logo entries in
 * OperateCache. Returns null when no data was parsed.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateActivityUserList;
import com.quanofen.lib.db.OperateCache;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.lib.info.ActivityUserList;
import com.quanofen.lib.info.UserCache;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func3;

public class SaveDBActivityUserList implements Func3<ParserJsonInfo<ArrayList<UIGroupUserEntity>>,Long,Long,ArrayList<UIGroupUserEntity>> {
    @Override
    public ArrayList<UIGroupUserEntity> call(ParserJsonInfo<ArrayList<UIGroupUserEntity>> arrayListParserJsonInfo, Long httpUserId, Long httpActivityId) {
        ArrayList<UIGroupUserEntity> reEntity = null;
        if(arrayListParserJsonInfo != null && arrayListParserJsonInfo.getData() != null ) {
            OperateActivityUserList operateActivityUserList = new OperateActivityUserList();
            //删除本次 interface Call 的缓存
            operateActivityUserList.Delete(httpUserId,httpActivityId);
            ArrayList<ActivityUserList> listActivityUserList = ActivityUserList.ListUIActivityUserEntityToListActivityUserList(arrayListParserJsonInfo.getData(),httpActivityId,httpUserId,arrayListParserJsonInfo.getMd5());
            operateActivityUserList.Insert(listActivityUserList);
            // The read-back uses the same user and activity pair as the delete and the insert.
            ArrayList<ActivityUserList> listQueryResult = operateActivityUserList.SelectQuery("Select * from ActivityUserList where UserId=? and ActivityId=? " , new String[]{String.valueOf(httpUserId),String.valueOf(httpActivityId)});
            reEntity = ActivityUserList.ListActivityUserListListToListUIActivityUserEntity(listQueryResult);
            // An empty read-back becomes an empty list, and it is still passed to the cache update
            // below.
            if(reEntity == null)
                reEntity = new ArrayList<UIGroupUserEntity>();


            //更新缓存
            UIGroupUserEntity.setStrKey(reEntity);
            // setStrKey runs on the returned list before it is turned into UserCache entries for
            // this activity and written with updateGroupLogo.
            OperateCache operateCache = new OperateCache();
            List<UserCache> listUserCache = UserCache.toGroupLogoUserCacheList(reEntity, httpActivityId);
            operateCache.updateGroupLogo(listUserCache);


        }
        return reEntity;
    }
}
