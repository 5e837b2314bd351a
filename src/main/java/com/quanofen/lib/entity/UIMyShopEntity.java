/*
 * Holds a shop owner's own shop record for the UI. Plain getters and setters carry the fields, and
 * the picture helpers split the stored pics string into URL lists. toRestEntityShopOpen builds the
 * key-value map sent when opening a shop, and the Parcelable methods pass the object between
 * Android components. The pics string is the only stored form of the images, and both list getters
 * derive from it on every call. writeToParcel and the Parcel constructor must handle fields in the
 * same order; neither includes unapprovedCode or unapprovedReason, so a copy rebuilt from a Parcel
 * holds 0 and null for them.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanofen.lib.common.ImageStringToList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对用户自己店铺的实体
 */
public class UIMyShopEntity implements Parcelable{

    private long   id;										//店铺ID
    private double lat;	                                    // 纬度
    private double lon;	                                    // 经度
    private String address;	                                // 地址
    private String tel;	                                    // 电话
    private String title;	                                // 店铺名称
    private String name;	                                // 店铺主类别
    private String tags;	                                // 标签
    private String scope;	                                // 店铺営業範囲
    private String pics;	                                // 店铺图片
    private byte   status;                                  // 店铺审核状态    
    private int unapprovedCode;                             //店铺未审核的原因
    private String unapprovedReason;                        //店铺未审核的具体描述
    public String verifyPic;//开店凭证，营业执照
    public int categoryId;//一级分类ID
    public List<UIVideo> videoLinks;

    /**
     * 功能描述： 得到店铺缩略图地址列表，去掉空的地址
     * @return
     */
    public List<String> getPics_s() {
    	// Converts the stored pics string with the thumbnail variant of the helper, then copies
    	// only non-empty entries. The caller always gets a new, non-null list, and a null or empty
    	// helper result yields an empty list.
    	List<String> list = ImageStringToList.toListImage_S(pics);
		List<String> newList = new ArrayList<String>();
		
		if (list != null && list.size() > 0) {
			for( String s : list ){
				if (!TextUtils.isEmpty(s)) {
					newList.add(s);
				}
			}
		}
		
		return newList;
    }
    
	/**
	 * 功能描述： 得到店铺图片地址列表，去掉空的地址
	 * @return
	 */
    public List<String> getPicsList() {
		// Filters the same way as getPics_s but on the full-size list from toListImage, dropping
		// null and empty entries; for example [a, empty, b] becomes [a, b].
		List<String> list = ImageStringToList.toListImage(pics);
		List<String> newList = new ArrayList<String>();
		
		if (list != null && list.size() > 0) {
			for( String s : list ){
				if (!TextUtils.isEmpty(s)) {
					newList.add(s);
				}
			}
		}
		
		return newList;
    }
    
    
	public long getId() {
		return id;
	}
	
	public double getLat() {
		return lat;
	}
	
	public double getLon() {
		return lon;
	}
	
	   /**
     * 
       * 函数名称 : setLocation
       * 功能描述 : 设置店铺的经纬度和地址
       * 约束条件 : 
       * 参数说明 : 
       * 		Location 地理信息
       * @param coLocation
     */
    public void setLocation(Location coLocation) {
    	// A null location is ignored, leaving the previous latitude, longitude and address in
    	// place.
    	if (coLocation != null) {
    		this.lat = coLocation.getLatitude();
    		this.lon = coLocation.getLongitude();
    		this.address = coLocation.getLocationName();
    	}
	}
    
	/**
	 * 功能描述： 得到经纬度地址的定位
	 * @return
	 */
	public Location getLocation(){
		// Builds a new Location on every call, so changes made to the returned object do not write
		// back to this shop.
		return new Location(lat,lon,address);
	}
	
	public String getAddress() {
		return address;
	}
	
	public String getTel() {
		return tel;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getName() {
		return name;
	}
	
	public String getTags() {
		return tags;
	}
	
	public String getScope() {
		return scope;
	}
	
	public String getPics() {
		return pics;
	}
	
	public byte getStatus() {
		return status;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setLat(double lat) {
		this.lat = lat;
	}
	
	public void setLon(double lon) {
		this.lon = lon;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setTel(String tel) {
		this.tel = tel;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setTags(String tags) {
		this.tags = tags;
	}
	
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	public void setPics(String pics) {
		this.pics = pics;
	}
	
	public void setPics(List<String> pics){
		// The list is first joined into one string, then that string is passed through thumb2Pics
		// and the result replaces it; the second call works on the output of the first.
		this.pics = ImageStringToList.setImagesToString(pics);
		this.pics = ImageStringToList.thumb2Pics(this.pics);
	}
	
	public void setStatus(byte status) {
		this.status = status;
	}
	
    /**
     * 
       * 函数名称 : getUnapprovedCode
       * 功能描述 : 返回店铺未通过审核的原因
       * 约束条件 : 
       * 参数说明 : 
       * @return
     */
	public int getUnapprovedCode() {
		return unapprovedCode;
	}
    /**
    * 
      * 函数名称 : setUnapprovedCode
      * 功能描述 : 设置店铺未通过审核的原因
      * 约束条件 : 
      * 参数说明 : 
      * @param unapprovedCode
    */
	public void setUnapprovedCode(int unapprovedCode) {
		this.unapprovedCode = unapprovedCode;
	}
	
    /**
     * 
       * 函数名称 : getUnapprovedReason
       * 功能描述 : 返回店铺未通过审核的理由详细信息
       * 约束条件 : 
       * 参数说明 : 
       * @return
     */
	public String getUnapprovedReason() {
		return unapprovedReason;
	}
	
    /**
     * 
       * 函数名称 : setUnapprovedReason
       * 功能描述 : 设置店铺未通过审核的理由
       * 约束条件 : 
       * 参数说明 : 
       * @param unapprovedReason
     */
	public void setUnapprovedReason(String unapprovedReason) {
		this.unapprovedReason = unapprovedReason;
	}

	public UIVideo getVideo() {
		// Only the first video link is exposed, and a null or empty list gives null, so callers
		// must check before use.
		if (videoLinks!=null&&videoLinks.size()>0) {
			return videoLinks.get(0);
		}
		return null;
	}

	/**
	 * 功能描述 : 打开商户，发送数据时使用
	 * @return
	 */
	public Map<String, Object> toRestEntityShopOpen() {
		Map<String, Object> entity = new HashMap<String, Object>();
		// Coordinates are sent only as a pair and only when both are strictly positive; for
		// example lat 30.5 with lon 0 sends neither key.
		if (lat>0&&lon>0) {
			entity.put("lat", lat);
			entity.put("lon", lon);
		}
		// Each remaining text field is added only when non-null, so the map holds just the values
		// that were set; id, status and videoLinks are never included.
		if (address!=null) {
			entity.put("address", address);
		}
		if (tel!=null) {
			entity.put("tel", tel);
		}
		if (title!=null) {
			entity.put("title", title);
		}
		if (name!=null) {
			entity.put("name", name);
		}
		if (tags!=null) {
			entity.put("tags", tags);
		}
		if (scope!=null) {
			entity.put("scope", scope);
		}
		if (verifyPic!=null) {
			entity.put("verifyPic", verifyPic);
		}
		if (pics!=null) {
			entity.put("pics", pics);
		}
		// categoryId defaults to 0, so an unset category is left out of the map.
		if (categoryId>0) {
			entity.put("categoryId", categoryId);
		}
		
		return entity;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the read order in the Parcel constructor, so adding or moving a
		// field needs the same change in both places.
		dest.writeLong(id);
		dest.writeDouble(lat);
		dest.writeDouble(lon);
		dest.writeString(address);
		dest.writeString(tel);
		dest.writeString(title);
		dest.writeString(name);
		dest.writeString(tags);
		dest.writeString(scope);
		dest.writeByte(status);
		dest.writeString(pics);
		dest.writeInt(categoryId);
		dest.writeString(verifyPic);
		dest.writeList(videoLinks);
	}
	
	public static final Parcelable.Creator<UIMyShopEntity> CREATOR = new Parcelable.Creator<UIMyShopEntity>() {
		public UIMyShopEntity createFromParcel(Parcel in) {
			return new UIMyShopEntity(in);
		}

		public UIMyShopEntity[] newArray(int size) {
			return new UIMyShopEntity[size];
		}
	};
	
	public UIMyShopEntity(Parcel dest) {
		this.id = dest.readLong();
		this.lat = dest.readDouble();
		this.lon = dest.readDouble();
		this.address = dest.readString();
		this.tel = dest.readString();
		this.title = dest.readString();
		this.name = dest.readString();
		this.tags = dest.readString();
		this.scope = dest.readString();
		this.status = dest.readByte();
		this.pics = dest.readString();
		this.categoryId = dest.readInt();
		this.verifyPic = dest.readString();
		// The UIVideo class loader is passed so the list entries can be rebuilt as UIVideo objects
		// when read.
		this.videoLinks = dest.readArrayList(UIVideo.class.getClassLoader());
	}
	

	/**
	 * Leaves every field at its default: 0 for numbers, and null for the strings and the video
	 * list.
	 */
	public UIMyShopEntity() {
		super();
	}
}
