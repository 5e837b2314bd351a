/*
 * Holds a user's settings summary: shop state, several counts, two status bytes and several flags.
 * It implements Parcelable so it can be passed between Android components. The Parcel constructor
 * and writeToParcel walk all sixteen fields in one fixed order, writing each boolean as an int and
 * each byte and long in its own type. The fields are public, so callers can read or change them
 * directly as well as through the accessors.
 */
package com.quanofen.lib.result;

import android.os.Parcel;
import android.os.Parcelable;

public class GCGetSettingResult extends GCResult implements Parcelable {

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor and allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<GCGetSettingResult> CREATOR = new Parcelable.Creator<GCGetSettingResult>() {
        @Override
        public GCGetSettingResult createFromParcel(Parcel parcel) {
            return new GCGetSettingResult(parcel);
        }

        @Override
        public GCGetSettingResult[] newArray(int size) {
            return new GCGetSettingResult[size];
        }
    };
    /** 是否已经开店 **/
    public boolean openShop;
    /** 资料审核状态 **/
    public byte shopStatus;
    /** 号店上商品数量 **/
    public int commodityCount;
    /** 集团总数 **/
    public int groupCount;
    /** 并列消费总数 **/
    public int activityCount;
    /** 收货地址总数 **/
    public int addressCount;
    /** 待回复总数 **/
    public int replyCount;
    /** 是否是隐身用户 **/
    public boolean hidding;
    /** 是否是关注用户 **/
    public boolean follow;
    /** 过期未成团活动数 **/
    public int expiredActivityCount;
    /** 用户认证状态 **/
    public byte auth;
    /** 是否开启上门服务 **/
    public boolean homeService;
    /** 是否推广 **/
    public boolean promotion;
    /** 是否支付推广费用 **/
    public boolean payPromotionFlag;
    /** 支付账号 **/
    public int paymentAccount;
    /** 开店邀请码 **/
    public long belongShopId;

    public GCGetSettingResult() {
        super();
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them; inserting, removing or
     * reordering a field on one side shifts every later read.
     */
    public GCGetSettingResult(Parcel parcel) {
        super();

        // A boolean is true only when the int read is 1; the 2 written for false, or any other
        // value, gives false.
        this.openShop = (parcel.readInt() == 1) ? true : false;
        this.shopStatus = parcel.readByte();
        this.commodityCount = parcel.readInt();
        this.groupCount = parcel.readInt();
        this.activityCount = parcel.readInt();
        this.addressCount = parcel.readInt();
        this.replyCount = parcel.readInt();
        this.hidding = (parcel.readInt() == 1) ? true : false;
        this.follow = (parcel.readInt() == 1) ? true : false;
        this.expiredActivityCount = parcel.readInt();
        this.auth = parcel.readByte();
        this.homeService = (parcel.readInt() == 1) ? true : false;
        this.promotion = (parcel.readInt() == 1) ? true : false;
        this.payPromotionFlag = (parcel.readInt() == 1) ? true : false;
        this.paymentAccount = parcel.readInt();
        // belongShopId is a long and comes last, matching the final writeLong.
        this.belongShopId = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // booleans are written as 1 (true) / 2 (false)
        parcel.writeInt(this.openShop ? 1 : 2);
        // shopStatus and auth go through writeByte and readByte, so they keep their full byte
        // range.
        parcel.writeByte(this.shopStatus);
        parcel.writeInt(this.commodityCount);
        parcel.writeInt(this.groupCount);
        parcel.writeInt(this.activityCount);
        parcel.writeInt(this.addressCount);
        parcel.writeInt(this.replyCount);
        parcel.writeInt(this.hidding ? 1 : 2);
        parcel.writeInt(this.follow ? 1 : 2);
        parcel.writeInt(this.expiredActivityCount);
        parcel.writeByte(this.auth);
        parcel.writeInt(this.homeService ? 1 : 2);
        parcel.writeInt(this.promotion ? 1 : 2);
        parcel.writeInt(this.payPromotionFlag ? 1 : 2);
        parcel.writeInt(this.paymentAccount);
        parcel.writeLong(this.belongShopId);
    }

    /**
     * Only ten fields have accessors; auth, homeService, promotion, payPromotionFlag,
     * paymentAccount and belongShopId are reached only through their public fields.
     */
    public int getActivityCount() {
		return activityCount;
	}
	public int getAddressCount() {
		return addressCount;
	}
	public int getCommodityCount() {
		return commodityCount;
	}
	public int getExpiredActivityCount() {
		return expiredActivityCount;
	}
	public int getGroupCount() {
		return groupCount;
	}
	public int getReplyCount() {
		return replyCount;
	}
	public byte getShopStatus() {
		return shopStatus;
	}
	public boolean isFollow() {
		return follow;
	}
	public boolean isHidding() {
		return hidding;
	}
	public boolean isOpenShop() {
		return openShop;
	}
	public void setActivityCount(int activityCount) {
		this.activityCount = activityCount;
	}
	public void setAddressCount(int addressCount) {
		this.addressCount = addressCount;
	}
	public void setCommodityCount(int commodityCount) {
		this.commodityCount = commodityCount;
	}
	public void setExpiredActivityCount(int expiredActivityCount) {
		this.expiredActivityCount = expiredActivityCount;
	}
	public void setFollow(boolean follow) {
		this.follow = follow;
	}
	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}
	public void setHidding(boolean hidding) {
		this.hidding = hidding;
	}
	public void setOpenShop(boolean openShop) {
		this.openShop = openShop;
	}
	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
	public void setShopStatus(byte shopStatus) {
		this.shopStatus = shopStatus;
	}
	
}
