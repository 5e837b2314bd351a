/*
 * Payment binding for a user: bind type plus the WeChat and Alipay account details and bind
 * statuses, each kept separately.
 */
package com.quanofen.model.entity.user;

import com.quanofen.model.entity.BaseEntity;

/**
 * 后台绑定支付绑定对象
 */
public class BindPaymentEntity extends BaseEntity
{
    public int bindType;                    //账号绑定类型
    public String wechatOpenid;             //微信Openid
    public int wechatBindStatus;            //微信绑定状态
    public String wechatNickname;           //微信昵称
    public String alipayAccount;            //支付宝账号
    public int alipayBindStatus;            //支付宝绑定状态
    public String alipayName;               //支付宝姓名
    public long userId;
}
