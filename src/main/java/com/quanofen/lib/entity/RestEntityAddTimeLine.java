/*
 * Parcelable request for adding a timeline entry: a target id, text content, pictures held as one
 * string, and a sync flag. ImageStringToList converts picture lists to and from that string. pics
 * is the only stored form, and the list accessors rebuild a list on every call.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

import java.util.List;

public class RestEntityAddTimeLine implements Parcelable {
    public static final Creator<RestEntityAddTimeLine> CREATOR = new Creator<RestEntityAddTimeLine>() {
        @Override
        public RestEntityAddTimeLine createFromParcel(Parcel source) {
            return new RestEntityAddTimeLine(source);
        }

        @Override
        public RestEntityAddTimeLine[] newArray(int size) {
            return new RestEntityAddTimeLine[size];
        }
    };

    private long targetId;
    private String content;
    private String pics;
    private long   syncFlag;

    public RestEntityAddTimeLine() {

    }

    public RestEntityAddTimeLine(Parcel in) {
        this.targetId = in.readLong();
        this.content = in.readString();
        this.pics = in.readString();
        this.syncFlag = in.readLong();
    }

    public String getContent() {
        return content;
    }

    public String getPics() {
        return pics;
    }

    /**
     * Builds a new list from pics on each call; the _s variant applies
     * ImageStringToList.toListImage_S to the same string.
     */
    public List<String> getPicsList(){
        return ImageStringToList.toListImage(this.pics);
    }

    public List<String> getPicsList_s(){
        return ImageStringToList.toListImage_S(this.pics);
    }

    public long getSyncFlag() {
        return syncFlag;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    /**
     * Overwrites pics with the string form of the given list, since there is no separate list
     * field to keep in sync.
     */
    public void setPicsList(List<String> pics){
        this.pics=ImageStringToList.setImagesToString(pics);
    }

    public void setSyncFlag(long syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order targetId, content, pics, syncFlag must match the Parcel constructor.
        dest.writeLong(targetId);
        dest.writeString(content);
        dest.writeString(pics);
        dest.writeLong(syncFlag);
    }
}
