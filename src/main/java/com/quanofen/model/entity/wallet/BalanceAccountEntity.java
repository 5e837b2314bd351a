/*
 * One wallet statement entry. tradeMoney is the amount traded and balance is the wallet balance
 * recorded with that entry.
 */
package com.quanofen.model.entity.wallet;

import com.quanofen.model.entity.BaseEntity;

/**
 * 钱包收支明细
 */
public class BalanceAccountEntity extends BaseEntity {
    public long orderId;            //订单号
    public int type;                //1:收入 其他:支出
    public long tradeMoney;         //交易金额
    public long balance;            //余额
    public long time;               //时间
    public String comments;         //说明
}
