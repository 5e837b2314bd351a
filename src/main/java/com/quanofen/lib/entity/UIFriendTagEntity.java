/*
 * Groups a list of ActivityMyFriendEntity items under one tag string and parcels both. The list
 * goes through Parcel.writeList and readArrayList, so each element is written with its own type
 * and rebuilt using the class loader of ActivityMyFriendEntity.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UIFriendTagEntity implements Parcelable {
    private String tag;
    private ArrayList<ActivityMyFriendEntity> friends;

    public UIFriendTagEntity() {

    }

    public UIFriendTagEntity(Parcel in) {
        tag = in.readString();
        // readArrayList returns a raw list, which is stored unchecked into the typed field. A null
        // list written by writeList reads back as null.
        friends=in.readArrayList(ActivityMyFriendEntity.class.getClassLoader());
    }

    public static final Creator<UIFriendTagEntity> CREATOR = new Creator<UIFriendTagEntity>() {
        @Override
        public UIFriendTagEntity createFromParcel(Parcel in) {
            return new UIFriendTagEntity(in);
        }

        @Override
        public UIFriendTagEntity[] newArray(int size) {
            return new UIFriendTagEntity[size];
        }
    };

    public ArrayList<ActivityMyFriendEntity> getFriends() {
        return friends;
    }

    public String getTag() {
        return tag;
    }

    public void setFriends(ArrayList<ActivityMyFriendEntity> friends) {
        this.friends = friends;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeList(friends);
    }
}
