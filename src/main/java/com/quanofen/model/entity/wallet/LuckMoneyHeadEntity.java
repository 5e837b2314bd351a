/*
 * Header summary for the red packet records: the user's name and avatar, plus the totals received
 * and sent.
 */
package com.quanofen.model.entity.wallet;

import com.quanofen.model.entity.BaseEntity;

/**
 * 红包记录头信息
 */
public class LuckMoneyHeadEntity extends BaseEntity {
    public String nickname;
    public String avatar;
    public long tookAmount;         //收到的金额
    public int tookCount;           //收到的个数
    public long sentAmount;         //发出的金额
    public int sentCount;           //发出的个数

    /**
     * A null nickname is returned as an empty string.
     */
    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    /**
     * Creates a header with zero totals and a null name and avatar.
     */
    public static LuckMoneyHeadEntity build() {
        return new LuckMoneyHeadEntity();
    }
}
