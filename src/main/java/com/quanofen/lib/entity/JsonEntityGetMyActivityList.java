/*
 * Holds one activity as plain fields: location, start and end times, logo, name, address, counts,
 * owner, the current user's role and status, a group id and two public flags. The static converter
 * turns a list of these into UIActivityEntity objects for the UI layer. It walks the input in
 * order, builds a fresh UIActivityEntity for each element and copies the fields across one by one.
 * A null or empty input yields a new empty list, so callers can always iterate the result.
 */
package com.quanofen.lib.entity;

import java.util.ArrayList;

public class JsonEntityGetMyActivityList {
    private double lon;
    private double lat;
    private long fromTime;
    private String logo;
    private int myRole;
    private int myStatus;
    private String easeGroupId;
    private String name;
    private String address;
    private int memberCount;
    private String description;
    private long activityId;
    private int status;
    private long ownerId;
    private long toTime;

    /**
     * block and ignore are public fields with no accessors. The converter copies them by direct
     * field access, so code that sets them on either class must touch the field itself.
     */
    public boolean block;
    public boolean ignore;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public int getMyRole() {
        return myRole;
    }

    public void setMyRole(int myRole) {
        this.myRole = myRole;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(int myStatus) {
        this.myStatus = myStatus;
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
     * Output keeps the input's length and order, one new entity per element. For example, three
     * inputs with activityIds 7, 8 and 9 give three entities whose ids are 7, 8 and 9. Elements
     * are not null-checked, so a null element throws on its first getter call.
     */
    public static ArrayList<UIActivityEntity> ListJsonEntityGetMyActivityListToUIActivityEntity(ArrayList<JsonEntityGetMyActivityList> jsonEntityMyActivityList){
        ArrayList<UIActivityEntity> list = null;
        if(jsonEntityMyActivityList != null && jsonEntityMyActivityList.size() !=0 ){
            list = new ArrayList<UIActivityEntity>();
            // Only the variable is shared across iterations; each pass assigns a new instance, so
            // list entries never alias one another.
            UIActivityEntity entity = null;
            for (JsonEntityGetMyActivityList request :jsonEntityMyActivityList){
                entity = new UIActivityEntity();
                entity.setDescription(request.getDescription());
                // activityId is stored on the UI side under id, so lookups on converted entities
                // must use getId.
                entity.setId(request.getActivityId());
                entity.setLat(request.getLat());
                entity.setLogo(request.getLogo());
                entity.setLon(request.getLon());
                entity.setMemberCount(request.getMemberCount());
                entity.setName(request.getName());
                entity.setOwnerId(request.getOwnerId());
                entity.setStatus(request.getStatus());
                entity.setFromTime(request.getFromTime());
                entity.setToTime(request.getToTime());
                entity.setAddress(request.getAddress());
                entity.setMyStatus(request.getMyStatus());
                entity.setEaseGroupId(request.getEaseGroupId());
                entity.setMyRole(request.getMyRole());
                // The two flags are copied after the setter calls so the UI entity ends up with
                // the same block and ignore values as the source.
                entity.block = request.block;
                entity.ignore = request.ignore;
                list.add(entity);
            }
        }else {
            // The null-or-empty branch still allocates a list, so the method never returns null.
            // This differs from the toPageLongId helpers elsewhere, which return null in that
            // case.
            list = new ArrayList<UIActivityEntity>();
        }
        return list;
    }
}
