/*
 * Parcelable registration form carrying mobile number, password, SMS code, nickname and invitation
 * code, so it can pass between Android components. Its Parcel constructor reads strings in exactly
 * the order writeToParcel writes them, so reordering or adding a field means changing both
 * together.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Regist  implements Parcelable {

	public static final Creator<Regist> CREATOR = new Creator<Regist>() {
        @Override
        public Regist createFromParcel(Parcel source) {
            return new Regist(source);
        }

        @Override
        public Regist[] newArray(int size) {
            return new Regist[size];
        }
    };

	private String mobile;
	private String pwd;
	private String smsCode;
	private String nickname;
	/**
	* 可选邀请码
	*/
	public String invitationCode;
	public Regist(){}
        
        /**
         * Reads mobile, pwd, smsCode, nickname and invitationCode in that order; a mismatch with
         * writeToParcel shifts every later value into the wrong field.
         */
        public Regist(Parcel in){
         mobile     = in.readString();
         pwd        = in.readString();
         smsCode    = in.readString();
         nickname   = in.readString();
         invitationCode = in.readString();
        }
        
	public String getInvitationCode() {
		return this.invitationCode;
	}

	public String getMobile() {
		return this.mobile;
	}

	public String getNickname() {
		return this.nickname;
	}

	public String getPwd() {
		return this.pwd;
	}

	public String getSmsCode() {
		return this.smsCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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
        // Null strings are allowed here: Parcel records the null, and readString returns null on
        // the other side.
        dest.writeString(mobile);
        dest.writeString(pwd);
        dest.writeString(smsCode);
        dest.writeString(nickname);
        dest.writeString(invitationCode);
    }
}
