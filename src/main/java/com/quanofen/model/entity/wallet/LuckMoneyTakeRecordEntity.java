/*
 * One entry in a red packet's take list: who took it, how much, when, and whether it was the best
 * luck.
 */
package com.quanofen.model.entity.wallet;

import com.quanofen.model.entity.BaseEntity;

/**
 * 红包领取记录
 */
public class LuckMoneyTakeRecordEntity extends BaseEntity {
    public long userId;
    public String nickname;
    public String avatar;
    public long amount;
    public boolean isLuckDog;       //手气最佳
    public long timestamp;

    /**
     * Reads nickname and falls back to an empty string when it is null.
     */
    public String getName() {
        return nickname == null ? "" : nickname;
    }

    /**
     * 占位的空记录
     */
    public static LuckMoneyTakeRecordEntity buildHide() {
        // All fields stay at their defaults: userId 0, amount 0, isLuckDog false. The nickname is
        // null, so getName gives an empty string.
        return new LuckMoneyTakeRecordEntity();
    }
}
