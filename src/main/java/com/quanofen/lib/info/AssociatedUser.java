/*
 * Converts a user's friend list into per-friend cache records and back. On the way in, each friend
 * gets a sort key and an order string derived from its display name. It is then serialized to JSON
 * and stored with the friend's ID as AssocateId, the owning user ID and a caller-supplied update
 * time. On the way out, every record is deserialized and the non-null results are collected.
 */
package com.quanofen.lib.info;

import android.text.TextUtils;

import com.quanofen.lib.common.HanYu;
import com.quanofen.lib.entity.ActivityMyFriendEntity;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 个人相关用户
 */
public class AssociatedUser {
    /**保存关联用户ID**/
    private long AssocateId;
    /**保存Json数据**/
    private String JsonObjectData;
    /**保存更新时间**/
    private long UpdateTime;
    /**保存所属用户ID**/
    private long UserId;

    public long getAssocateId() {
        return AssocateId;
    }

    public String getJsonObjectData() {
        return JsonObjectData;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public long getUserId() {
        return UserId;
    }

    public void setAssocateId(long assocateId) {
        AssocateId = assocateId;
    }

    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    /**
     * 好友列表转换为本地关联用户列表
     * @param list       好友列表
     * @param userId   user id
     * @param updateTime 更新时间
     * @return            AssociatedUser 列表结构对象
     */
    public static ArrayList<AssociatedUser> ListActivityMyFriendEntityToAssociatedUser(ArrayList<ActivityMyFriendEntity> list,long userId,long updateTime)
    {
        if(list == null || list.size() == 0)
            return new ArrayList<AssociatedUser>();
        else
        {
            ArrayList<AssociatedUser> objs = new ArrayList<AssociatedUser>();
            // One HanYu instance is reused for every friend in the loop.
            HanYu hy = new HanYu();
            for(ActivityMyFriendEntity user : list)
            {
                //计算排序字段
                String name = "";
                boolean flag = false;
                // The display name is the remark name when present, otherwise the nickname; flag
                // records that one was found.
                if(!TextUtils.isEmpty(user.getRemarkname()))
                {
                    name = user.getRemarkname();
                    flag = true;
                }
                if(!flag && !TextUtils.isEmpty(user.getNickname()))
                {
                    name = user.getNickname();
                    flag = true;
                }
                if(flag)
                {
                    // A friend that already has a StrKey keeps it, and its Order is left unchanged
                    // too.
                    if(user.getStrKey() == null || user.getStrKey().isEmpty())
                    {
                        // The key comes from String2AlphaFirst, and the order is that key followed
                        // by getStringPinYinOrder of the name.
                        user.setStrKey(hy.String2AlphaFirst(name));
                        user.setOrder(user.getStrKey() + hy.getStringPinYinOrder(name));
                        // If String2AlphaFirst gives an empty key, the friend is filed under "#"
                        // and the order is "#" plus the raw name; for a name X the order becomes
                        // "#X".
                        if(TextUtils.isEmpty(user.getStrKey()))
                        {
                            user.setStrKey("#");
                            user.setOrder(user.getStrKey() + name);
                        }
                    }
                }
                else
                {
                    // With no name at all, the friend is filed under "#" with the user ID as the
                    // order suffix; user ID 42 gives order "#42".
                    user.setStrKey("#");
                    user.setOrder(user.getStrKey() + user.getUserId());
                }

                AssociatedUser as = new AssociatedUser();
                as.setAssocateId(user.getUserId());
                // Serialization happens after the key fields are set, so the stored JSON includes
                // them; the input entities are also changed in place.
                as.setJsonObjectData(new JsonHelper().toJson(user));
                as.setUpdateTime(updateTime);
                as.setUserId(userId);
                objs.add(as);
            }
            return objs;
        }
    }

    public static ArrayList<ActivityMyFriendEntity> ListAssociatedUserToActivityMyFriendEntity(ArrayList<AssociatedUser> list)
    {
        if(list == null || list.size() == 0)
            return new ArrayList<ActivityMyFriendEntity>();
        else
        {
            ArrayList<ActivityMyFriendEntity> objs = new ArrayList<ActivityMyFriendEntity>();

            for(AssociatedUser as : list)
            {
                ActivityMyFriendEntity friend = new JsonHelper().fromJson(as.getJsonObjectData(),new TypeToken<ActivityMyFriendEntity>(){}.getType());
                // Records whose JSON parses to null are skipped, so the output can be shorter than
                // the input.
                if(friend != null)
                    objs.add(friend);
            }

            return objs;
        }
    }
}
