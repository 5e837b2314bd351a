/*
 * Describes a cached per-user record (ID, name, type string, owner user ID, JSON payload,
 * signature, tag, update time) and turns group-logo data into such records. Both
 * toGroupLogoUserCacheList overloads build each entry through newGroupLogo, so every converted
 * entry is typed "groupLogo", has an empty tag and signature, and carries the clock time at which
 * it was built. Each input element yields exactly one entry, kept in input order.
 */
package com.quanofen.lib.info;

import com.google.common.collect.Lists;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.model.entity.BaseEntity;
import com.quanofen.model.entity.group.GroupLogoEntity;

import java.util.List;

/**
 * 用户数据缓存
 */
public class UserCache extends BaseEntity{

    /**
     * 缓存ID
     */
    public long          CacheID;
    /**
     * 缓存名称
     */
    public String        CacheName;
    /**
     * 缓存类型
     */
    public String        CacheType;

    /**
     * 用户ID
     */
    public long          UserId;
    /**
     * 用户类信息
     */
    public String        JsonObjectData;
    /**
     * 类信息签名
     */
    public String        MD5;

    /**
     * 标签
     */
    public String        Tag;

    /**
     * 更新时间
     */
    public long        UpdateTime;

    /**
     * Leaves the string fields null and the numeric fields zero until the setters fill them, as
     * newGroupLogo does.
     */
    public UserCache() {
    }

    /**
     * The cache ID is whatever id the caller passes, the name is the given string and the JSON
     * payload is stored as given. MD5 and Tag are set to empty strings rather than left null.
     */
    public static UserCache newGroupLogo(long id, String name, long userId, String data) {
        UserCache temp     = new UserCache();
        temp.setCacheID(id);
        temp.setUserId(userId);
        temp.setJsonObjectData(data);
        temp.setCacheName(name);
        temp.setCacheType("groupLogo");
        temp.setTag("");
        temp.setMD5("");
        // Read per call in epoch milliseconds, so entries built in one loop can carry slightly
        // different times.
        temp.setUpdateTime(System.currentTimeMillis());
        return temp;
    }

    /**
     * Null and empty input both return a new empty list, never null. Otherwise each
     * GroupLogoEntity maps to an entry whose ID is its groupId, whose name is its easeGroupId and
     * whose payload is the entity's own JSON; for example, two entities give a two-element list.
     */
    public static List<UserCache> toGroupLogoUserCacheList(List<GroupLogoEntity> list) {
        if(list != null && list.size() !=0) {
            //格式转换
            List<UserCache> cacheList = Lists.newArrayList();
            for(GroupLogoEntity data : list) {
                cacheList.add(newGroupLogo(data.groupId, data.easeGroupId, data.userId, data.toJsonString()));
            }
            return cacheList;
        }
        return Lists.newArrayList();
    }

    /**
     * Rebuilds a GroupLogoEntity from each member, copying member nickname, logo, user ID, gender
     * and nickname, and puts every entry on the given groupId before serialising it. Null or empty
     * input returns a new empty list.
     */
    public static List<UserCache> toGroupLogoUserCacheList(List<UIGroupUserEntity> list,long groupId) {
        if(list != null && list.size() !=0) {
            //格式转换
            List<UserCache> cacheList = Lists.newArrayList();
            for(UIGroupUserEntity data : list) {
                GroupLogoEntity temp = new GroupLogoEntity();
                temp.memberNickname       = data.memberNickname;
                temp.logo                 = data.getLogo();
                temp.userId               = data.getUserId();
                temp.gender               = data.getGender();
                temp.groupId              = groupId;
                temp.nickname             = data.getNickname();
                // The ID and user ID are read back from the rebuilt entity, so every member's
                // entry gets the groupId argument as its cache ID.
                cacheList.add(newGroupLogo(temp.groupId, temp.easeGroupId, temp.userId, temp.toJsonString()));
            }
            return cacheList;
        }
        return Lists.newArrayList();
    }

    public long getCacheID() {
        return CacheID;
    }

    public String getCacheName() {
        return CacheName;
    }

    public String getCacheType() {
        return CacheType;
    }

    public long getUserId() {
        return UserId;
    }

    public String getJsonObjectData() {
        return JsonObjectData;
    }

    public String getMD5() {
        return MD5;
    }

    public String getTag() {
        return Tag;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setCacheID(long cacheID) {
        CacheID = cacheID;
    }

    public void setCacheName(String cacheName) {
        CacheName = cacheName;
    }

    public void setCacheType(String cacheType) {
        CacheType = cacheType;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }
}
