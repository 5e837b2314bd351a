/*
 * Holds one stored chat message record (ids, sender and receiver, chat and message types, body,
 * extra attributes and two timestamps) and sends it through a Parcel. The fields are public and
 * also have getters and setters. writeToParcel and MessageHistory(Parcel) must keep the same
 * nine-field order.
 */
package com.quanofen.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.annotation.CoontentValuesExpose;

/**
 *
 id*
 from
 to*
 chartType *
 msgType  *
 content  *
 attrs
 sendTime*
 createTime*
 */
public class MessageHistory implements Parcelable {
    @CoontentValuesExpose(true)
    public static final Parcelable.Creator<MessageHistory> CREATOR = new Creator<MessageHistory>() {
        @Override
        public MessageHistory createFromParcel(Parcel source) {
            return new MessageHistory(source);
        }

        @Override
        public MessageHistory[] newArray(int size) {
            return new MessageHistory[size];
        }
    };
    /**
     * The fields are public, so callers can assign them directly; the setters do nothing beyond
     * plain assignment.
     */
    public String id;
    public String to;
    public String from;
    public String chartType;
    public String msgType;
    public String content;
    public String attrs;
    public long sendTime;
    public long createTime;

    /**
     * Leaves all strings null and both timestamps at 0.
     */
    public MessageHistory() {
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public String getChartType() {
        return chartType;
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    @CoontentValuesExpose(true)
    public int describeContents() {
        return 0;
    }

    @Override
    @CoontentValuesExpose(true)
    public void writeToParcel(Parcel parcel, int i) {
        // Writes to before from, the reverse of the class comment's listing. The Parcel
        // constructor follows this order, so both must change together.
        parcel.writeString(this.id);
        parcel.writeString(this.to);
        parcel.writeString(this.from);
        parcel.writeString(this.chartType);
        parcel.writeString(this.msgType);
        parcel.writeString(this.content);
        parcel.writeString(this.attrs);
        parcel.writeLong(this.sendTime);
        parcel.writeLong(this.createTime);
    }

    /**
     * Reads back the same nine values in write order: the seven strings first, then the two long
     * timestamps.
     */
    public MessageHistory(Parcel parcel) {
        this.id = parcel.readString();
        this.to = parcel.readString();
        this.from = parcel.readString();
        this.chartType = parcel.readString();
        this.msgType = parcel.readString();
        this.content = parcel.readString();
        this.attrs = parcel.readString();
        this.sendTime = parcel.readLong();
        this.createTime = parcel.readLong();
    }
}
