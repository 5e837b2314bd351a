/*
 * Represents one comment or explanation entry posted by a user, with author details, a timestamp
 * and a picture string, and parcels all nine fields. The logo and picture getters store nothing
 * derived. getLogo_s, getPicsList and getPicsList_s hand the raw strings to ImageStringToList on
 * every call, so a caller in a loop pays for the conversion each time.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

import java.util.List;

public class UICommentEntity implements Parcelable{

    /**
     * Nothing in this class checks that type or typeUser holds one of these constants. Both fields
     * store whatever the setters or the Parcel give them.
     */
    public static final byte TYPE_COMMENT = 10;
    public static final byte TYPE_EXPLAIN = 20;

    public static final byte TYPE_USER_SELLER = 2;
    public static final byte TYPE_USER_BUYER = 3;

    private long id;
    private byte type;
    private byte typeUser;
    private long userId;
    private String Comment;
    private long date;
    private String logo;
    /**
     * Kept as one raw string. The list getters parse it on demand.
     */
    private String Pics;
    private String name;

    public UICommentEntity() {

    }

    /**
     * Must mirror writeToParcel: id, type, typeUser, userId, Comment, date, logo, Pics, name. The
     * two bytes use readByte and writeByte, so reading them with readInt would shift every later
     * field.
     */
    public UICommentEntity(Parcel in) {
        id = in.readLong();
        type = in.readByte();
        typeUser = in.readByte();
        userId = in.readLong();
        Comment = in.readString();
        date = in.readLong();
        logo = in.readString();
        Pics = in.readString();
        name = in.readString();
    }

    public static final Creator<UICommentEntity> CREATOR = new Creator<UICommentEntity>() {
        @Override
        public UICommentEntity createFromParcel(Parcel in) {
            return new UICommentEntity(in);
        }

        @Override
        public UICommentEntity[] newArray(int size) {
            return new UICommentEntity[size];
        }
    };

    public String getComment() {
        return Comment;
    }

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogo_s() {
        return ImageStringToList.ImageToS(logo);
    }

    public String getName() {
        return name;
    }

    public String getPics() {
        return Pics;
    }

    /**
     * Returns a new list from ImageStringToList.toListImage on each call. The list is not cached,
     * and editing it leaves Pics unchanged.
     */
    public List<String> getPicsList(){
        return ImageStringToList.toListImage(Pics);
    }
    /**
     * Works like getPicsList but goes through toListImage_S instead.
     */
    public List<String> getPicsList_s(){
        return ImageStringToList.toListImage_S(Pics);
    }

    public byte getType() {
        return type;
    }

    public byte getTypeUser() {
        return typeUser;
    }

    public long getUserId() {
        return userId;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPics(String pics) {
        Pics = pics;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setTypeUser(byte typeUser) {
        this.typeUser = typeUser;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeByte(type);
        dest.writeByte(typeUser);
        dest.writeLong(userId);
        dest.writeString(Comment);
        dest.writeLong(date);
        dest.writeString(logo);
        dest.writeString(Pics);
        dest.writeString(name);
    }
}
