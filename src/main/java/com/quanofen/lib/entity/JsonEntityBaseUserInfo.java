/*
 * Holds a user's fields as returned by the BaseUserInfo interface. Each field has a getter and
 * setter, except tel, which is a public field with no accessors. The class does no conversion or
 * validation: values are stored exactly as set, so their ranges and meanings depend on whoever
 * fills the object.
 */
package com.quanofen.lib.entity;

/**
 * 用于  接口返回值   对象对应实体   BaseUserInfo 接口
 */
public class JsonEntityBaseUserInfo {

    private int avgScore;
    /**
     * A short, so it cannot hold values outside -32768..32767.
     */
    private short binding;
    /**
     * birthday and lastActiveTime are longs passed through unchanged; no unit conversion happens
     * here.
     */
    private long birthday;
    private int dealCount;
    /**
     * gender, relationship, status and userLevel are bytes limited to -128..127. An int must be
     * cast before it is passed to setGender and the like, and the cast wraps without warning: 200
     * becomes -56.
     */
    private byte gender;
    private int highScoreRate;
    private int hightScoreTimes;
    private long id;
    private long lastActiveTime;
    /**
     * lat and lon are plain doubles with no range check.
     */
    private double lat;
    private String logo;
    private double lon;
    private String mobile;
    private String nickname;
    private byte relationship;
    private int scoreCount;
    /**
     * Its getter is named getShop rather than isShop.
     */
    private boolean shop;
    private byte status;
    private int totalScore;
    private byte userLevel;
    /**
     * Unlike every other field, this one is public and has no accessors, so it is read and written
     * directly.
     */
    public String tel;

    public int getAvgScore() {
        return avgScore;
    }

    public short getBinding() {
        return binding;
    }

    public long getBirthday() {
        return birthday;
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

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public double getLat() {
        return lat;
    }

    public String getLogo() {
        return logo;
    }

    public double getLon() {
        return lon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public byte getRelationship() {
        return relationship;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public boolean getShop() {
        return shop;
    }

    public byte getStatus() {
        return status;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public byte getUserLevel() {
        return userLevel;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public void setBinding(short binding) {
        this.binding = binding;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRelationship(byte relationship) {
        this.relationship = relationship;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public void setShop(boolean shop) {
        this.shop = shop;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserLevel(byte userLevel) {
        this.userLevel = userLevel;
    }
}
