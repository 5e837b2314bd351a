/*
 * Pairs a voucher type with the id of the party that issued it, so callers can tell whether the
 * current user issued it.
 */
package com.quanofen.model.entity.voucher;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.model.entity.BaseEntity;

/**
 * 代金券与发放方
 */
public class CouponUserManagerEntity extends BaseEntity {
    public long voucherTypeId;
    public long issued;

    public CouponUserManagerEntity(long voucherTypeId, long issued) {
        this.voucherTypeId = voucherTypeId;
        this.issued = issued;
    }

    /**
     * 是否我发放的代金券
     */
    public boolean isMyCoupon() {
        // Compares issued with the user id read from GCCoreManager's current user info at call
        // time.
        return issued == GCCoreManager.getInstance().getUserInfo().getUserId();
    }
}
