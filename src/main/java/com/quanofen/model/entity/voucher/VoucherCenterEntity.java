/*
 * One voucher center response, holding platform-recommended and shop voucher types plus a lastFlag
 * string.
 */
package com.quanofen.model.entity.voucher;

import com.quanofen.model.entity.BaseEntity;

import java.util.List;

/**
 * 领券中心
 */
public class VoucherCenterEntity extends BaseEntity {
    public String lastFlag;
    public List<ShopVoucherTypeEntity> recommendList;       //平台推荐
    public List<ShopVoucherTypeEntity> voucherTypeList;     //店铺代金券
}
