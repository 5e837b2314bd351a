/*
 * Holds one order row for display, along with the buyer's and seller's review text, explanations
 * and their timestamps, and passes between Android components as a Parcelable. The score-status
 * getters work out their answers from the submit and explain timestamps alone. They treat zero or
 * a negative value as not yet done, so the stored status byte plays no part in them. The display
 * id and the logo variant are produced on each call by ImageStringToList from the raw id and
 * serviceLogo. writeToParcel and the Parcel constructor must keep one shared field order, because
 * a Parcel carries values by position, not by name.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

public class UIOrderListEntity  implements Parcelable {
    /**
     * 未评分
     */
    public static final byte STATUS_NOT_SCORES = 0;
    /**
     * 买家评分
     */
    public static final byte STATUS_BUYERS_SCORES = 10;
    /**
     * 买家补充说明
     */
    public static final byte STATUS_BUYERS_EXPLAIN_SCORES = 15;
    /**
     * 卖家评分
     */
    public static final byte STATUS_SELLER_SCORES = 20;
    /**
     * 卖家补充说明
     */
    public static final byte STATUS_SELLER_EXPLAIN_SCORES = 25;
    /**
     * 全部评分
     */
    public static final byte STATUS_ALL_SCORES = 30;

    private String serviceName;
    private String sellerDescription;
    /**
     * Carried through the Parcel with the other fields, but none of the four score-status methods
     * read it; they look only at the timestamps.
     */
    private byte status;
    private double amount;
    private String serviceLogo;
    private long orderTime;
    /**
     * Raw order number; getIdString derives the display form from it on each call.
     */
    private long id;
    private String receiverName;
    private String receiverAddress;
    private long sellerId;
    private String sellerComment;
    /**
     * Zero or below means the seller has not submitted a score; getBuyerScoreStatus and
     * getSellerScoreStatus both branch on this.
     */
    private long sellerSubmitTime;
    private String sellerExplain;
    private long sellerExplainTime;
    private long buyerId;
    private String buyerComment;
    /**
     * Zero or below means the buyer has not submitted a score; both score-status methods branch on
     * this.
     */
    private long buyerSubmitTime;
    private String buyerExplain;
    private long buyerExplainTime;

    /**
     * Status from the buyer's side. It is 0 (STATUS_NOT_SCORES) until buyerSubmitTime is positive,
     * then STATUS_BUYERS_SCORES (10) while sellerSubmitTime is still zero or below, then
     * STATUS_ALL_SCORES (30). Example: buyer 1000 and seller 0 give 10; buyer 1000 and seller 900
     * give 30. STATUS_SELLER_SCORES is never returned here.
     */
    public byte getBuyerScoreStatus(){
        if(buyerSubmitTime <=0){
            return STATUS_NOT_SCORES;
        }
        else {
            if(sellerSubmitTime <=0){
                return STATUS_BUYERS_SCORES;
            }
            else {
                return STATUS_ALL_SCORES;
            }
        }
    }

    /**
     * Non-zero exactly when buyerExplainTime is positive. The 1 it returns matches none of the
     * STATUS_ constants, so test the result against STATUS_NOT_SCORES rather than a named status.
     */
    public byte getBuyerScoreExplainStatus(){
        if(buyerExplainTime <=0){
            return STATUS_NOT_SCORES;
        }
        else {
            return 1;
        }
    }


    /**
     * Same rule as getBuyerScoreExplainStatus, applied to sellerExplainTime: 0 when it is zero or
     * below, otherwise 1.
     */
    public byte getSellerScoreExplainStatus(){
        if(sellerExplainTime <=0){
            return STATUS_NOT_SCORES;
        }
        else {
            return 1;
        }
    }

    /**
     * Mirror of getBuyerScoreStatus from the seller's side. It is 0 until sellerSubmitTime is
     * positive, then STATUS_SELLER_SCORES (20) while buyerSubmitTime is zero or below, then
     * STATUS_ALL_SCORES (30). Example: seller 500 and buyer 0 give 20. Neither method ever
     * produces 15 or 25.
     */
    public byte getSellerScoreStatus(){
        if(sellerSubmitTime <=0){
            return STATUS_NOT_SCORES;
        }
        else {
            if(buyerSubmitTime <=0){
                return STATUS_SELLER_SCORES;
            }
            else {
                return STATUS_ALL_SCORES;
            }
        }
    }


    /**
     * Formats the raw id through ImageStringToList.ToOrderId; nothing is stored, so a later setId
     * changes the next result.
     */
    public String getIdString(){
         return ImageStringToList.ToOrderId(id);
    }

    public String getSellerExplain() {
        return sellerExplain;
    }

    public void setSellerExplain(String sellerExplain) {
        this.sellerExplain = sellerExplain;
    }

    public long getSellerExplainTime() {
        return sellerExplainTime;
    }

    public void setSellerExplainTime(long sellerExplainTime) {
        this.sellerExplainTime = sellerExplainTime;
    }

    public long getBuyerExplainTime() {
        return buyerExplainTime;
    }

    public void setBuyerExplainTime(long buyerExplainTime) {
        this.buyerExplainTime = buyerExplainTime;
    }

    public String getSellerDescription() {
        return sellerDescription;
    }

    public void setSellerDescription(String sellerDescription) {
        this.sellerDescription = sellerDescription;
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public long getSellerSubmitTime() {
        return sellerSubmitTime;
    }

    public void setSellerSubmitTime(long sellerSubmitTime) {
        this.sellerSubmitTime = sellerSubmitTime;
    }

    public long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(long buyerId) {
        this.buyerId = buyerId;
    }

    public String getSellerComment() {
        return sellerComment;
    }

    public void setSellerComment(String sellerComment) {
        this.sellerComment = sellerComment;
    }

    public String getBuyerComment() {
        return buyerComment;
    }

    public void setBuyerComment(String buyerComment) {
        this.buyerComment = buyerComment;
    }

    public long getBuyerSubmitTime() {
        return buyerSubmitTime;
    }

    public void setBuyerSubmitTime(long buyerSubmitTime) {
        this.buyerSubmitTime = buyerSubmitTime;
    }

    public String getBuyerExplain() {
        return buyerExplain;
    }

    public void setBuyerExplain(String buyerExplain) {
        this.buyerExplain = buyerExplain;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public String getServiceLogo() {
        return serviceLogo;
    }

    /**
     * Derived from serviceLogo by ImageStringToList.ImageToS on every call; setServiceLogo stores
     * only the raw value.
     */
    public String getServiceLogo_s(){
        return ImageStringToList.ImageToS(serviceLogo);
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value must be read back in the Parcel constructor at the same position and with the
        // matching type. Otherwise every later field is misread. A new field has to be added at
        // the same spot in both places.
        dest.writeString(serviceName);
        dest.writeString(sellerDescription);
        dest.writeByte(status);
        dest.writeDouble(amount);
        dest.writeString(serviceLogo);
        dest.writeLong(orderTime);
        dest.writeLong(id);
        dest.writeString(receiverName);
        dest.writeString(receiverAddress);
        dest.writeLong(sellerId);
        dest.writeString(sellerComment);
        dest.writeLong(sellerSubmitTime);
        dest.writeString(sellerExplain);
        dest.writeLong(sellerExplainTime);
        dest.writeLong(buyerId);
        dest.writeString(buyerComment);
        dest.writeLong(buyerSubmitTime);
        dest.writeString(buyerExplain);
        dest.writeLong(buyerExplainTime);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; each instance
     * is built by the Parcel constructor.
     */
    public static final Creator<UIOrderListEntity> CREATOR = new Creator<UIOrderListEntity>() {
        public UIOrderListEntity createFromParcel(Parcel source) {
            return new UIOrderListEntity(source);
        }

        public UIOrderListEntity[] newArray(int size) {
            return new UIOrderListEntity[size];
        }
    };

    /**
     * Leaves every long and byte at 0 and every string null, which the status getters read as
     * nothing submitted.
     */
    public UIOrderListEntity() {
    }

    public UIOrderListEntity(Parcel source) {
        // Reads in exactly the order writeToParcel writes.
        serviceName = source.readString();
        sellerDescription = source.readString();
        status = source.readByte();
        amount = source.readDouble();
        serviceLogo = source.readString();
        orderTime = source.readLong();
        id = source.readLong();
        receiverName = source.readString();
        receiverAddress = source.readString();
        sellerId = source.readLong();
        sellerComment = source.readString();
        sellerSubmitTime = source.readLong();
        sellerExplain = source.readString();
        sellerExplainTime = source.readLong();
        buyerId = source.readLong();
        buyerComment = source.readString();
        buyerSubmitTime = source.readLong();
        buyerExplain = source.readString();
        buyerExplainTime = source.readLong();
    }

    public long getOrderTime() {
        return orderTime;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }
}
