/*
 * Represents one order for the UI: its status and cancel constants, buyer and seller details, the
 * service ordered, and both parties' ratings, comments and explanations. The rating-status getters
 * derive small codes from the submit and explain timestamps, where a value of 0 or less means that
 * step has not happened. getuICommentEntityList turns those timestamps into a lazily cached,
 * ordered list of UICommentEntity items for display. writeToParcel and the Parcel constructor must
 * keep the same field order. The cached comment list is not parcelled and is rebuilt on first
 * access after unparcelling.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.AYSortList;
import com.quanofen.lib.common.ImageStringToList;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单流程的Entity的实体
 */
public class UIOrderEntity implements Parcelable{
	/**
	 * Order status codes for the byte field status; this class stores and parcels status but never
	 * compares it against these values.
	 */
	public static final byte   STATUS_DELETE           = 0;
	public static final byte   STATUS_CANCEL           = 1;
	public static final byte   STATUS_WAIT_DETERMINE   = 10;
	public static final byte   STATUS_CONFIRM_BUSINESS = 20;
	public static final byte   STATUS_BUYERS_SCORES    = 25;
	public static final byte   STATUS_SELLER_SCORES    = 30;
	public static final byte   STATUS_ALL_SCORES       = 35;
	public static final byte   STATUS_ORDER_TIME_OUT   = 40;
	/**
	 * Int codes for cancelType; this class only stores the value and never checks it against these
	 * constants.
	 */
	public static final int CANCEL_TYPE_BUYERS = 1;
	public static final int CANCEL_TYPE_SELLER = 2;
	public static final int CANCEL_TYPE_ALL = 3;
	private long id;
	private long serviceId;
	private String sellerDescription;
	private double amount;
	private long buyerId;
	private long addressId;
	private String buyerDescription;
	private int cancelType;
	private String reason;
	private long sellerId;
	private long dealTime;
	private long orderTime;
	private byte status;
	private String receiverName;
	private String receiverMobile;//收货人手机
	private String receiverTel;//收货人固定电话
	private String receiverAddress;
	private double receiverLat;
	private double receiverLon;
	private String serviceName;
	private String serviceDescription;
	private String servicePics;
	private String serviceTags;
	private String serviceLogo;
	private byte sellerScore;
	private String sellerComment;
	private String sellerPics;
	private long sellerSubmitTime;
	private String sellerExplain;
	private byte anonymousFlag;
	private byte buyerScore;
	private String buyerComment;
	private String buyerPics;
	private long buyerSubmitTime;
	private String buyerExplain;
	private long buyerExplainTime;
	/**
	 * Returns 0 until the buyer has submitted a rating, 10 when only the buyer has, and 30 once
	 * both have; for example buyerSubmitTime 1000 and sellerSubmitTime 0 give 10. The buyer check
	 * comes first, so a seller-only rating still gives 0 here.
	 */
	public byte   getBuyerScoreStatus(){
		if (buyerSubmitTime<=0) {
			return 0;
		}
		
		if (sellerSubmitTime<=0) {
			return 10;//已经评论了，卖家未评论
		}
		return 30;//都已经评论了
	}
	/**
	 * Mirrors getBuyerScoreStatus from the seller side: 0 until the seller submits, 20 when only
	 * the seller has, and 30 when both have.
	 */
	public byte   getSellerScoreStatus(){
		if (sellerSubmitTime<=0) {
			return 0;
		}
		
		if (buyerSubmitTime<=0) {
			return 20;//已经评论了，买家未评论
		}
		return 30;//都已经评论了
	}
	/**
	 * Any positive explain time counts as explained and gives 1; a time of 0 or below gives 0.
	 */
	public byte   getSellerScoreExplainStatus(){
		if (sellerExplainTime<=0) {
			return 0;
		}
		return 1;//解释了
	}
	public byte   getBuyerScoreExplainStatus(){
		if (buyerExplainTime<=0) {
			return 0;
		}
		return 1;//解释了
	}
	private String sellerLogo;//卖家的头像
	private String sellerName;//卖家的姓名
	private long sellerExplainTime;//卖家的解释时间
	
	private String buyerLogo;//买家的头像
	private String buyerName;//买家的姓名
	
	/**
	 * Cache for getuICommentEntityList that is never written to the Parcel and never cleared by
	 * the setters, so once filled it keeps the timestamps and texts from when it was built.
	 */
	private ArrayList<UICommentEntity> uICommentEntityList;
	public  ArrayList<UICommentEntity> getuICommentEntityList() {
		// The list is rebuilt whenever it is null or empty, so an order with no positive
		// timestamps builds a fresh empty list on every call.
		if (this.uICommentEntityList==null||this.uICommentEntityList.size()==0) {
			this.uICommentEntityList = new ArrayList<UICommentEntity>();
			
			if (sellerSubmitTime>0) {
				// Each item carries the order id as its own id, plus the author's name, logo and
				// user id copied from the seller or buyer fields.
				UICommentEntity bean = new UICommentEntity();
				bean.setId(id);
				bean.setDate(sellerSubmitTime);
				bean.setType(UICommentEntity.TYPE_COMMENT);
				bean.setTypeUser(UICommentEntity.TYPE_USER_SELLER);// 商户用户
				bean.setName(sellerName);
				bean.setPics(sellerPics);
				bean.setComment(sellerComment);
				bean.setLogo(sellerLogo);
				bean.setUserId(sellerId);
				uICommentEntityList.add(bean);
			}
			
			// Explanations carry no pictures, so setPics is not called for them.
			if (sellerExplainTime>0) {
				UICommentEntity bean = new UICommentEntity();
				bean.setId(id);
				bean.setDate(sellerExplainTime);
				bean.setType(UICommentEntity.TYPE_EXPLAIN);
				bean.setTypeUser(UICommentEntity.TYPE_USER_SELLER);// 商户用户
				bean.setName(sellerName);
				bean.setComment(sellerExplain);
				bean.setLogo(sellerLogo);
				bean.setUserId(sellerId);
				uICommentEntityList.add(bean);
			}
			
			if (buyerExplainTime>0) {
				UICommentEntity bean = new UICommentEntity();
				bean.setId(id);
				bean.setDate(buyerExplainTime);
				bean.setType(UICommentEntity.TYPE_EXPLAIN);
				bean.setTypeUser(UICommentEntity.TYPE_USER_BUYER);
				bean.setName(buyerName);
				bean.setComment(buyerExplain);
				bean.setLogo(buyerLogo);
				bean.setUserId(buyerId);
				uICommentEntityList.add(bean);
			}
			//对评论和解释，按照时间的大小排序
			AYSortList<UICommentEntity> aySortList= new AYSortList<UICommentEntity>();
			try {
				// Sorts the seller comment and both explanations by the value returned from
				// getDate, oldest first. Any exception is swallowed and the list stays in
				// insertion order: seller comment, seller explanation, buyer explanation.
				aySortList.Sort(this.uICommentEntityList, "getDate", "asc");
			} catch (Exception e) {}
			
			// The buyer comment is added after sorting and inserted at index 0, so it always leads
			// whatever its time. Example: buyer comment 200, seller comment 300, buyer explanation
			// 400 and seller explanation 500 give that same order, and with the buyer comment at
			// 600 it still comes first.
			if (buyerSubmitTime>0) {
				UICommentEntity bean = new UICommentEntity();
				bean.setId(id);
				bean.setDate(buyerSubmitTime);
				bean.setType(UICommentEntity.TYPE_COMMENT);
				bean.setTypeUser(UICommentEntity.TYPE_USER_BUYER);//买家用户
				bean.setName(buyerName);
				bean.setPics(buyerPics);
				bean.setComment(buyerComment);
				bean.setLogo(buyerLogo);
				bean.setUserId(buyerId);
				uICommentEntityList.add(0,bean);
			}
		}
		return this.uICommentEntityList;
	}
	
	public void setAnonymousFlag(byte anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
	}
	
	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}
	public void setStatus(byte status) {
		this.status = status;
	}
	public void setBuyerLogo(String buyerLogo) {
		this.buyerLogo = buyerLogo;
	}
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	public void setBuyerScore(byte buyerScore) {
		this.buyerScore = buyerScore;
	}
	public void setBuyerComment(String buyerComment) {
		this.buyerComment = buyerComment;
	}
	public void setBuyerPics(String buyerPics) {
		this.buyerPics = buyerPics;
	}
	public void setBuyerSubmitTime(long buyerSubmitTime) {
		this.buyerSubmitTime = buyerSubmitTime;
	}
	public void setBuyerExplain(String buyerExplain) {
		this.buyerExplain = buyerExplain;
	}
	public void setBuyerExplainTime(long buyerExplainTime) {
		this.buyerExplainTime = buyerExplainTime;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setAddressId(long addressId) {
		this.addressId = addressId;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}
	public void setReceiverTel(String receiverTel) {
		this.receiverTel = receiverTel;
	}
	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}
	public void setReceiverLat(double receiverLat) {
		this.receiverLat = receiverLat;
	}
	public void setReceiverLon(double receiverLon) {
		this.receiverLon = receiverLon;
	}
	public void setServiceDescription(String serviceDescription) {
		this.serviceDescription = serviceDescription;
	}
	public void setServicePics(String servicePics) {
		this.servicePics = servicePics;
	}
	public void setServiceTags(String serviceTags) {
		this.serviceTags = serviceTags;
	}
	public void setServiceLogo(String serviceLogo) {
		this.serviceLogo = serviceLogo;
	}	
	public void setSellerLogo(String sellerLogo) {
		this.sellerLogo = sellerLogo;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public void setSellerDescription(String sellerDescription) {
		this.sellerDescription = sellerDescription;
	}
	public void setSellerScore(byte sellerScore) {
		this.sellerScore = sellerScore;
	}
	public void setSellerComment(String sellerComment) {
		this.sellerComment = sellerComment;
	}
	public void setSellerPics(String sellerPics) {
		this.sellerPics = sellerPics;
	}
	public void setSellerSubmitTime(long sellerSubmitTime) {
		this.sellerSubmitTime = sellerSubmitTime;
	}
	public void setSellerExplain(String sellerExplain) {
		this.sellerExplain = sellerExplain;
	}
	public void setSellerExplainTime(long sellerExplainTime) {
		this.sellerExplainTime = sellerExplainTime;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getIdString() {
		// The order number text comes from ImageStringToList.ToOrderId, which defines its format.
		return ImageStringToList.ToOrderId(id);
	}
	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}
	public void setBuyerDescription(String buyerDescription) {
		this.buyerDescription = buyerDescription;
	}
	public void setBuyerId(long buyerId) {
		this.buyerId = buyerId;
	}
	public void setDealTime(long dealTime) {
		this.dealTime = dealTime;
	}
	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public long getId() {
		return id;
	}
	public long getServiceId() {
		return serviceId;
	}
	public String getSellerDescription() {
		return sellerDescription;
	}
	public double getAmount() {
		return amount;
	}
	public long getBuyerId() {
		return buyerId;
	}
	public long getAddressId() {
		return addressId;
	}
	public String getBuyerDescription() {
		return buyerDescription;
	}
	public long getSellerId() {
		return sellerId;
	}
	public long getDealTime() {
		return dealTime;
	}
	public long getOrderTime() {
		return orderTime;
	}
	public byte getStatus() {
		return status;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public String getReceiverMobile() {
		return receiverMobile;
	}
	public String getReceiverTel() {
		return receiverTel;
	}
	public String getReceiverAddress() {
		return receiverAddress;
	}
	public double getReceiverLat() {
		return receiverLat;
	}
	public double getReceiverLon() {
		return receiverLon;
	}
	public String getServiceName() {
		return serviceName;
	}
	public String getServiceDescription() {
		return serviceDescription;
	}
	public String getServicePics() {
		return servicePics;
	}
	/**
	 * These list getters pass the helper's result straight through, without the empty-entry
	 * filtering that UIMyShopEntity applies.
	 */
	public List<String> getServicePics_s() {
		return ImageStringToList.toListImage_S(servicePics);
	}
	public String getServiceTags() {
		return serviceTags;
	}
	public String getServiceLogo() {
		return serviceLogo;
	}
	public String getServiceLogo_s() {
		return ImageStringToList.ImageToS(serviceLogo);
	}
	public byte getSellerScore() {
		return sellerScore;
	}
	public String getSellerComment() {
		return sellerComment;
	}
	public String getSellerPics() {
		return sellerPics;
	}
	public List<String> getSellerPicsList() {
		return  ImageStringToList.toListImage(sellerPics);
	}
	public List<String> getSellerPicsList_s() {
		return ImageStringToList.toListImage_S(sellerPics);
	}
	public List<String> getBuyerPicsList() {
		return ImageStringToList.toListImage(buyerPics);
	}
	public List<String> getBuyerPicsList_s() {
		return ImageStringToList.toListImage_S(buyerPics);
	}
	public long getSellerSubmitTime() {
		return sellerSubmitTime;
	}
	public String getSellerExplain() {
		return sellerExplain;
	}
	public byte getAnonymousFlag() {
		return anonymousFlag;
	}
	public byte getBuyerScore() {
		return buyerScore;
	}
	
	public String getBuyerComment() {
		return buyerComment;
	}
	public String getBuyerPics() {
		return buyerPics;
	}
	public long getBuyerSubmitTime() {
		return buyerSubmitTime;
	}
	public String getBuyerExplain() {
		return buyerExplain;
	}
	public long getBuyerExplainTime() {
		return buyerExplainTime;
	}
	public String getSellerLogo() {
		return sellerLogo;
	}
	public String getSellerLogo_s() {
		return ImageStringToList.ImageToS(sellerLogo);
	}
	public String getSellerName() {
		return sellerName;
	}
	public long getSellerExplainTime() {
		return sellerExplainTime;
	}
	public String getBuyerLogo() {
		return buyerLogo;
	}
	public String getBuyerLogo_s() {
		return ImageStringToList.ImageToS(buyerLogo);
	}
	
	public String getBuyerName() {
		return buyerName;
	}
	
	public String getReason() {
		return reason;
	}
	public int getCancelType() {
		return cancelType;
	}
	public void setCancelType(int cancelType) {
		this.cancelType = cancelType;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order must match the Parcel constructor exactly; receiverAddress and the
		// coordinates are written before receiverMobile and receiverTel, unlike the declaration
		// order.
		dest.writeLong(id);
		dest.writeLong(serviceId);
		dest.writeString(sellerDescription);
		dest.writeDouble(amount);
		dest.writeLong(buyerId);
		dest.writeLong(addressId);
		dest.writeString(buyerDescription);
		dest.writeInt(cancelType);
		dest.writeString(reason);
		dest.writeLong(sellerId);
		dest.writeLong(dealTime);
		dest.writeLong(orderTime);
		dest.writeByte(status);
		dest.writeString(receiverName);
		dest.writeString(receiverAddress);
		dest.writeDouble(receiverLat);
		dest.writeDouble(receiverLon);
		dest.writeString(receiverMobile);
		dest.writeString(receiverTel);
		dest.writeString(serviceName);
		dest.writeString(serviceDescription);
		dest.writeString(servicePics);
		dest.writeString(serviceTags);
		dest.writeString(serviceLogo);
		dest.writeByte(sellerScore);
		dest.writeString(sellerComment);
		dest.writeString(sellerPics);
		dest.writeLong(sellerSubmitTime);
		dest.writeString(sellerExplain);
		dest.writeByte(anonymousFlag);
		dest.writeByte(buyerScore);
		dest.writeString(buyerComment);
		dest.writeString(buyerPics);
		dest.writeLong(buyerSubmitTime);
		dest.writeString(buyerExplain);
		dest.writeLong(buyerExplainTime);
		dest.writeString(sellerLogo);
		dest.writeString(sellerName);
		// sellerExplainTime is written near the end, after sellerName rather than beside
		// sellerExplain, and the constructor reads it at the same position.
		dest.writeLong(sellerExplainTime);
		dest.writeString(buyerLogo);
		dest.writeString(buyerName);
	}
	/**
	 * Android uses this to rebuild orders from a Parcel and to allocate arrays of them.
	 */
	public static final Parcelable.Creator<UIOrderEntity> CREATOR = new Parcelable.Creator<UIOrderEntity>() {

		@Override
		public UIOrderEntity createFromParcel(Parcel source) {
			return new UIOrderEntity(source);
		}

		@Override
		public UIOrderEntity[] newArray(int size) {
			return new UIOrderEntity[size];
		}
	};
	
	/**
	 * Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift every
	 * later value into the wrong field.
	 */
	public UIOrderEntity(Parcel in) {
		this.id=in.readLong();
		this.serviceId=in.readLong();
		this.sellerDescription=in.readString();
		this.amount=in.readDouble();
		this.buyerId=in.readLong();
		this.addressId=in.readLong();
		this.buyerDescription=in.readString();
		this.cancelType = in.readInt();
		this.reason = in.readString();
		this.sellerId=in.readLong();
		this.dealTime=in.readLong();
		this.orderTime=in.readLong();
		this.status=in.readByte();
		this.receiverName=in.readString();
		this.receiverAddress=in.readString();
		this.receiverLat=in.readDouble();
		this.receiverLon=in.readDouble();
		this.receiverMobile=in.readString();
		this.receiverTel=in.readString();
		this.serviceName=in.readString();
		this.serviceDescription=in.readString();
		this.servicePics=in.readString();
		this.serviceTags=in.readString();
		this.serviceLogo=in.readString();
		this.sellerScore=in.readByte();
		this.sellerComment=in.readString();
		this.sellerPics=in.readString();
		this.sellerSubmitTime=in.readLong();
		this.sellerExplain=in.readString();
		this.anonymousFlag=in.readByte();
		this.buyerScore=in.readByte();
		this.buyerComment=in.readString();
		this.buyerPics=in.readString();
		this.buyerSubmitTime=in.readLong();
		this.buyerExplain=in.readString();
		this.buyerExplainTime=in.readLong();
		this.sellerLogo=in.readString();
		this.sellerName=in.readString();
		this.sellerExplainTime=in.readLong();
		this.buyerLogo=in.readString();
		this.buyerName=in.readString();
	}
	
	/**
	 * Leaves all fields at their defaults, so every timestamp is 0 and every status getter returns
	 * 0 until the setters run.
	 */
	public UIOrderEntity() {
		super();
	}
	
}
