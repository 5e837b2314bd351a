/*
 * Holds a region's ID, two name strings and the number of cities under it as public fields, and
 * parcels them as int, string, string, int. The Parcel constructor reads them in that same order,
 * and CREATOR builds instances through it.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 区域
 */
public class UIAreaEntity  implements Parcelable {

    /**
     * 区域 Id
     */
    public int areaId;

    /**
     * 展示名
     */
    public String areaName1;

    /**
     * 报名
     */
    public String areaName2;

    /**
     * 该大区域下城市数量
     */
    public int cityCount;

    /**
     * The fields are public and set directly, so this constructor leaves areaId and cityCount at 0
     * and both names null.
     */
    public UIAreaEntity()
    {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(areaId);
        dest.writeString(areaName1);
        dest.writeString(areaName2);
        dest.writeInt(cityCount);
    }

    public UIAreaEntity(Parcel in)
    {
        this.areaId = in.readInt();
        this.areaName1 = in.readString();
        this.areaName2 = in.readString();
        this.cityCount = in.readInt();
    }

    public static final Parcelable.Creator<UIAreaEntity> CREATOR = new Parcelable.Creator<UIAreaEntity>()
    {
        @Override
        public UIAreaEntity createFromParcel(Parcel source) {
            return new UIAreaEntity(source);
        }

        @Override
        public UIAreaEntity[] newArray(int size) {
            return new UIAreaEntity[size];
        }
    };
}
