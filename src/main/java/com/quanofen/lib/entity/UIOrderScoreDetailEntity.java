/*
 * Holds the whole review exchange for one deal, plus service details, and passes between Android
 * components as a Parcelable. The exchange covers both parties' scores, comments, pictures,
 * follow-up explanations and names. getuICommentEntityList turns the timestamped parts into an
 * ordered list of UICommentEntity entries, builds it on demand and keeps it in the object. That
 * list is not written to the Parcel, so an instance rebuilt from a Parcel rebuilds the list from
 * its timestamps on first request. writeToParcel and the Parcel constructor must keep one shared
 * field order.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.AYSortList;

import java.util.ArrayList;

public class UIOrderScoreDetailEntity implements Parcelable {

    private long dealId;

    private long sellerId;
    /**
     * Parcelled but not copied into any UICommentEntity; like buyerScore and anonymousFlag, it is
     * reachable only through its getter.
     */
    private byte sellerScore;
    private String sellerComment;
    private String sellerPics;
    private long sellerSubmitTime;
    private String sellerExplain;
    private long sellerExplainTime;

    private byte anonymousFlag;
    private long buyerId;
    private byte buyerScore;
    private String buyerComment;
    private String buyerPics;
    private long buyerSubmitTime;
    private String buyerExplain;
    private long buyerExplainTime;
    private String buyerName;
    private String sellerName;

    private String serviceName;
    /**
     * Cache filled by getuICommentEntityList and left out of the Parcel.
     */
    private ArrayList<UICommentEntity> uICommentEntityList;
    private String serviceLogo;
    private String serviceDes;

    /**
     * Builds the timeline only when the cache is null or empty, and otherwise returns the cached
     * list unchanged. Because of this, setter changes made after the first non-empty call do not
     * show up. If every timestamp is zero or below, the list stays empty and is rebuilt on each
     * call.
     */
    public ArrayList<UICommentEntity> getuICommentEntityList() {
        if(uICommentEntityList == null || uICommentEntityList.size() == 0) {
            uICommentEntityList = new ArrayList<>();
            // Each part becomes an entry only when its timestamp is positive. Every entry gets
            // dealId as its id, and only the two comment entries carry pictures.
            if (sellerSubmitTime > 0) {
                UICommentEntity entity = new UICommentEntity();
                entity.setId(dealId);
                entity.setDate(sellerSubmitTime);
                entity.setType(UICommentEntity.TYPE_COMMENT);
                entity.setTypeUser(UICommentEntity.TYPE_USER_SELLER);
                entity.setName(sellerName);
                entity.setPics(sellerPics);
                entity.setComment(sellerComment);
                entity.setUserId(sellerId);
                uICommentEntityList.add(entity);
            }
            // The seller's explanation entry reuses sellerName and sellerId but has no pictures.
            if (sellerExplainTime > 0) {
                UICommentEntity entity = new UICommentEntity();
                entity.setId(dealId);
                entity.setDate(sellerExplainTime);
                entity.setType(UICommentEntity.TYPE_EXPLAIN);
                entity.setTypeUser(UICommentEntity.TYPE_USER_SELLER);
                entity.setName(sellerName);
                entity.setComment(sellerExplain);
                entity.setUserId(sellerId);
                uICommentEntityList.add(entity);
            }
            // The buyer's explanation is added before sorting, so it is placed by date among the
            // seller's entries rather than pinned to a position.
            if (buyerExplainTime > 0) {
                UICommentEntity entity = new UICommentEntity();
                entity.setId(dealId);
                entity.setDate(buyerExplainTime);
                entity.setType(UICommentEntity.TYPE_EXPLAIN);
                entity.setTypeUser(UICommentEntity.TYPE_USER_BUYER);
                entity.setName(buyerName);
                entity.setComment(buyerExplain);
                entity.setUserId(buyerId);
                uICommentEntityList.add(entity);
            }

            // Sorts the entries added so far ascending by the value their getDate returns.
            // Example: seller comment 300, buyer explanation 400 and seller explanation 500 end up
            // in that order whatever order they were added.
            AYSortList<UICommentEntity> ay = new AYSortList<>();
            // Any exception from the sort is discarded, so the list keeps whatever order it holds
            // at that point and is still returned and cached.
            try {
                ay.Sort(uICommentEntityList, "getDate", "asc");
            } catch (Exception e) {
            }

            // the buyer's comment always comes first
            if (buyerSubmitTime > 0) {
                // Inserted at index 0 only after sorting, so its date never affects its place.
                // With buyerSubmitTime 600 and the dates above, the result is 600, 300, 400, 500.
                UICommentEntity entity = new UICommentEntity();
                entity.setId(dealId);
                entity.setDate(buyerSubmitTime);
                entity.setType(UICommentEntity.TYPE_COMMENT);
                entity.setTypeUser(UICommentEntity.TYPE_USER_BUYER);
                entity.setName(buyerName);
                entity.setPics(buyerPics);
                entity.setComment(buyerComment);
                entity.setUserId(buyerId);
                uICommentEntityList.add(0, entity);
            }
        }
        return uICommentEntityList;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public long getDealId() {
        return dealId;
    }

    public void setDealId(long dealId) {
        this.dealId = dealId;
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public byte getSellerScore() {
        return sellerScore;
    }

    public void setSellerScore(byte sellerScore) {
        this.sellerScore = sellerScore;
    }

    public String getSellerComment() {
        return sellerComment;
    }

    public void setSellerComment(String sellerComment) {
        this.sellerComment = sellerComment;
    }

    public String getSellerPics() {
        return sellerPics;
    }

    public void setSellerPics(String sellerPics) {
        this.sellerPics = sellerPics;
    }

    public long getSellerSubmitTime() {
        return sellerSubmitTime;
    }

    public void setSellerSubmitTime(long sellerSubmitTime) {
        this.sellerSubmitTime = sellerSubmitTime;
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

    public String getBuyerExplain() {
        return buyerExplain;
    }

    public void setBuyerExplain(String buyerExplain) {
        this.buyerExplain = buyerExplain;
    }

    public long getBuyerExplainTime() {
        return buyerExplainTime;
    }

    public void setBuyerExplainTime(long buyerExplainTime) {
        this.buyerExplainTime = buyerExplainTime;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceLogo() {
        return serviceLogo;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public String getServiceDes() {
        return serviceDes;
    }

    public void setServiceDes(String serviceDes) {
        this.serviceDes = serviceDes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor field for field and type for type; uICommentEntityList
        // is not written.
        dest.writeLong(dealId);
        dest.writeLong(sellerId);
        dest.writeByte(sellerScore);
        dest.writeString(sellerComment);
        dest.writeString(sellerPics);
        dest.writeLong(sellerSubmitTime);
        dest.writeString(sellerExplain);
        dest.writeLong(sellerExplainTime);

        dest.writeByte(anonymousFlag);
        dest.writeLong(buyerId);
        dest.writeByte(buyerScore);
        dest.writeString(buyerComment);
        dest.writeString(buyerPics);
        dest.writeLong(buyerSubmitTime);
        dest.writeString(buyerExplain);
        dest.writeLong(buyerExplainTime);
        dest.writeString(buyerName);
        dest.writeString(sellerName);
        dest.writeString(serviceName);
        dest.writeString(serviceLogo);
        dest.writeString(serviceDes);
    }

    /**
     * Android looks up this static field by name to rebuild instances; each instance comes from
     * the Parcel constructor, which leaves the comment cache null.
     */
    public static final Creator<UIOrderScoreDetailEntity> CREATOR = new Creator<UIOrderScoreDetailEntity>() {
        public UIOrderScoreDetailEntity createFromParcel(Parcel source) {
            return new UIOrderScoreDetailEntity(source);
        }

        public UIOrderScoreDetailEntity[] newArray(int size) {
            return new UIOrderScoreDetailEntity[size];
        }
    };

    /**
     * Leaves timestamps at 0 and strings null, so getuICommentEntityList yields an empty list
     * until the timestamps are set.
     */
    public UIOrderScoreDetailEntity() {
    }

    public UIOrderScoreDetailEntity(Parcel source) {
        // Reads back in exactly the order writeToParcel writes.
        dealId = source.readLong();
        sellerId = source.readLong();
        sellerScore = source.readByte();
        sellerComment = source.readString();
        sellerPics = source.readString();
        sellerSubmitTime = source.readLong();
        sellerExplain = source.readString();
        sellerExplainTime = source.readLong();

        anonymousFlag = source.readByte();
        buyerId = source.readLong();
        buyerScore = source.readByte();
        buyerComment = source.readString();
        buyerPics = source.readString();
        buyerSubmitTime = source.readLong();
        buyerExplain = source.readString();
        buyerExplainTime = source.readLong();
        buyerName = source.readString();
        sellerName = source.readString();
        serviceName = source.readString();
        serviceLogo = source.readString();
        serviceDes = source.readString();
    }
}
