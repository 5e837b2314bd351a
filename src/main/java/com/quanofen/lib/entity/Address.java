/*
 * A shipping address that can be passed between Android components as a Parcelable. The
 * constructor taking a Parcel and writeToParcel must stay mirror images: they read and write the
 * same seven fields in the same order. The nested Location is written as its own Parcelable. The
 * getters and setters expose the fields unchanged. Phone and tel are separate strings.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class Address implements Parcelable {
    private long id;
    private String name;
    private String consigneeName;
    private String phone;
    private String tel;
    private boolean addressIsDefault;
    private Location location;

    public Address() {
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them, so adding, removing or
     * reordering a field must be done in both places at once.
     */
    protected Address(Parcel in) {
        id = in.readLong();
        name = in.readString();
        consigneeName = in.readString();
        phone = in.readString();
        tel = in.readString();
        // A Parcel has no boolean slot, so the flag comes back from a byte: 1 reads as true, and
        // any other non-zero byte would also read as true.
        addressIsDefault = in.readByte() != 0;
        // Location's class loader is passed so the nested Parcelable can be rebuilt; a null
        // location written by writeParcelable comes back as null.
        location = in.readParcelable(Location.class.getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild Address objects and arrays from a Parcel; the field
     * must stay public, static and named CREATOR.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(consigneeName);
        dest.writeString(phone);
        dest.writeString(tel);
        // Encodes true as 1 and false as 0, matching the read in the Parcel constructor.
        dest.writeByte((byte) (addressIsDefault ? 1 : 0));
        dest.writeParcelable(location, flags);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public boolean getAddressIsDefault() {
        return addressIsDefault;
    }

    public void setAddressIsDefault(boolean addressIsDefault) {
        this.addressIsDefault = addressIsDefault;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
