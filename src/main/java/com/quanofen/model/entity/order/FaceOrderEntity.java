/*
 * Voucher-style order detail: open week, date and time ranges, in-effect flag, cost, free amount
 * and text, role and enabled flag. The boxed fields can be null.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 优惠券详细信息
 */
public class FaceOrderEntity extends BaseEntity {

    public Integer openWeek;
    public Integer closeWeek;
    public Long openDate;
    public Long closeDate;
    public long openTime;
    public long closeTime;
    public Boolean isTakeEffect;
    public long cost;
    public String freeInfo;
    public long free;
    public String role;
    public boolean enable;
}
