/*
 * Carries a user's logo, birthday and gender between components as a Parcelable. The Parcel
 * constructor and writeToParcel share a fixed order of logo, birthday, gender, which differs from
 * the order in which the fields are declared.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户保存信息实体类
 */
public class UserSaveInfo implements Parcelable {

    public UserSaveInfo()
    {

    }

    /**
     * This read order, not the field declaration order, has to match writeToParcel: logo, then
     * birthday, then gender.
     */
    public UserSaveInfo(Parcel parcel)
    {
        logo     = parcel.readString();
        birthday = parcel.readLong();
        gender   = parcel.readInt();
    }

    public static final Parcelable.Creator<UserSaveInfo> CREATOR = new Parcelable.Creator<UserSaveInfo>()
    {
        public UserSaveInfo createFromParcel(Parcel parcel) {
            return new UserSaveInfo(parcel);
        }

        public UserSaveInfo[] newArray(int size) {
               return new UserSaveInfo[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(logo);
        parcel.writeLong(birthday);
        // gender is written as a plain int, so any value, including 0, comes back unchanged.
        parcel.writeInt(gender);
    }




    /**
     * 性别
     */
    private int gender;
    /**
     * 用户头像
     */
    private String logo;


    /**
     * 生日
     */
    private long birthday;

    public long getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }


    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
    public String getLogo() {
        return logo;
    }
}
