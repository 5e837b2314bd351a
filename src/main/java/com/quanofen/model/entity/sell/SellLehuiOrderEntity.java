/*
 * Holds a shop order's ids, buyer, amounts, creation time and index in shop, and picks a display
 * name for the buyer.
 */
package com.quanofen.model.entity.sell;

import android.text.TextUtils;

import com.quanofen.model.entity.BaseEntity;

public class SellLehuiOrderEntity extends BaseEntity {

    public long orderId;
    public String orderCode;
    public int paymentType;
    public long buyerId;
    public String buyerNickname;
    public String buyerMobile;
    public long orderAmount;
    public long orderPayAmount;
    public long orderCreateTime;
    public int indexInShop;


    public String getBuyerName() {
        // A null or empty nickname falls back to the buyer id as text; buyerId 42 gives "42".
        return !TextUtils.isEmpty(buyerNickname) ? buyerNickname : "" + buyerId;
    }
}
