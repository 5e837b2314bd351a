/*
 * Mirrors one activity object returned by an interface and can convert itself into the UI-layer
 * UIActivityEntity. The conversion copies the scalar and string fields one by one. lastTimeLine
 * and managers stay only in this object and are not carried over, so screens that need them must
 * read this object directly.
 */
package com.quanofen.lib.entity;

import java.util.ArrayList;

/**
 * 用于  接口返回值   对象对应实体
 */
public class JsonEntityActivity {

    private String address;

    private String cityCode;

    /**
     * Stored as a long and passed through unchanged. fromTime and toTime are handled the same way,
     * and this class does no unit conversion on any of them.
     */
    private long createTime;

    private String description;

    private String easeGroupId;

    private long fromTime;

    private long id;

    /**
     * Not copied by toUIActivityEntity.
     */
    private UITimeLineEntity lastTimeLine;

    /**
     * lat and lon are copied as they are; unlike the search result path, no position randomization
     * happens here.
     */
    private double lat;

    private String logo;

    private double lon;

    /**
     * Held by reference: the setter stores the given list and the getter returns that same list,
     * so changes made through either are seen here. Not copied by toUIActivityEntity.
     */
    private ArrayList<UIActivityManagerEntity> managers;

    private int memberCount;

    private int myRole;

    private String name;

    private String pics;

    /**
     * An int code stored as received; no range is checked here.
     */
    private int strategy;

    private String tags;

    private long toTime;

    /**
     * Builds a fresh UIActivityEntity on each call, so edits to the result do not change this
     * object's primitive fields; strings are shared, which is harmless because String is
     * immutable. Fields it does not set keep whatever UIActivityEntity defaults to. A field added
     * to this class needs a matching set call here, or the conversion will drop it.
     */
    public UIActivityEntity toUIActivityEntity()
    {
        UIActivityEntity entity = new UIActivityEntity();
        entity.setId(this.id);
        entity.setName(this.name);
        entity.setLogo(this.logo);
        entity.setPics(this.pics);
        entity.setDescription(this.description);
        entity.setTags(this.tags);
        entity.setLat(this.lat);
        entity.setLon(this.lon);
        entity.setStrategy(this.strategy);
        entity.setMemberCount(this.memberCount);
        entity.setCreateTime(this.createTime);
        entity.setFromTime(this.fromTime);
        entity.setToTime(this.toTime);
        entity.setAddress(this.address);
        entity.setEaseGroupId(this.easeGroupId);
        entity.setCityCode(this.cityCode);
        entity.setMyRole(this.myRole);
        return entity;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getEaseGroupId() {
        return easeGroupId;
    }

    public long getFromTime() {
        return fromTime;
    }

    public long getId() {
        return id;
    }

    public UITimeLineEntity getLastTimeLine() {
        return lastTimeLine;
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

    public ArrayList<UIActivityManagerEntity> getManagers() {
        return managers;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMyRole() {
        return myRole;
    }

    public String getName() {
        return name;
    }

    public String getPics() {
        return pics;
    }

    public int getStrategy() {
        return strategy;
    }

    public String getTags() {
        return tags;
    }

    public long getToTime() {
        return toTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEaseGroupId(String easeGroupId) {
        this.easeGroupId = easeGroupId;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastTimeLine(UITimeLineEntity lastTimeLine) {
        this.lastTimeLine = lastTimeLine;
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

    public void setManagers(ArrayList<UIActivityManagerEntity> managers) {
        this.managers = managers;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMyRole(int myRole) {
        this.myRole = myRole;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }
}
