/*
 * Parcelable record of a friend: user id, nickname, a shop flag and a tags string. The Parcel
 * carries no field names, so writeToParcel and the Parcel constructor must keep the same field
 * order. CREATOR routes unparcelling to that constructor.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyFriendEntity implements Parcelable {
    public static final Creator<MyFriendEntity> CREATOR = new Creator<MyFriendEntity>() {
        @Override
        public MyFriendEntity createFromParcel(Parcel source) {
            return new MyFriendEntity(source);
        }

        @Override
        public MyFriendEntity[] newArray(int size) {
            return new MyFriendEntity[size];
        }
    };
    private long userId;
    private String nickname;
    private boolean shop;
    private String  tags;

    public MyFriendEntity(){}

    public MyFriendEntity(Parcel parcel)
    {
        userId      = parcel.readLong();
        nickname    = parcel.readString();
        // Only an int of 1 reads as true, so the 2 written for false, or any other value, decodes
        // to false.
        shop        = (parcel.readInt() == 1 ? true : false);
        tags        = parcel.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTags() {
        return tags;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isShop() {
        return shop;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShop(boolean shop) {
        this.shop = shop;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(userId);
        dest.writeString(nickname);
        // Encodes true as 1 and false as 2, and reading tests only for the 1.
        dest.writeInt(shop ? 1 : 2);
        dest.writeString(tags);
    }
}
