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
		// Written as a nullable value, so an unset user ID round-trips as null.
		dest.writeValue(this.userId);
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
		// Must stay in the same position as writeToParcel: keyword first, then the user ID.
		this.userId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public SeachKeyword()
    {

    }
}
