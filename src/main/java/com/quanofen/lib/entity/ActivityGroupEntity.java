/*
 * Holds one group record with location, pictures, membership and moderation fields, and carries it
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the fields in the same sequence, and CREATOR is the entry point the framework uses to rebuild
 * instances. Picture values go through ImageStringToList: getPicsList and getPics_s derive lists
 * from the stored pics string, setPics(List) stores a single string built from a list, and
 * getLogo_s maps the logo. Location is not stored as an object; getLocation and setLocation copy
 * between a Location and lat, lon and address.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

import java.util.List;

public class ActivityGroupEntity implements Parcelable {
    /**
     * MYSTATUS_* values are meant for myStatus and MYROLE_* for myRole. Both fields are plain
     * ints, and their setters accept any value.
     */
    public static final int MYSTATUS_REQUEST = 1;
    public static final int MYSTATUS_APPLY = 2;// 已经是
    public static final int MYROLE_USER = 0;// 一般成员
    public static final int MYROLE_ADMIN = 1;// 管理员
    public static final int MYROLE_CREATE = 2;// 创建者

    private  long id;
    private  String name;
    private  String logo;
    private  String pics;
    private  String description;
    private  String tags;
    private  double lat;
    private  double lon;
    private  int strategy;
    private  int memberCount;
    private  long createTime;
    private  String address;
    private String cityCode;
    private  String easeGroupId;
    private  int myStatus;
    private  int myRole;
    private  boolean hidding;
    private  int status;
    private  String unapprovedReason;
    private  byte colonyLevel;
    private  long userId;
    /**
     * Public and without accessors, yet still carried through the parcel along with ignore and
     * block.
     */
    public  String timelinePics;
    public boolean ignore ;// 黑名单
    public boolean block;

    public ActivityGroupEntity() {
    }

    /**
     * Reads values in the exact order writeToParcel writes them. cityCode comes after userId here,
     * not next to address, and moving any read without the matching write shifts every later
     * field. Booleans arrive as ints where only 1 means true, matching the 1/2 encoding on the
     * write side.
     */
    public ActivityGroupEntity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        logo = in.readString();
        pics = in.readString();
        description = in.readString();
        tags = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        strategy = in.readInt();
        memberCount = in.readInt();
        createTime = in.readLong();
        address = in.readString();
        easeGroupId = in.readString();
        myStatus = in.readInt();
        myRole = in.readInt();
        hidding = (in.readInt()==1?true:false);
        status = in.readInt();
        unapprovedReason = in.readString();
        colonyLevel = in.readByte();
        userId = in.readLong();
        cityCode = in.readString();
        timelinePics = in.readString();
        ignore = (in.readInt()==1?true:false);
        block = (in.readInt()==1?true:false);
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public byte getColonyLevel() {
        return colonyLevel;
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

    public long getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Builds a new Location on each call from lat, lon and address. Changes to the returned object
     * do not reach this entity unless it is passed back through setLocation.
     */
    public Location getLocation() {
        return new Location(lat, lon,address);
    }

    public String getLogo() {
        return logo;
    }

    public String getLogo_s() {
        return ImageStringToList.ImageToS(logo);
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

    public String getPics() {
        return pics;
    }

    public List<String> getPicsList(){
        return ImageStringToList.toListImage(pics);
    }

    public List<String> getPics_s(){
        return ImageStringToList.toListImage_S(pics);
    }

    public int getStatus() {
        return status;
    }

    public int getStrategy() {
        return strategy;
    }


    public String getTags() {
        return tags;
    }

    public String getUnapprovedReason() {
        return unapprovedReason;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isHidding() {
        return hidding;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setColonyLevel(byte colonyLevel) {
        this.colonyLevel = colonyLevel;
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

    public void setHidding(boolean hidding) {
        this.hidding = hidding;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * A null location is ignored and leaves the current coordinates and address as they were.
     */
    public void setLocation(Location location) {
        if (location != null){
            this.lat = location.getLatitude();
            this.lon = location.getLongitude();
            this.address = location.getLocationName();
        }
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

    public void setPics(String pics) {
        this.pics = pics;
    }

    /**
     * Overload that stores the list as the single string produced by
     * ImageStringToList.setImagesToString, so getPics returns that string rather than a list.
     */
    public void setPics(List<String> pics) {
        this.pics = ImageStringToList.setImagesToString(pics);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }


    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUnapprovedReason(String unapprovedReason) {
        this.unapprovedReason = unapprovedReason;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // No special objects are flattened, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(pics);
        dest.writeString(description);
        dest.writeString(tags);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeInt(strategy);
        dest.writeInt(memberCount);
        dest.writeLong(createTime);
        dest.writeString(address);
        dest.writeString(easeGroupId);
        dest.writeInt(myStatus);
        dest.writeInt(myRole);
        // Booleans are encoded as 1 for true and 2 for false. The reader checks only for 1, so
        // both sides agree as long as 1 stays the true value.
        dest.writeInt((hidding ? 1 : 2));
        dest.writeInt(status);
        dest.writeString(unapprovedReason);
        dest.writeByte(colonyLevel);
        dest.writeLong(userId);
        // cityCode and the three public fields are appended after userId; a new field must go at
        // the same position in both methods.
        dest.writeString(cityCode);
        dest.writeString(timelinePics);
        dest.writeInt(ignore ? 1 : 2);
        dest.writeInt(block ? 1 : 2);
    }

    /**
     * Used by the framework when unparcelling; newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<ActivityGroupEntity> CREATOR = new Creator<ActivityGroupEntity>() {
        @Override
        public ActivityGroupEntity createFromParcel(Parcel source) {
            return new ActivityGroupEntity(source);
        }

        @Override
        public ActivityGroupEntity[] newArray(int size) {
            return new ActivityGroupEntity[size];
        }
    };
}
