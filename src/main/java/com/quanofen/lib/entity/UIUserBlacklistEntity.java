/*
 * Holds one blacklisted user as an id, gender, logo and nickname, with accessors and Parcelable
 * support. The Parcel constructor reads the four fields in the order writeToParcel writes them, so
 * both must change together. getLogo_s derives the small logo form through ImageStringToList.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

/**
 *
 * 黑名单
 *
 */
public class UIUserBlacklistEntity implements Parcelable {


    public static final Parcelable.Creator<UIUserBlacklistEntity> CREATOR
            = new Parcelable.Creator<UIUserBlacklistEntity>() {
        public UIUserBlacklistEntity createFromParcel(Parcel in) {
            return new UIUserBlacklistEntity(in);
        }

        public UIUserBlacklistEntity[] newArray(int size) {
            return new UIUserBlacklistEntity[size];
        }
    };

    public UIUserBlacklistEntity()
    {

    }
    /**
     * The order is userId, gender, logo, nickname, matching writeToParcel; a change on one side
     * only misreads every later field.
     */
    public UIUserBlacklistEntity(Parcel parcel)
    {
        userId = parcel.readLong();
        gender = parcel.readByte();
        logo = parcel.readString();
        nickname = parcel.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(userId);
        parcel.writeByte(gender);
        parcel.writeString(logo);
        parcel.writeString(nickname);
    }

    /**
      * user id
      */
    private long userId;

    /**
     * 用户性别
     */
    private byte gender;

    /**
     * logo
     */
    private String logo;

    /** 用户昵称
     */
   private String nickname;

    public void setUserId(long userId) {
        this.userId = userId;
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

    public long getUserId() {
        return userId;
    }

    public byte getGender() {
        return gender;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Converts the stored logo to its small-image form on each call; nothing is cached.
     */
    public String getLogo_s()
    {
        return ImageStringToList.ImageToS(logo);
    }
}
