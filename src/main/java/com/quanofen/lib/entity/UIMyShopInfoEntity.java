/*
 * Shop data for the current user, passable as a Parcelable. Name and status are private and
 * read-only through getters. auth, shopType and the two support flags are public fields that
 * callers read and write directly. Every field goes through the Parcel in one fixed order, so the
 * constructor and writeToParcel must change together.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的店铺信息：名称、审核状态、认证状态、店铺类型与可发的券和秒杀
 */
public class UIMyShopInfoEntity implements Parcelable {
    private String name;
    /**
     * Held as a raw byte; its values are not interpreted in this class.
     */
    private byte status;
    /** 认证状态 **/
    public byte auth;
    /**
     * A plain int copied through the Parcel without checks.
     */
    public int shopType;
    public boolean supportIssueVoucher;
    public boolean supportIssueSeckill;

    public UIMyShopInfoEntity() {
    }

    /**
     * Read order is name, status, auth, shopType, voucher flag, seckill flag, matching
     * writeToParcel.
     */
    protected UIMyShopInfoEntity(Parcel in) {
        name = in.readString();
        status = in.readByte();
        auth = in.readByte();
        shopType = in.readInt();
        // Each boolean comes back from one byte: 0 is false and anything else is true.
        supportIssueVoucher = in.readByte() != 0;
        supportIssueSeckill = in.readByte() != 0;
    }

    public static final Creator<UIMyShopInfoEntity> CREATOR = new Creator<UIMyShopInfoEntity>() {
        @Override
        public UIMyShopInfoEntity createFromParcel(Parcel in) {
            return new UIMyShopInfoEntity(in);
        }

        @Override
        public UIMyShopInfoEntity[] newArray(int size) {
            return new UIMyShopInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as 1 or 0 because Parcel has no boolean write method used here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte(status);
        dest.writeByte(auth);
        dest.writeInt(shopType);
        dest.writeByte((byte) (supportIssueVoucher ? 1 : 0));
        dest.writeByte((byte) (supportIssueSeckill ? 1 : 0));
    }

    public String getName() {
        return name;
    }

    public byte getStatus() {
        return status;
    }
}
