/*
 * Response to paying for a red packet. It holds only the returned id.
 */
package com.quanofen.model.entity.wallet;

import com.quanofen.model.entity.BaseEntity;

/**
 * 发红包支付返回
 */
public class WalletPayMoneyEntity extends BaseEntity {
    public long id;
}
