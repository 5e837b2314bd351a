/*
 * Holds both parties' scores, comments, pictures and explanations for one deal and passes between
 * Android components as a Parcelable. The buyer's core fields are private with accessors. The
 * buyer's explanation fields and every seller field are public and have no accessors in this
 * class. Picture strings are converted into lists by ImageStringToList on each call, and the deal
 * id is formatted by it too. The Parcel write and read order must stay identical: buyer block
 * first, then seller block.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

import java.util.List;

public class UIOrderScoreEntity implements Parcelable {

    /**
     * Raw deal number; getIdString formats it for display on each call.
     */
    private long dealId;
    private byte anonymousFlag;
    private long buyerId;
    private byte buyerScore;
    private String buyerComment;
    private String buyerPics;
    private long buyerSubmitTime;
    private String buyerName;
    /**
     * From here on the fields are public and are set and read directly, yet they are parcelled
     * exactly like the private ones above.
     */
    public String buyerExplain;
    public long buyerExplainTime;

    public long sellerId;
    public byte sellerScore;
    public String sellerComment;
    public String sellerPics;
    public long sellerSubmitTime;
    public String sellerExplain;
    public long sellerExplainTime;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    /**
     * Passes dealId to ImageStringToList.ToOrderId on every call; nothing is cached, so a later
     * setDealId changes the next result.
     */
    public String getIdString(){
        return ImageStringToList.ToOrderId(dealId);
    }
    public long getDealId() {
        return dealId;
    }

    public void setDealId(long dealId) {
        this.dealId = dealId;
    }

    public byte getAnonymousFlag() {
        return anonymousFlag;
    }

    public void setAnonymousFlag(byte anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(long buyerId) {
        this.buyerId = buyerId;
    }

    public byte getBuyerScore() {
        return buyerScore;
    }

    public void setBuyerScore(byte buyerScore) {
        this.buyerScore = buyerScore;
    }

    public String getBuyerComment() {
        return buyerComment;
    }

    public void setBuyerComment(String buyerComment) {
        this.buyerComment = buyerComment;
    }

    public String getBuyerPics() {
        return buyerPics;
    }

    public void setBuyerPics(String buyerPics) {
        this.buyerPics = buyerPics;
    }

    public long getBuyerSubmitTime() {
        return buyerSubmitTime;
    }

    public void setBuyerSubmitTime(long buyerSubmitTime) {
        this.buyerSubmitTime = buyerSubmitTime;
    }

    /**
     * Converts the raw buyerPics string on every call; the list is not kept, so repeated calls
     * repeat the conversion.
     */
    public List<String> getBuyerPicsList(){
        return ImageStringToList.toListImage(buyerPics);
    }

    /**
     * Same buyerPics source as getBuyerPicsList, passed to toListImage_S instead of toListImage.
     */
    public List<String> getBuyerPicsList_s(){
        return ImageStringToList.toListImage_S(buyerPics);
    }

    /**
     * Same conversion as getBuyerPicsList, applied to the public sellerPics field.
     */
    public List<String> getSellerPicsList(){
        return ImageStringToList.toListImage(sellerPics);
    }

    /**
     * Same conversion as getBuyerPicsList_s, applied to sellerPics.
     */
    public List<String> getSellerPicsList_s(){
        return ImageStringToList.toListImage_S(sellerPics);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is deal id, anonymous flag, buyer block, then seller block, and it must match
        // the Parcel constructor field for field. Byte fields written with writeByte must be read
        // with readByte, or each later value shifts.
        dest.writeLong(dealId);
        dest.writeByte(anonymousFlag);
        dest.writeLong(buyerId);
        dest.writeByte(buyerScore);
        dest.writeString(buyerComment);
        dest.writeString(buyerPics);
        dest.writeLong(buyerSubmitTime);
        dest.writeString(buyerName);
        dest.writeString(buyerExplain);
        dest.writeLong(buyerExplainTime);

        dest.writeLong(sellerId);
        dest.writeByte(sellerScore);
        dest.writeString(sellerComment);
        dest.writeString(sellerPics);
        dest.writeLong(sellerSubmitTime);
        dest.writeString(sellerExplain);
        dest.writeLong(sellerExplainTime);
    }

    /**
     * Android looks up this static field by name to rebuild instances; each one comes from the
     * Parcel constructor.
     */
    public static final Creator<UIOrderScoreEntity> CREATOR = new Creator<UIOrderScoreEntity>() {
        public UIOrderScoreEntity createFromParcel(Parcel source) {
            return new UIOrderScoreEntity(source);
        }

        public UIOrderScoreEntity[] newArray(int size) {
            return new UIOrderScoreEntity[size];
        }
    };

    /**
     * Leaves ids, scores and times at 0 and strings null until the setters or public fields are
     * assigned.
     */
    public UIOrderScoreEntity() {
    }

    public UIOrderScoreEntity(Parcel source) {
        // Reads in exactly the order writeToParcel writes.
        dealId = source.readLong();
        anonymousFlag = source.readByte();
        buyerId = source.readLong();
        buyerScore = source.readByte();
        buyerComment = source.readString();
        buyerPics = source.readString();
        buyerSubmitTime = source.readLong();
        buyerName = source.readString();
        buyerExplain = source.readString();
        buyerExplainTime = source.readLong();

        sellerId = source.readLong();
        sellerScore = source.readByte();
        sellerComment = source.readString();
        sellerPics = source.readString();
        sellerSubmitTime = source.readLong();
        sellerExplain = source.readString();
        sellerExplainTime = source.readLong();
    }
}
