/*
 * Represents one timeline post: author, text, pictures, position, comments, praise state, review
 * status and the shop, group or activity it belongs to, parcelled field by field. The Parcel
 * constructor must read in the same order that writeToParcel writes. Pictures are stored as one
 * string (pics, or pic for a single image), and the list accessors and setPics convert between
 * that string and lists through ImageStringToList.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;

import java.util.List;

/**
 * Timeline
 */
public class UITimeLineEntity implements Parcelable
{

    public UITimeLineEntity()
    {

    }

    /**
     * The read order mirrors writeToParcel exactly. The comments list needs
     * UITimeLineCommentEntity's class loader so that its items can be recreated.
     */
    public UITimeLineEntity(Parcel parcel)
    {
        id = parcel.readLong();
        userId = parcel.readLong();
        logo = parcel.readString();
        nickname = parcel.readString();
        content = parcel.readString();
        pics = parcel.readString();
        lat = parcel.readDouble();
        lon = parcel.readDouble();
        sendTime = parcel.readLong();
        pic = parcel.readString();
        comments = parcel.readArrayList(UITimeLineCommentEntity.class.getClassLoader());
        commentCount = parcel.readLong();
        praiseCount = parcel.readLong();
        // The writer stores false as 2, so only 1 yields true.
        isPraise = parcel.readInt() == 1 ? true : false;
        unapprovedReason = parcel.readString();
        status = parcel.readByte();
        targetId = parcel.readLong();
        targetName = parcel.readString();
        targetType = parcel.readInt();
        role = parcel.readByte();
    }


    /**
     * role：用户角色，0普通用户，1管理员/店主，2创建人
     */
    public static final byte ROLE_USER = 0;
    public static final byte ROLE_ADMIN = 1;
    public static final byte ROLE_CREATE = 2;


    public byte role;

    /**
     * 商店
     * <dt>TYPE_SHOP</dt>
     */
    public static final int TYPE_SHOP = 1;

    /**
     * 群组
     * <dt>TYPE_GROUP</dt>
     */
    public static final int TYPE_GROUP = 3;

    /**
     * 活动
     * <dt>TYPE_ACTIVITY</dt>
     */
    public static final int TYPE_ACTIVITY = 4;

    /**
     * 正常状态码
     */
    public static final byte STATUS_OK = 50;

    /**
     * id
     */
    public long id;

    /**
     * 用户id
     */
    public long userId;

    /**
     * 用户logo
     */
    public String logo;

    /** 用户昵称
     */
    public String nickname;

    /**
     * 说说内容(String)
     */
    public String content;

   /**
     * 说说图片
     */
    public String pics;

    /**
     * 纬度
     */
    public double lat;

    /**
     * 经度
     */
    public double lon;

    /**
     * 发送时间
     */
    public long sendTime;

    /**
     * 单张图片
     */
    public String pic;

    /**
     * 评论
     */
    public List<UITimeLineCommentEntity> comments;

    /**
     * 评论条数
     */
    public long commentCount = 0;

    /**
     * 赞条数
     */
    public long praiseCount = 0;

    /**
     * 是否已经点赞
     */
    public boolean isPraise = false;

    /**
     * 未通过审核的原因
     */
    public String unapprovedReason;

    /**
     * 状态
     */
    public byte status;


    // 获取说说归属的ID，比如商店ID，群组ID等
    public long targetId = 0;
    public String targetName = "";
    /**
     * The no-arg constructor leaves targetType as TYPE_SHOP, targetId as 0 and targetName as "";
     * the Parcel constructor replaces all three with the written values.
     */
    public int targetType = TYPE_SHOP;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, including the 1 that UIShopDetailInfo passes in when it writes its
     * timeline.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeLong(userId);
        parcel.writeString(logo);
        parcel.writeString(nickname);
        parcel.writeString(content);
        parcel.writeString(pics);
        parcel.writeDouble(lat);
        parcel.writeDouble(lon);
        parcel.writeLong(sendTime);
        parcel.writeString(pic);
        parcel.writeList(comments);
        parcel.writeLong(commentCount);
        parcel.writeLong(praiseCount);
        parcel.writeInt(isPraise?1:2);
        parcel.writeString(unapprovedReason);
        parcel.writeByte(status);
        parcel.writeLong(targetId);
        parcel.writeString(targetName);
        parcel.writeInt(targetType);
        parcel.writeByte(role);
    }

    public static final Parcelable.Creator<UITimeLineEntity> CREATOR  = new Parcelable.Creator<UITimeLineEntity>()
    {
        @Override
        public UITimeLineEntity createFromParcel(Parcel parcel) {
            return new UITimeLineEntity(parcel);
        }

        @Override
        public UITimeLineEntity[] newArray(int i) {
            return new UITimeLineEntity[i];
        }
    };
    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getLogo_s() {
        return ImageStringToList.ImageToS(logo);
    }

    /**
     * 获取单张图片
     */
    public String getPic() {
        return pic;
    }
    /**
     * 获取单张图片的压缩图
     */
    public List<String> getPic_s() {
        // Splits the single pic string into a list of small-image entries instead of returning one
        // string.
        return ImageStringToList.toListImage_S(pic);
    }

    /**
     * Returns the helper's result as is, with no removal of empty entries and no null guard.
     */
    public List<String> getPicsList() {
        return ImageStringToList.toListImage(pics);
    }

   /**
    * Stores the list back into the single pics string that getPicsList and getPics_s split again.
    */
   public void setPics(List<String> pics) {
        this.pics = ImageStringToList.setImagesToString(pics);
    }
   /**
     * 获得图片压缩图列表
     */
    public List<String> getPics_s() {
        return ImageStringToList.toListImage_S(pics);
    }

}
