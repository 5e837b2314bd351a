/*
 * Holds one commodity in a shop listing, with its id, logo, name and tags, and passes it between
 * Android components as a Parcelable. The Parcel constructor reads id, logo, name and tags in the
 * same order writeToParcel writes them. getLogo_s gives the logo after it goes through
 * ImageStringToList.ImageToS, alongside the raw getLogo.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

public class UIShopCommoditiesEntity implements Parcelable {
    // 商品ID
    private long id;
    // Logo
    private String logo;
    // 商品名称
    private String name;
    // 标签
    private String tags;

    public UIShopCommoditiesEntity() {
    }

    /**
     * The read order must stay id, logo, name, tags to match writeToParcel, or each value lands in
     * the wrong field.
     */
    public UIShopCommoditiesEntity(Parcel in) {
        id = in.readLong();
        logo = in.readString();
        name = in.readString();
        tags = in.readString();
    }

    public static final Parcelable.Creator<UIShopCommoditiesEntity> CREATOR = new Parcelable.Creator<UIShopCommoditiesEntity>() {
        public UIShopCommoditiesEntity createFromParcel(Parcel in) {
            return new UIShopCommoditiesEntity(in);
        }

        public UIShopCommoditiesEntity[] newArray(int size) {
            return new UIShopCommoditiesEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogo_s() {
        return ImageStringToList.ImageToS(logo);
    }

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Strings are written without null replacement, so null logo, name or tags are read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(logo);
        dest.writeString(name);
        dest.writeString(tags);
    }
}
