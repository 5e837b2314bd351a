/*
 * Holds one shop search result (identity, profile, location, title, name, tags, and score and deal
 * statistics) and passes it between Android components as a Parcelable. Values come in through the
 * setters or the Parcel constructor. writeToParcel and that constructor must list the fields in
 * the same order and with the same types, or every later field is read misaligned. String getters
 * replace null with an empty string, so display code need not check, and getLogos runs the logo
 * through ImageStringToList.ImageToS.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

public class ActivitySearchShopEntity implements Parcelable{
    private long id;
    private byte gender;
    private String logo;
    private String nickname;
    private long lastActiveTime;
    private byte shopLevel;
    private double lat;
    private double lon;
    private String title;
    private String name;
    private String tags;

    /**
     * The counters from scoreCount to last30DaysDeals are serialized as one block of ints,
     * followed by avgScore and highScoreRate. The shown code only stores them and never computes
     * one from another.
     */
    private int scoreCount;
    private int dealCount;
    private int totalScore;
    private int hightScoreTimes;
    private int last30DaysDeals;
    private int avgScore;
    private int highScoreRate;

    public ActivitySearchShopEntity() {

    }



    /**
     * Mirrors writeToParcel field by field: a long, a byte, two strings, a long, a byte, two
     * doubles, three strings, then seven ints. A new field must be inserted at the same position
     * in both methods.
     */
    public ActivitySearchShopEntity(Parcel parcel) {

        id = parcel.readLong();
        gender = parcel.readByte();
        logo = parcel.readString();
        nickname = parcel.readString();
        lastActiveTime = parcel.readLong();
        shopLevel = parcel.readByte();
        lat = parcel.readDouble();
        lon = parcel.readDouble();
        title = parcel.readString();
        name = parcel.readString();
        tags = parcel.readString();

        scoreCount = parcel.readInt();
        dealCount = parcel.readInt();
        totalScore = parcel.readInt();
        hightScoreTimes = parcel.readInt();
        last30DaysDeals = parcel.readInt();

        avgScore = parcel.readInt();
        highScoreRate = parcel.readInt();
    }

    public static final Creator<ActivitySearchShopEntity> CREATOR = new Creator<ActivitySearchShopEntity>() {
        @Override
        public ActivitySearchShopEntity createFromParcel(Parcel in) {
            return new ActivitySearchShopEntity(in);
        }

        @Override
        public ActivitySearchShopEntity[] newArray(int size) {
            return new ActivitySearchShopEntity[size];
        }
    };

    public int getAvgScore() {
        return avgScore;
    }

    public int getDealCount() {
        return dealCount;
    }

    public byte getGender() {
        return gender;
    }

    public int getHighScoreRate() {
        return highScoreRate;
    }

    public int getHightScoreTimes() {
        return hightScoreTimes;
    }

    public long getId() {
        return id;
    }

    public int getLast30DaysDeals() {
        return last30DaysDeals;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Unlike getLogos, returns the raw stored logo, with null mapped to "".
     */
    public String getLogo() {
        return logo==null?"":logo;
    }
    /**
     * The null check comes first, so ImageStringToList.ImageToS is only called on a non-null logo;
     * a null logo yields "".
     */
    public String getLogos() {
        return logo==null?"":ImageStringToList.ImageToS(logo);
    }
    public double getLon() {
        return lon;
    }

    public String getName() {
        return name==null?"":name;
    }

    public String getNickname() {
        return nickname==null?"":nickname;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public byte getShopLevel() {
        return shopLevel;
    }

    public String getTags() {
        return tags==null?"":tags;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public void setHighScoreRate(int highScoreRate) {
        this.highScoreRate = highScoreRate;
    }

    public void setHightScoreTimes(int hightScoreTimes) {
        this.hightScoreTimes = hightScoreTimes;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLast30DaysDeals(int last30DaysDeals) {
        this.last30DaysDeals = last30DaysDeals;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public void setShopLevel(byte shopLevel) {
        this.shopLevel = shopLevel;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the layout that the Parcel constructor reads back. lat and lon are
     * written as doubles, so coordinates keep full precision across the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeByte(gender);
        dest.writeString(logo);
        dest.writeString(nickname);
        dest.writeLong(lastActiveTime);
        dest.writeByte(shopLevel);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(tags);

        dest.writeInt(scoreCount);
        dest.writeInt(dealCount);
        dest.writeInt(totalScore);
        dest.writeInt(hightScoreTimes);
        dest.writeInt(last30DaysDeals);

        dest.writeInt(avgScore);
        dest.writeInt(highScoreRate);
    }
}
