/*
 * Core order record inside an order detail. It holds ids, order code and times, and the order,
 * pay, free and voucher amounts. It also carries buyer and seller contacts, payment type, status
 * text, confirmation code and hint, and the is* flags.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 订单信息Order详细信息整合
 */
public class Order2Entity extends BaseEntity {

    public long id;
    public int orderType;
    public String orderCode;
    public long createTime;
    public long payLimitTime;
    public long issued;
    public long orderAmount;
    public long payAmount;
    public long freeAmount;
    public long voucherAmount;
    public String description;
    public long buyId;
    public String buyerName;
    public String buyerMobile;
    public String buyerLogo;
    public long sellerId;
    public String sellerShopName;
    public String sellerTel;
    public String sellerMobile;
    public String sellerLogo;
    public int paymentType;
    public String paymentTypeName;
    public String payDeliveryInfo;
    public String statusName;
    /**
     * Each is* flag (edit, cancel, pay, confirm, reject, comment, accept, refund, append comment,
     * appeal) is taken as received; nothing here derives one flag from another.
     */
    public boolean isEditable;
    public boolean isCancelable;
    public boolean isPayable;
    public boolean isConfirmable;
    public boolean isRejectable;
    public boolean isCommentable;
    public boolean isAcceptable;
    public boolean isRefundable;
    public boolean isAppendCommentable;
    public boolean isAppealable;
    public String confirmCode;//确认码
    public String hint;
    public String rejectReason;
    public long acceptLimitTime;

    public boolean isShowPrintBtn;
}
