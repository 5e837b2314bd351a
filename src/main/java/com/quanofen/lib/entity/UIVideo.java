/*
 * Describes one video link (id, logo, name, url, creation time, enabled flag) and carries it
 * through a Parcel. UIShopDetailInfo keeps these in videoLinks and parcels them with writeList and
 * readArrayList.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频连接实体
 */
public class UIVideo implements Parcelable {

    /**
     * 主键id
     */
    public String id;


    /**
     * 视频logo
     */
    public String logo;

    /**
     * 视频名称
     */
    public String name;

    /**
     * 视频url
     */
    public String url;

    /**
     * 创建时间
     */
    public long createTime;

    /**
     * 是否启用
     */
    public boolean isEnable;

    /**
     * The read order matches writeToParcel. Because isEnable is written as 1 or 2, any value other
     * than 1 reads as false.
     */
    public UIVideo(Parcel parcel) {
        id = parcel.readString();
        logo = parcel.readString();
        name = parcel.readString();
        url = parcel.readString();
        createTime = parcel.readLong();
        isEnable = parcel.readInt() == 1 ? true : false;
    }

    public UIVideo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(logo);
        parcel.writeString(name);
        parcel.writeString(url);
        parcel.writeLong(createTime);
        // Stores true as 1 and false as 2, matching the constructor's test.
        parcel.writeInt(isEnable ? 1 : 2);
    }

    public static final Parcelable.Creator<UIVideo> CREATOR = new Parcelable.Creator<UIVideo>() {

        @Override
        public UIVideo createFromParcel(Parcel parcel) {
            return new UIVideo(parcel);
        }

        @Override
        public UIVideo[] newArray(int i) {
            return new UIVideo[i];
        }
    };
}
