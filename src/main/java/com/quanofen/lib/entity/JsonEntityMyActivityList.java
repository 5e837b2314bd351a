/*
 * Holds one activity as plain fields: location, time span, logo, name, member count, description,
 * id, status and owner. The static converter turns a list of these into UIActivityEntity objects.
 * It walks the input in order and copies fields into a new entity per element. A null or empty
 * input gives a new empty list rather than null.
 */
package com.quanofen.lib.entity;

import java.util.ArrayList;

public class JsonEntityMyActivityList {
    private double lon;
    private double lat;
    private long fromTime;
    private String logo;
    private String name;
    private int memberCount;
    private String description;
    private long activityId;
    private int status;
    private long ownerId;
    private long toTime;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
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

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getToTime() {
        return toTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }

    /**
     * Output keeps input length and order. Ten fields are copied, with activityId stored as id.
     * ownerId is held on this class but is not passed to the UI entity, so code needing the owner
     * must read it before converting. Null elements are not checked and would throw on their first
     * getter call.
     */
    public static ArrayList<UIActivityEntity> ListJsonEntityGetCreateMyActivityListToListUIMyActivityEntity(ArrayList<JsonEntityMyActivityList> jsonEntityMyActivityList){
        ArrayList<UIActivityEntity> list = null;
        if(jsonEntityMyActivityList != null && jsonEntityMyActivityList.size() !=0 ){
            list = new ArrayList<UIActivityEntity>();
            UIActivityEntity entity = null;
            for (JsonEntityMyActivityList request :jsonEntityMyActivityList){
                entity = new UIActivityEntity();
                entity.setDescription(request.getDescription());
                // activityId maps to the UI entity's id.
                entity.setId(request.getActivityId());
                entity.setLat(request.getLat());
                entity.setLogo(request.getLogo());
                entity.setLon(request.getLon());
                entity.setMemberCount(request.getMemberCount());
                entity.setName(request.getName());
                entity.setStatus(request.getStatus());
                entity.setFromTime(request.getFromTime());
                entity.setToTime(request.getToTime());
                list.add(entity);
            }
        }else {
            // Allocates even for null or empty input, so callers never receive null.
            list = new ArrayList<UIActivityEntity>();
        }
        return list;
    }
}
