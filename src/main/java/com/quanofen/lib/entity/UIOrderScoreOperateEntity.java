/*
 * Holds the buyer's and seller's side of an order review: a score, a text comment, a picture
 * string and a reply for each, keyed by the order id. It is passed between Android components as a
 * Parcelable, and picture lists are folded into one stored string by ImageStringToList. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

import java.util.List;

/**
 * 订单评价类型的实体类
 *
 */
public class UIOrderScoreOperateEntity implements Parcelable {
    // 订单
    private long id;
    // 买家的评分
    private byte buyerScore;
    // 买家的文字评论
    private String buyerComment;
    // 买家的图片评论
    private String buyerPics;
    // 卖家的评分
    private byte sellerScore;
    // 卖家的文字评论
    private String sellerComment;
    // 卖家的图片评论
    private String sellerPics;
    // 买家的文字回复
    private String buyerExplain;
    // 卖家的文字回复
    private String sellerExplain;

    public UIOrderScoreOperateEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (id, buyer score, comment, pics,
     * seller score, comment, pics, then both replies); moving one read shifts every later field
     * onto the wrong value.
     */
    public UIOrderScoreOperateEntity(Parcel in) {
        id = in.readLong();
        buyerScore = in.readByte();
        buyerComment = in.readString();
        buyerPics = in.readString();
        sellerScore = in.readByte();
        sellerComment = in.readString();
        sellerPics = in.readString();
        buyerExplain = in.readString();
        sellerExplain = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays when the object is taken back out
     * of a Parcel or Bundle.
     */
    public static final Parcelable.Creator<UIOrderScoreOperateEntity> CREATOR = new Parcelable.Creator<UIOrderScoreOperateEntity>() {
        public UIOrderScoreOperateEntity createFromParcel(Parcel in) {
            return new UIOrderScoreOperateEntity(in);
        }

        public UIOrderScoreOperateEntity[] newArray(int size) {
            return new UIOrderScoreOperateEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBuyerComment() {
        return buyerComment;
    }

    public String getBuyerExplain() {
        return buyerExplain;
    }

    public String getBuyerPics() {
        return buyerPics;
    }
    /**
     * Returns the stored picture string unchanged, the same value as getBuyerPics.
     */
    public String getBuyerPics_s() {
        return buyerPics;
    }



    public byte getBuyerScore() {
        return buyerScore;
    }

    public long getId() {
        return id;
    }

    /**
     * The numeric id is turned into display text by ImageStringToList.ToOrderId, so getId and
     * getIdString can differ in form for the same order.
     */
    public String getIdString() {
        return ImageStringToList.ToOrderId(id);
    }

    public String getSellerComment() {
        return sellerComment;
    }

    public String getSellerExplain() {
        return sellerExplain;
    }

    public String getSellerPics() {
        return sellerPics;
    }
    public String getSellerPics_s() {
        return sellerPics;
    }



    public byte getSellerScore() {
        return sellerScore;
    }

    public void setBuyerComment(String buyerComment) {
        this.buyerComment = buyerComment;
    }

    public void setBuyerExplain(String buyerExplain) {
        this.buyerExplain = buyerExplain;
    }

    public void setBuyerPics(String buyerPics) {
        this.buyerPics = buyerPics;
    }

    /**
     * The list overload stores the single string that ImageStringToList builds from the list, so
     * getBuyerPics afterwards returns that combined string, not the list.
     */
    public void setBuyerPics(List<String> pics) {
        this.buyerPics = ImageStringToList.setImagesToString(pics);
    }


    public void setBuyerScore(byte buyerScore) {
        this.buyerScore = buyerScore;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSellerComment(String sellerComment) {
        this.sellerComment = sellerComment;
    }

    public void setSellerExplain(String sellerExplain) {
        this.sellerExplain = sellerExplain;
    }

    public void setSellerPics(String sellerPics) {
        this.sellerPics = sellerPics;
    }

    /**
     * As with the buyer overload, the list is collapsed into one string before it is stored.
     */
    public void setSellerPics(List<String> pics) {
        this.sellerPics = ImageStringToList.setImagesToString(pics);
    }

    public void setSellerScore(byte sellerScore) {
        this.sellerScore = sellerScore;
    }

    /**
     * Strings are written as they are, so a null comment or reply is read back as null by the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeByte(buyerScore);
        dest.writeString(buyerComment);
        dest.writeString(buyerPics);
        dest.writeByte(sellerScore);
        dest.writeString(sellerComment);
        dest.writeString(sellerPics);
        dest.writeString(buyerExplain);
        dest.writeString(sellerExplain);
    }
}
