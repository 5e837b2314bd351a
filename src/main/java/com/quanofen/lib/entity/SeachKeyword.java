package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keyword entry that round-trips through a Parcel as the keyword string followed by the user ID.
 */
public class SeachKeyword extends BaseObject {
    /** 搜索关键字*/
    private String keyword;

    /** 用户ID*/
    private Long userId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getKeyword() {
        return keyword;
    }

    public Long getUserId() {
        return userId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyword);
		// Unboxes userId, so writing with no user ID set throws NullPointerException; the reader
		// reads a primitive long, so a round trip never yields null.
		dest.writeLong(this.userId);
    }

    public static final Parcelable.Creator<SeachKeyword> CREATOR = new Parcelable.Creator<SeachKeyword>() {
        @Override
        public SeachKeyword createFromParcel(Parcel source) {
            return new SeachKeyword(source);
        }

        @Override
        public SeachKeyword[] newArray(int size) {
            return new SeachKeyword[size];
        }
    };

    public SeachKeyword(Parcel in) {
        this.keyword = in.readString();
		// Must stay in the same position as writeToParcel: keyword first, then the long.
		this.userId = in.readLong();
    }

    public SeachKeyword()
    {

    }
}
