/*
 * Holds one group: id, name, logo, location, strategy, tags, description, address, counts,
 * creation time, city code, chat group id, pictures, last timeline entry, the caller's role and a
 * manager list. toActivityGroupEntity copies the scalar and string fields into a new
 * ActivityGroupEntity. lastTimeLine and managers are not carried over, so callers that need them
 * must read them from this object before or after converting.
 */
package com.quanofen.lib.entity;

import java.util.ArrayList;

public class JsonEntityGroup {

    private long id;
    private String name;
    private String logo;
    private double lon;
    private double lat;
    private int strategy;
    private String tags;
    private String description;
    private String address;
    private int memberCount;
    private long createTime;
    private String cityCode;

    private String easeGroupId;
    private String pics;
    /**
     * Not copied by toActivityGroupEntity; it is reachable only through this object's getter.
     */
    private UITimeLineEntity lastTimeLine;
    // 群组角色
    private int myRole;
    /**
     * Public with no accessor. toActivityGroupEntity copies it by direct field access, separately
     * from pics.
     */
    public String timelinePics;

    /**
     * Like lastTimeLine, this list is left out of the converted ActivityGroupEntity.
     */
    private ArrayList<ActivityGroupManagerEntity> managers;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEaseGroupId() {
        return easeGroupId;
    }

    public void setEaseGroupId(String easeGroupId) {
        this.easeGroupId = easeGroupId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UITimeLineEntity getLastTimeLine() {
        return lastTimeLine;
    }

    public void setLastTimeLine(UITimeLineEntity lastTimeLine) {
        this.lastTimeLine = lastTimeLine;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public ArrayList<ActivityGroupManagerEntity> getManagers() {
        return managers;
    }

    public void setManagers(ArrayList<ActivityGroupManagerEntity> managers) {
        this.managers = managers;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getMyRole() {
        return myRole;
    }

    public void setMyRole(int myRole) {
        this.myRole = myRole;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public int getStrategy() {
        return strategy;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Each call builds a separate ActivityGroupEntity. It copies fifteen fields through setters
     * and timelinePics by field access. Strings are passed by reference and primitives by value,
     * so later setter calls here do not affect an entity already returned.
     */
    public ActivityGroupEntity toActivityGroupEntity(){

        ActivityGroupEntity entity = new ActivityGroupEntity();
        entity.setId(id);
        entity.setName(name);
        entity.setLogo(logo);
        entity.setPics(pics);
        entity.setDescription(description);
        entity.setTags(tags);
        entity.setLat(lat);
        entity.setLon(lon);
        entity.setStrategy(strategy);
        entity.setMemberCount(memberCount);
        entity.setCreateTime(createTime);
        entity.setAddress(address);
        entity.setEaseGroupId(easeGroupId);
        entity.setCityCode(cityCode);
        entity.setMyRole(myRole);
        entity.timelinePics = timelinePics;

        return entity;
    }
}
