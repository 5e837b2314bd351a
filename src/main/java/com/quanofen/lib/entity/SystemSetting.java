/*
 * Holds the ID of the last logged-in user as a primitive long and parcels it as a single long, so
 * an unset ID travels as 0. CREATOR rebuilds instances through the Parcel constructor, which reads
 * back that one value.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemSetting extends BaseObject {

    private long lastLoginUserId;

    @Override
    public int describeContents() {
        return 0;
    }

    public long getLastLoginUserId() {
        return lastLoginUserId;
    }

    public void setLastLoginUserId(long lastLoginUserId) {
        this.lastLoginUserId = lastLoginUserId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.lastLoginUserId);
    }

    public static final Parcelable.Creator<SystemSetting> CREATOR = new Parcelable.Creator<SystemSetting>() {
        @Override
        public SystemSetting createFromParcel(Parcel source) {
            return new SystemSetting(source);
        }

        @Override
        public SystemSetting[] newArray(int size) {
            return new SystemSetting[size];
        }
    };

    public SystemSetting(Parcel in) {
        this.lastLoginUserId = in.readLong();
    }

    public SystemSetting()
    {

    }
}
