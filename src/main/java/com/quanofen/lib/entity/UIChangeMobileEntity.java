/*
 * Carries a password, an SMS code and a mobile number together as one Parcelable, so the three
 * values can travel in a single object between components. The Parcel constructor and
 * writeToParcel must keep the same order: pwd, smsCode, mobile.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UIChangeMobileEntity implements Parcelable {
    private String pwd;
    private String smsCode;
    private String mobile;

    public UIChangeMobileEntity(){

    }

    /**
     * Reached through CREATOR. Each readString matches a writeString in writeToParcel, and a null
     * field is written and read back as null.
     */
    public UIChangeMobileEntity(Parcel in) {
        pwd = in.readString();
        smsCode = in.readString();
        mobile = in.readString();
    }

    public static final Creator<UIChangeMobileEntity> CREATOR = new Creator<UIChangeMobileEntity>() {
        @Override
        public UIChangeMobileEntity createFromParcel(Parcel in) {
            return new UIChangeMobileEntity(in);
        }

        @Override
        public UIChangeMobileEntity[] newArray(int size) {
            return new UIChangeMobileEntity[size];
        }
    };

    public String getMobile() {
        return mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pwd);
        dest.writeString(smsCode);
        dest.writeString(mobile);
    }
}
