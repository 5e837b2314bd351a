/*
 * Holds a contact's mobile number, the name stored with it, the linked user's id and nickname, and
 * a byte type code, and parcels all five fields in declaration order. NOT_APP, NOT_FREND and FREND
 * give the type values 0, 1 and 2, but setType and the Parcel constructor accept any byte.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UIMoblieEntity implements Parcelable {
    public static final byte NOT_APP    = 0;
    public static final byte NOT_FREND  = 1;
    public static final byte FREND      = 2;

    private long userId;
    private String mobile;
    private String mobileName;
    private String nickname;
    private byte type;

    public UIMoblieEntity(){

    }

    /**
     * The order userId, mobile, mobileName, nickname, type must match writeToParcel. type is read
     * with readByte to pair with writeByte; reading it as an int would consume the wrong number of
     * bytes.
     */
    public UIMoblieEntity(Parcel in) {
        userId = in.readLong();
        mobile = in.readString();
        mobileName = in.readString();
        nickname = in.readString();
        type = in.readByte();
    }

    public static final Creator<UIMoblieEntity> CREATOR = new Creator<UIMoblieEntity>() {
        @Override
        public UIMoblieEntity createFromParcel(Parcel in) {
            return new UIMoblieEntity(in);
        }

        @Override
        public UIMoblieEntity[] newArray(int size) {
            return new UIMoblieEntity[size];
        }
    };

    public String getMobile() {
        return mobile;
    }

    public String getMobileName() {
        return mobileName;
    }

    public String getNickname() {
        return nickname;
    }

    public byte getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileName(String mobileName) {
        this.mobileName = mobileName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(mobile);
        dest.writeString(mobileName);
        dest.writeString(nickname);
        dest.writeByte(type);
    }
}
