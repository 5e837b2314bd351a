/*
 * Maps one entry of the GetCreateMyGroupList response and, through two static methods, converts
 * lists of entries into ActivityGroupEntity objects. Both methods walk the input in order, copy
 * fields one by one and map groupId onto the target's id. They differ in which status fields they
 * carry: the first copies myStatus and myRole, the second copies status instead. Neither converter
 * reads ownerId.
 */
package com.quanofen.lib.entity;

import java.util.ArrayList;

/**
 * 用于  接口返回值   对象对应实体   GetCreateMyGroupList 接口
 */
public class JsonEntityGetCreateMyGroupList {

    /**
     * Several fields share one declaration, but each still has its own getter and setter below.
     */
    private String address,description,easeGroupId,logo,name;
    private double lat,lon;
    private long groupId,ownerId;
    private int memberCount,status,myRole,myStatus;

    /**
     * Both converters copy block and ignore by direct field access on ActivityGroupEntity.
     */
    private boolean block;
    private boolean ignore;

    /**
     * A null or empty input returns a new empty list, not null. Every element must be non-null,
     * because the loop calls its getters directly and a null element throws NullPointerException.
     * The output matches the input in size and order; for example, two entries give two
     * ActivityGroupEntity objects in the same order.
     */
    public static ArrayList<ActivityGroupEntity> ListJsonEntityGetCreateMyGroupListToListActivityGroupEntity(ArrayList<JsonEntityGetCreateMyGroupList> ownerEntityArrayList)
    {
        if(ownerEntityArrayList == null || ownerEntityArrayList.size() == 0)
        {
            return new ArrayList<>();
        }
        else
        {
            ArrayList<ActivityGroupEntity> mUIActivityGroupEntityArrayList = new ArrayList<>();
            for (JsonEntityGetCreateMyGroupList entity : ownerEntityArrayList)
            {
                ActivityGroupEntity mUIActivityGroupEntity = new ActivityGroupEntity();
                mUIActivityGroupEntity.setDescription(entity.getDescription());
                // groupId becomes the target's id; ownerId is not carried over.
                mUIActivityGroupEntity.setId(entity.getGroupId());
                mUIActivityGroupEntity.setLat(entity.getLat());
                mUIActivityGroupEntity.setLogo(entity.getLogo());
                mUIActivityGroupEntity.setLon(entity.getLon());
                mUIActivityGroupEntity.setMemberCount(entity.getMemberCount());
                mUIActivityGroupEntity.setName(entity.getName());
                mUIActivityGroupEntity.setEaseGroupId(entity.getEaseGroupId());
                // myStatus and myRole are copied here, while status is left at the target's
                // default.
                mUIActivityGroupEntity.setMyStatus(entity.getMyStatus());
                mUIActivityGroupEntity.setAddress(entity.getAddress());
                mUIActivityGroupEntity.setMyRole(entity.getMyRole());
                mUIActivityGroupEntity.block = entity.block;
                mUIActivityGroupEntity.ignore = entity.ignore;
                mUIActivityGroupEntityArrayList.add(mUIActivityGroupEntity);
            }
            return mUIActivityGroupEntityArrayList;
        }
    }

    /**
     * Follows the same null, empty and order rules as the method above. This one copies status and
     * leaves myStatus and myRole unset on the target, so code that reads those values must use the
     * other converter.
     */
    public static ArrayList<ActivityGroupEntity> ListJsonEntityGetCreateMyGroupListToListActivityMyGroupEntity(ArrayList<JsonEntityGetCreateMyGroupList> ownerEntityArrayList)
    {
        if(ownerEntityArrayList == null || ownerEntityArrayList.size() == 0)
        {
            return new ArrayList<>();
        }
        else
        {
            ArrayList<ActivityGroupEntity> mUIActivityGroupEntityArrayList = new ArrayList<>();
            for (JsonEntityGetCreateMyGroupList entity : ownerEntityArrayList)
            {
                ActivityGroupEntity mUIActivityGroupEntity = new ActivityGroupEntity();
                mUIActivityGroupEntity.setDescription(entity.getDescription());
                mUIActivityGroupEntity.setId(entity.getGroupId());
                mUIActivityGroupEntity.setLat(entity.getLat());
                mUIActivityGroupEntity.setLogo(entity.getLogo());
                mUIActivityGroupEntity.setLon(entity.getLon());
                mUIActivityGroupEntity.setMemberCount(entity.getMemberCount());
                mUIActivityGroupEntity.setName(entity.getName());
                // Only this converter copies status.
                mUIActivityGroupEntity.setStatus(entity.getStatus());
                mUIActivityGroupEntity.setEaseGroupId(entity.getEaseGroupId());

                mUIActivityGroupEntity.setAddress(entity.getAddress());
                mUIActivityGroupEntity.block = entity.block;
                mUIActivityGroupEntity.ignore = entity.ignore;
                mUIActivityGroupEntityArrayList.add(mUIActivityGroupEntity);
            }
            return mUIActivityGroupEntityArrayList;
        }
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getEaseGroupId() {
        return easeGroupId;
    }

    public long getGroupId() {
        return groupId;
    }

    public double getLat() {
        return lat;
    }

    public String getLogo() {
        return logo;
    }

    public double getLon() {
        return lon;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMyRole() {
        return myRole;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public String getName() {
        return name;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public int getStatus() {
        return status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEaseGroupId(String easeGroupId) {
        this.easeGroupId = easeGroupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMyRole(int myRole) {
        this.myRole = myRole;
    }

    public void setMyStatus(int myStatus) {
        this.myStatus = myStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The boolean accessors are named isBlock and isIgnore rather than getBlock and getIgnore.
     */
    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }
}
