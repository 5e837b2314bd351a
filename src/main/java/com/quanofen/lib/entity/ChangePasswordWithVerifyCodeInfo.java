/*
 * Carries the three inputs of a password change confirmed by an SMS code (mobile number, password
 * and code) as a Parcelable. writeToParcel and the Parcel constructor move the three strings in
 * the same order: mobile, pwd, smsCode. Any of them may be null, since writeString and readString
 * carry null. The getters return the stored values unchanged, so callers must handle null
 * themselves.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangePasswordWithVerifyCodeInfo implements Parcelable {
    private  String mobile;
    private String pwd;
    private String smsCode;

    public ChangePasswordWithVerifyCodeInfo() {
    }

    public ChangePasswordWithVerifyCodeInfo(Parcel in) {
        mobile = in.readString();
        pwd = in.readString();
        smsCode = in.readString();
    }

    public static final Creator<ChangePasswordWithVerifyCodeInfo> CREATOR = new Creator<ChangePasswordWithVerifyCodeInfo>() {
        @Override
        public ChangePasswordWithVerifyCodeInfo createFromParcel(Parcel in) {
            return new ChangePasswordWithVerifyCodeInfo(in);
        }

        @Override
        public ChangePasswordWithVerifyCodeInfo[] newArray(int size) {
            return new ChangePasswordWithVerifyCodeInfo[size];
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
        dest.writeString(mobile);
        dest.writeString(pwd);
        dest.writeString(smsCode);
    }
}
