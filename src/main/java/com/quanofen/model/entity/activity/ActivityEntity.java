/*
 * Holds one activity with its place, time range, owning group, members and sign-up fee. getAddJson
 * and getEditJson copy the editable subset of these fields into a map and pass it to the inherited
 * toJson. getLocation bundles lat, lon and address into one Location. getUserName derives a
 * display name from userBaseInfo.
 */
package com.quanofen.model.entity.activity;

import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.quanofen.lib.entity.Location;
import com.quanofen.model.entity.BaseEntity;
import com.quanofen.model.entity.group.GroupEntity;
import com.quanofen.model.entity.user.BaseUserInfoEntity;

import java.util.List;
import java.util.Map;

public class ActivityEntity extends BaseEntity {
    public long id;
    public String name;
    public String logo;
    public String pics;
    public String description;
    public double lat;
    public double lon;
    public String address;
    public long createTime;
    public int status;
    public int strategy;
    public long fromTime;
    public long toTime;
    public String detailHtml;
    public String settings;
    public int memberCount;
    public GroupEntity group;

    public String tags;

    public String cityCode;
    public int startStatus;
    public int joinedMemberCount;
    public String shopName;
    public long shopId;
    public long ownerId;
    public long activityId;
    public boolean existsSetting;
    public boolean hasDetailHtml;
    public List<ActivityUserEntity> members;
    public BaseUserInfoEntity userBaseInfo;

    public int totalCount;

    public boolean isUserJoined;

    public long signUpPrice;            //报名费
    public String refundDescription;    //退款说明

    /**
     * Only the editable fields go into the map. id, status, the counts, members and userBaseInfo
     * are left out.
     */
    public String getAddJson(){
        Map<String, Object> map = Maps.newHashMap();

        map.put("name",name);
        map.put("logo",logo);
        map.put("pics",pics);
        map.put("description",description);
        map.put("tags",tags);
        map.put("lat",lat);
        map.put("lon",lon);
        map.put("address",address);
        map.put("strategy",strategy);
        map.put("fromTime",fromTime);
        map.put("toTime",toTime);
        map.put("detailHtml",detailHtml);
        map.put("settings",settings);
        // A group counts only when it is present and has a positive groupId. Otherwise the key is
        // still put with a null value, so the map always holds a groupId entry; for example, a
        // group with groupId 0 gives groupId null.
        if(group!=null&&group.groupId>0) {
            map.put("groupId", group.groupId);
        }else{
            map.put("groupId", null);
        }


        return toJson(map);
    }

    /**
     * Uses the same field set as getAddJson plus activityId. That value is taken from id, not from
     * the separate activityId field.
     */
    public String getEditJson(){
        Map<String, Object> map = Maps.newHashMap();

        map.put("activityId",id);
        map.put("name",name);
        map.put("logo",logo);
        map.put("pics",pics);
        map.put("description",description);
        map.put("tags",tags);
        map.put("lat",lat);
        map.put("lon",lon);
        map.put("address",address);
        map.put("strategy",strategy);
        map.put("fromTime",fromTime);
        map.put("toTime",toTime);
        map.put("detailHtml",detailHtml);
        map.put("settings",settings);
        if(group!=null&&group.groupId>0) {
            map.put("groupId", group.groupId);
        }else{
            map.put("groupId", null);
        }

        return toJson(map);
    }

    public Location getLocation(){
        return new Location(lat,lon,address);
    }


    /**
     * Returns "" when userBaseInfo is null. Otherwise it returns the nickname, or the user id as
     * text when the nickname is null or empty; for example, id 42 with an empty nickname gives
     * "42".
     */
    public String getUserName() {
        return userBaseInfo!=null?TextUtils.isEmpty(userBaseInfo.nickname)?String.valueOf(userBaseInfo.id):userBaseInfo.nickname:"";
    }
}
