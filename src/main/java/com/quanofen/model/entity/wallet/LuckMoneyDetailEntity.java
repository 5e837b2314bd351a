/*
 * Details of one red packet: who sent it, its total and remaining amounts, how many have been
 * taken, what the current user took, and the list of take records.
 */
package com.quanofen.model.entity.wallet;

import com.quanofen.model.entity.BaseEntity;

import java.util.List;

/**
 * 红包详情
 */
public class LuckMoneyDetailEntity extends BaseEntity {
    public long id;
    public int type;                    //红包类型，2:拼手气
    public long lordId;                 //发红包的人
    public String lordName;
    public String lordAvatar;
    public long amount;                 //总金额
    public long remainingAmount;        //剩余金额
    public int count;                   //个数
    public int takeCount;               //已领个数
    public int tookCount;               //已领个数
    public long tookAmount;             //我领到的金额
    public boolean isTook;              //我是否领过
    public int status;                  //状态
    public long timestamp;
    public String description;          //祝福语
    public List<LuckMoneyTakeRecordEntity> takeRecords;     //领取记录

    /**
     * Returns an empty string instead of null, so the sender name can be shown or concatenated
     * without a null check.
     */
    public String getLordName() {
        return lordName == null ? "" : lordName;
    }
}
