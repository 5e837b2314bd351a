/*
 * A list of ShopVoucherTypeEntity items plus a lastFlag stored as String.
 */
package com.quanofen.model.entity.json;

import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;

import java.util.List;

public class VoucherTypeListJsonEntity {
    public List<ShopVoucherTypeEntity> items;
    public String lastFlag;

}
