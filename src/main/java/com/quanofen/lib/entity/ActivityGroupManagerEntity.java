/*
 * Carries one member of a group, with profile, shop and location fields plus role, status and join
 * time, as a Parcelable. Its Parcel constructor and writeToParcel must visit the eleven fields in
 * one shared order, and CREATOR rebuilds instances through that constructor.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

public class ActivityGroupManagerEntity implements Parcelable {
    private long userId;
    private byte gender;
    private String logo;
    private String nickname;
    /**
     * lat and lon are kept as separate doubles with no Location wrapper or location accessor.
     */
    private double lat;
    private double lon;
    private boolean shop;
    private String shopTags;
    private byte role;
    private byte status;
    private long joinTime;

    public ActivityGroupManagerEntity() {
    }

    /**
     * Reads values in the order writeToParcel writes them. gender, role and status are single
     * bytes, and shop arrives as an int where only 1 means true.
     */
    public ActivityGroupManagerEntity(Parcel in) {
        userId = in.readLong();
        gender = in.readByte();
        logo = in.readString();
        nickname = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        shop = in.readInt()==1?true:false;
        shopTags = in.readString();
        role = in.readByte();
        status = in.readByte();
        joinTime = in.readLong();
    }

    public byte getGender() {
        return gender;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public double getLat() {
        return lat;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns the logo passed through ImageStringToList.ImageToS rather than the raw value from
     * getLogo.
     */
    public String getLogo_s() {
        return ImageStringToList.ImageToS(logo);
    }

    public double getLon() {
        return lon;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * role and status are raw bytes with no constants in this class, so callers decide what the
     * values mean.
     */
    public byte getRole() {
        return role;
    }

    public String getShopTags() {
        return shopTags;
    }

    public byte getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isShop() {
        return shop;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(byte role) {
        this.role = role;
    }

    public void setShop(boolean shop) {
        this.shop = shop;
    }

    public void setShopTags(String shopTags) {
        this.shopTags = shopTags;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeByte(gender);
        dest.writeString(logo);
        dest.writeString(nickname);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        // shop is written as 1 or 2; the constructor treats anything other than 1 as false.
        dest.writeInt( (shop ? 1 : 2) );
        dest.writeString(shopTags);
        dest.writeByte(role);
        dest.writeByte(status);
        dest.writeLong(joinTime);
    }


    /**
     * Lets the framework rebuild single instances and arrays of this type from a Parcel.
     */
    public static final Creator<ActivityGroupManagerEntity> CREATOR = new Creator<ActivityGroupManagerEntity>() {
        @Override
        public ActivityGroupManagerEntity createFromParcel(Parcel source) {
            return new ActivityGroupManagerEntity(source);
        }

        @Override
        public ActivityGroupManagerEntity[] newArray(int size) {
            return new ActivityGroupManagerEntity[size];
        }
    };
}
