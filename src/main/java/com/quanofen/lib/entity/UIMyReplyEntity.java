/*
 * A quick-reply text with an id, passable between components as a Parcelable. Only the id and the
 * content are written. The Parcel constructor reads them back in the same order writeToParcel
 * writes them, so the two must change together.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快捷回复
 */
public class UIMyReplyEntity implements Parcelable {
    private long id;
    private String content;

    public UIMyReplyEntity() {
    }

    /**
     * Reads the long before the string, mirroring writeToParcel; swapping either side would
     * corrupt both values.
     */
    protected UIMyReplyEntity(Parcel in) {
        id = in.readLong();
        content = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<UIMyReplyEntity> CREATOR = new Creator<UIMyReplyEntity>() {
        @Override
        public UIMyReplyEntity createFromParcel(Parcel in) {
            return new UIMyReplyEntity(in);
        }

        @Override
        public UIMyReplyEntity[] newArray(int size) {
            return new UIMyReplyEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(content);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
