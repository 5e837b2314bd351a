/*
 * Holds one user entry (id, gender, logo, nickname, service-provider flag, comma-separated tags,
 * status and apply text) and carries it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must keep the same field order, and CREATOR rebuilds instances
 * through that constructor. The nickname and tags getters turn null into an empty string, while
 * getLogo returns the stored value as is.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

public class ActivityMyNewFriendEntity implements Parcelable{
    private long userId;
    private byte gender;
    private String logo;
    private String nickname;
    private boolean shop;//是否是服务提供者
    private String shopTags;//标签，以,号隔开
    private byte status;
    private String applyContent;

    public ActivityMyNewFriendEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. shop is stored as an int,
     * so 1 becomes true and any other value, including the 2 written for false, becomes false.
     */
    public ActivityMyNewFriendEntity(Parcel in) {
        userId = in.readLong();
        gender = in.readByte();
        logo = in.readString();
        nickname = in.readString();
        shop = in.readInt()==1;
        shopTags = in.readString();
        status = in.readByte();
        applyContent=in.readString();
    }

    public static final Creator<ActivityMyNewFriendEntity> CREATOR = new Creator<ActivityMyNewFriendEntity>() {
        @Override
        public ActivityMyNewFriendEntity createFromParcel(Parcel in) {
            return new ActivityMyNewFriendEntity(in);
        }

        @Override
        public ActivityMyNewFriendEntity[] newArray(int size) {
            return new ActivityMyNewFriendEntity[size];
        }
    };

    public String getApplyContent() {
        return applyContent;
    }

    public byte getGender() {
        return gender;
    }

    public String getLogo() {
        return logo;
    }
    /**
     * Returns an empty string for a null logo instead of passing null to
     * ImageStringToList.ImageToS; a non-null logo is converted by that helper.
     */
    public String getLogo_s() {
        return logo==null?"":ImageStringToList.ImageToS(logo);
    }

    public String getNickname() {
        return nickname==null?"":nickname;
    }

    public String getShopTags() {
        return shopTags==null?"":shopTags;
    }
     /**
      * Falls back to the numeric user id when nickname is null or empty, so nickname "" with
      * userId 1024 gives "1024". Unlike getNickname, it never returns an empty string.
      */
     public String getShowName(){
        if((nickname!=null)&&!nickname.isEmpty()){
            return nickname;
        }else{
            return String.valueOf(userId);
        }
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

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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
        // Booleans go out as an int, 1 for true and 2 for false, to match the ==1 test in the
        // Parcel constructor.
        dest.writeInt(shop?1:2);
        dest.writeString(shopTags);
        dest.writeByte(status);
        dest.writeString(applyContent);
    }
}
