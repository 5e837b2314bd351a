/*
 * Carries a shop's ID, name, contact, text fields, coordinates, category, city code and call count
 * between Android components as a Parcelable. writeToParcel writes the twelve fields in a fixed
 * sequence and the Parcel constructor reads them back in the identical sequence, so adding or
 * moving a field means changing both in step. getLocation builds a fresh Location from lat, lon
 * and address on each call rather than keeping one.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 58店铺业务实体
 */
public class UI58ShopEntity implements Parcelable {
    /**
     * 逻辑ID
     */
    private long id;

    /**
     * 店铺名称
     */
    private String name;

    /**
     * 联系人
     */
    private String contact;

    /**
     * 简介
     */
    private String brief;

    /**
     * 地址
     */
    private String address;

    /**
     * 纬度
     */
    private double lat;

    /**
     * 经度
     */
    private double lon;

    /**
     * 联系电话
     */
    private String mobile;

    /**
     * 店铺描述
     */
    private String description;

    /**
     * 经营类目Id
     */
    private String categoryId;

    /**
     * 所在城市编码
     */
    private String cityCode;

    /**
     * 58拨通量
     */
    private int callCount;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public String getBrief() {
        return brief;
    }

    public int getCallCount() {
        return callCount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getContact() {
        return contact;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Returns a new Location on every call, so changes made to it do not flow back into this
     * entity's lat, lon or address. This class has no setter that takes a Location.
     */
    public Location getLocation()
    {
        return new Location(lat,lon,address);
    }

    public double getLon() {
        return lon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout: the long id, four strings, the two doubles, four
        // more strings, then callCount as an int.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(contact);
        dest.writeString(brief);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(mobile);
        dest.writeString(description);
        dest.writeString(categoryId);
        dest.writeString(cityCode);
        dest.writeInt(callCount);
    }

    public UI58ShopEntity(Parcel in)
    {
        // Reads must follow writeToParcel field for field. Reading a double where a string was
        // written, for example, would shift and corrupt every later field.
        this.id = in.readLong();
        this.name = in.readString();
        this.contact = in.readString();
        this.brief = in.readString();
        this.address = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.mobile = in.readString();
        this.description = in.readString();
        this.categoryId = in.readString();
        this.cityCode = in.readString();
        this.callCount = in.readInt();
    }

    /**
     * The no-argument constructor leaves id, lat, lon and callCount at 0 and every string null
     * until the setters fill them.
     */
    public UI58ShopEntity()
    {}

    /**
     * CREATOR rebuilds instances through the Parcel constructor, and newArray sizes the arrays
     * Android uses when reading lists of shops.
     */
    public static final Creator<UI58ShopEntity> CREATOR = new Creator<UI58ShopEntity>() {
        @Override
        public UI58ShopEntity createFromParcel(Parcel source) {
            return new UI58ShopEntity(source);
        }

        @Override
        public UI58ShopEntity[] newArray(int size) {
            return new UI58ShopEntity[size];
        }
    };
}
