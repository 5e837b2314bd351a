/*
 * Holds a name, a type byte, a logo and an emId, and implements Parcelable so it can be passed
 * between Android components; CREATOR rebuilds instances through the Parcel constructor.
 */
package com.quanofen.lib.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

public class GCEMGroupResult extends GCResult implements Parcelable {

    /**
     * Byte values meant for Type; setType accepts any byte, so nothing here keeps Type within
     * these three.
     */
    public static final byte TYPE_NOT_KNOW = 0;
    public static final byte TYPE_GROUP = 1;
    public static final byte TYPE_ACTIVITY = 2;

    public static final Parcelable.Creator<GCEMGroupResult> CREATOR = new Parcelable.Creator<GCEMGroupResult>() {
        @Override
        public GCEMGroupResult createFromParcel(Parcel parcel) {
            return new GCEMGroupResult(parcel);
        }

        @Override
        public GCEMGroupResult[] newArray(int size) {
            return new GCEMGroupResult[size];
        }
    };
	private String name;
	private byte Type;
	private String logo;
	private String emId;
	public String getEmId() {
		return emId;
	}
	public String getLogo() {
		return logo;
	}
	/**
	 * Derived on each call by passing logo through ImageStringToList.ImageToS; nothing is cached,
	 * so the result always follows the current logo.
	 */
	public String getLogo_s() {
		return ImageStringToList.ImageToS(logo);
	}
	public String getName() {
		return name;
	}
	public byte getType() {
		return Type;
	}
	public void setEmId(String emId) {
		this.emId = emId;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(byte type) {
		Type = type;
	}

    public GCEMGroupResult() {

    }
    /**
     * Reads only the four fields declared here, in the order name, Type, logo, emId; any change to
     * writeToParcel must be mirrored here or later fields are read from the wrong position.
     */
    public GCEMGroupResult(Parcel parcel) {
        this.name = parcel.readString();
        this.Type = parcel.readByte();
        this.logo = parcel.readString();
        this.emId = parcel.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeByte(Type);
        parcel.writeString(logo);
        parcel.writeString(emId);
    }
}
