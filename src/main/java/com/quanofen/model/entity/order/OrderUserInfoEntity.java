package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 *  买家卖家信息
 */
public class OrderUserInfoEntity extends BaseEntity {
    /**
     * 用户名字
     */
    public String name;
    /**
     * 电话号码
     */
    public String tel;
    /**
     * 用户头像
     */
    public String logo;
    /**
     * userId
     */
    public long userId;
}
