/*
 * Holds the WeChat payment parameters for one order and turns them into the WeChat SDK's PayReq
 * request object, which is used to start the payment in the WeChat client.
 */
package com.quanofen.model.entity.pay;

import com.quanofen.model.entity.BaseEntity;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 微信支付参数
 */
public class WeiXinPayEntity extends BaseEntity {
    public long orderId;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;

    /**
     * Builds a new PayReq on every call and copies the eight request fields across as they are.
     * orderId stays on this entity and is not copied.
     */
    public PayReq getPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        req.extData = extData;
        return req;
    }
}
