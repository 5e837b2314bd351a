/*
 * Describes one member of an activity (user ID, join time, gender, avatar, nickname, position,
 * role, membership status, and a shop flag with tags) and passes it between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor share one field order that differs from
 * the declaration order: shop and shopTags come before role, status and joinTime. getLogo_s
 * derives a variant of the avatar string through ImageStringToList on each call.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

public class UIActivityManagerEntity implements Parcelable{

    /**
     * 用户ID
     */
    private long userId;

    /**
     * 加入时间
     */
    private long joinTime;

    /**
     * 性别
     */
    private byte gender;

    /**
     * 用户头像图片url
     */
    private String logo;

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * 加入者位置
     */
    private double lat;

    /**
     * lon is paired with lat. This class has no Location accessor, so the two are set separately.
     */
    private double lon;

    /**
     * true: 0: 普通 member, 1:  member and admin, 2: member owner
     * 如果是 1:1 则返回admin, msg-on group  会返回owner
     */
    private byte role;

    /**
     * 1:已加入活动,2:已提交申请,3:已结束或者退出
     */
    private byte status;

    /**
     * 该用户是否是店铺
     */
    private boolean shop;

    /**
     * 店铺标签
     */
    private String shopTags;

    @Override
    public int describeContents() {
        return 0;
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

    public String getLogo_s(){
        return ImageStringToList.ImageToS(this.logo);
    }

    public double getLon() {
        return lon;
    }

    public String getNickname() {
        return nickname;
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: userId, gender, logo, nickname, lat, lon, shop as an int (1 for true, 2 for
        // false), shopTags, role, status, joinTime. The constructor must read in exactly this
        // order.
        dest.writeLong(this.userId);
        dest.writeByte(this.gender);
        dest.writeString(this.logo);
        dest.writeString(this.nickname);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeInt(shop?1:2);
        dest.writeString(shopTags);
        dest.writeByte(this.role);
        dest.writeByte(this.status);
        dest.writeLong(this.joinTime);
    }

    public static final Creator<UIActivityManagerEntity> CREATOR = new Creator<UIActivityManagerEntity>() {
        @Override
        public UIActivityManagerEntity createFromParcel(Parcel source) {
            return new UIActivityManagerEntity(source);
        }

        @Override
        public UIActivityManagerEntity[] newArray(int size) {
            return new UIActivityManagerEntity[size];
        }
    };

    public UIActivityManagerEntity(Parcel in) {
        this.userId = in.readLong();
        this.gender = in.readByte();
        this.logo = in.readString();
        this.nickname = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        // Only 1 restores true, so a written 2 or any unexpected int reads back as false.
        this.shop = in.readInt()==1?true:false;
        this.shopTags = in.readString();
        // role and status are single bytes read after shopTags, because that is where
        // writeToParcel puts them. Swapping these two reads would exchange the values without any
        // error.
        this.role = in.readByte();
        this.status = in.readByte();
        this.joinTime = in.readLong();
    }

    /**
     * The empty constructor leaves role, status and gender at 0 and the strings null until set.
     */
    public UIActivityManagerEntity()
    {}
}
