/*
 * Holds a report against a user: the reported user's ID, a type byte for the kind of object
 * reported, that object's ID and a description. It passes them through an Android Parcel. Both IDs
 * are primitive longs, so an object ID that is never set travels as 0. writeToParcel and the
 * Parcel constructor use the same order: user ID, type, object ID, description.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

// 举报
public class UIAddReportEntity implements Parcelable {

    // 被举报用户在系统中的id
    private long assoicateUserId;
    //1：评论 2：动态 3：店铺 4：成员 5：群聊
    private byte associateType;
    //举报对象在系统中的id，nullable
    private long associateObjId;

    /**
     * description is the only reference-typed field, so it is the only value that can come back
     * null after unparcelling.
     */
    private String description;

    @Override
    public int describeContents() {
        return 0;
    }

    public long getAssociateObjId() {
        return associateObjId;
    }

    public byte getAssociateType() {
        return associateType;
    }

    public long getAssoicateUserId() {
        return assoicateUserId;
    }

    public String getDescription() {
        return description;
    }

    public void setAssociateObjId(long associateObjId) {
        this.associateObjId = associateObjId;
    }

    public void setAssociateType(byte associateType) {
        this.associateType = associateType;
    }

    public void setAssoicateUserId(long assoicateUserId) {
        this.assoicateUserId = assoicateUserId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.assoicateUserId);
        dest.writeByte(this.associateType);
        dest.writeLong(this.associateObjId);
        dest.writeString(this.description);
    }

    public static final Creator<UIAddReportEntity> CREATOR = new Creator<UIAddReportEntity>() {
        @Override
        public UIAddReportEntity createFromParcel(Parcel source) {
            return new UIAddReportEntity(source);
        }

        @Override
        public UIAddReportEntity[] newArray(int size) {
            return new UIAddReportEntity[size];
        }
    };

    public UIAddReportEntity(Parcel in) {
        this.assoicateUserId = in.readLong();
        this.associateType = in.readByte();
        this.associateObjId = in.readLong();
        this.description = in.readString();
    }

    /**
     * The empty constructor leaves both IDs and the type byte at 0 until the setters run.
     */
    public UIAddReportEntity()
    {}
}
