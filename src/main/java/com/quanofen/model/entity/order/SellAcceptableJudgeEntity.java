/*
 * Two independent flags: one for whether acceptance is allowed, one for rejection.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

public class SellAcceptableJudgeEntity extends BaseEntity{

    public boolean isAcceptable;
    public boolean isRejectable;
}
