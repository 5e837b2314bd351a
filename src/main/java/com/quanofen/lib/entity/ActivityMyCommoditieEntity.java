/*
 * Represents one commodity listing with pictures, a status byte, review text and sales figures,
 * and passes it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel share one field order that ends with the public price string, and CREATOR rebuilds
 * instances from it. Picture access goes through ImageStringToList, which derives lists from the
 * stored pics string and builds that string from a list.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

import java.util.List;

public class ActivityMyCommoditieEntity implements Parcelable {
    /**
     * Values stored in the status byte. The numbers are not consecutive (0, 1, 20, 5, 10, 50), so
     * compare status with these constants rather than by range.
     */
    public static final byte STATUS_DELETE = 0;
    public static final byte STATUS_ADD_PENDING_AUDIT = 1;
    public static final byte STATUS_UPDAE_PENDING_AUDIT = 20;
    public static final byte STATUS_NOT_AUDIT = 5;
    public static final byte STATUS_UNDERCARRIAGE = 10;
    public static final byte STATUS_AUDIT_OK = 50;
    private long id;
    private String logo;
    private String name;
    private String pics;
    private byte status;
    private String tags;
    private String unapprovedReason;
    private String description;
    /**
     * A public String with no getter or setter, carried through the parcel as the last value.
     */
    public String price;
    private int last30DaysDealCount;
    private int scoreCount;
    private double hightScoreRate;

    public ActivityMyCommoditieEntity() {
    }

    /**
     * Reads values in the order writeToParcel writes them, with price last even though it is
     * declared earlier. A new field must be added at the same spot on both sides.
     */
    public ActivityMyCommoditieEntity(Parcel in) {
        id = in.readLong();
        logo = in.readString();
        name = in.readString();
        pics = in.readString();
        status = in.readByte();
        tags = in.readString();
        unapprovedReason = in.readString();
        description = in.readString();
        last30DaysDealCount = in.readInt();
        scoreCount = in.readInt();
        hightScoreRate = in.readDouble();
        price = in.readString();
    }

    public String getDescription() {
        return description;
    }

    public double getHightScoreRate() {
        return hightScoreRate;
    }

    public long getId() {
        return id;
    }

    public int getLast30DaysDealCount() {
        return last30DaysDealCount;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns the logo mapped by ImageStringToList.ImageToS instead of the raw logo.
     */
    public String getLogo_s() {
        return ImageStringToList.ImageToS(logo);
    }

    public String getName() {
        return name;
    }

    public String getPics() {
        return pics;
    }

    /**
     * getPicsList and getPics_s each derive a fresh list from the pics string through
     * ImageStringToList, using toListImage and toListImage_S respectively.
     */
    public List<String> getPicsList(){
        return ImageStringToList.toListImage(pics);
    }

    public List<String> getPics_s(){
        return ImageStringToList.toListImage_S(pics);
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public byte getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getUnapprovedReason() {
        return unapprovedReason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(logo);
        dest.writeString(name);
        dest.writeString(pics);
        dest.writeByte(status);
        dest.writeString(tags);
        dest.writeString(unapprovedReason);
        dest.writeString(description);
        dest.writeInt(last30DaysDealCount);
        dest.writeInt(scoreCount);
        dest.writeDouble(hightScoreRate);
        // price goes last to match the constructor, which reads it after hightScoreRate.
        dest.writeString(price);
    }
    public static final Creator<ActivityMyCommoditieEntity> CREATOR = new Creator<ActivityMyCommoditieEntity>() {
        @Override
        public ActivityMyCommoditieEntity createFromParcel(Parcel source) {
            return new ActivityMyCommoditieEntity(source);
        }

        @Override
        public ActivityMyCommoditieEntity[] newArray(int size) {
            return new ActivityMyCommoditieEntity[size];
        }
    };

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHightScoreRate(double hightScoreRate) {
        this.hightScoreRate = hightScoreRate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLast30DaysDealCount(int last30DaysDealCount) {
        this.last30DaysDealCount = last30DaysDealCount;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    /**
     * Stores the list as the string built by ImageStringToList.setImagesToString, replacing any
     * earlier pics value.
     */
    public void setPics(List<String> pics) {
        this.pics = ImageStringToList.setImagesToString(pics);
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUnapprovedReason(String unapprovedReason) {
        this.unapprovedReason = unapprovedReason;
    }
}
