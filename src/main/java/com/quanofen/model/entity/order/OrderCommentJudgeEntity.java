/*
 * Comment eligibility flags; isSeller and isBuy are separate booleans, not a single role value.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 是否评论判断实体
 */
public class OrderCommentJudgeEntity extends BaseEntity {

    public boolean isComment;//是否可以评论
    public boolean isSeller;//我是卖家
    public boolean isBuy;//我是买家
    public boolean isAppendComment;//是否可以追加评论

}
