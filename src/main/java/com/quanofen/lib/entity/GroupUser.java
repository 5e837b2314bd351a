/*
 * Pairs a group id with a list of UserInfo and carries both as a Parcelable. writeToParcel writes
 * the id as a long and then the list, and the Parcel constructor reads them back in that order.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupUser extends BaseObject{
    private Long groupId;
    private ArrayList<UserInfo> userList;

    public GroupUser() {
    }

    public GroupUser(Parcel in) {
        groupId = in.readLong();
        // The list is read with UserInfo's class loader so the Parcelable elements written by
        // writeList can be rebuilt. The result is an untyped ArrayList assigned to the generic
        // field.
        userList=in.readArrayList(UserInfo.class.getClassLoader());
    }

    public static final Creator<GroupUser> CREATOR = new Creator<GroupUser>() {
        @Override
        public GroupUser createFromParcel(Parcel in) {
            return new GroupUser(in);
        }

        @Override
        public GroupUser[] newArray(int size) {
            return new GroupUser[size];
        }
    };

    public Long getGroupId() {
        return groupId;
    }

    public ArrayList<UserInfo> getUserList() {
        return userList;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUserList(ArrayList<UserInfo> userList) {
        this.userList = userList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(groupId);
        dest.writeList(userList);
    }
}
