/*
 * Plain holder for one service order that links a buyer id, a seller id and a service id. It also
 * keeps its own copies of the service name, description, icon and images, order and validity
 * times, comments from both sides, an int status, an update time and a JSON string. It has only
 * getters and setters and no conversion helpers.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.annotation.CoontentValuesExpose;

public class ServiceOrder {
    private long OrderId;
    private long BuyerId;
    private long SellerId;
    private long ServiceId;
    private String ServiceName;
    private String ServiceDesc;
    /**
     * OrderDate and ValidateDate are longs like UpdateTime; nothing in this class fills or
     * compares them.
     */
    private long OrderDate;
    private long ValidateDate;
    /**
     * Buyer and seller comments are separate fields, each set on its own.
     */
    private String BuyerComment;
    private String SellerComment;
    /**
     * An int here, unlike the String status in Service; no status values are defined in this
     * class.
     */
    private int Status;
    private long UpdateTime;
    private String Icon;
    private String Images;
    /**
     * Json is the only field in this class marked with CoontentValuesExpose.
     */
    @CoontentValuesExpose(value = true)
    private String Json;

    public String getBuyerComment() {
        return BuyerComment;
    }

    public long getBuyerId() {
        return BuyerId;
    }

    public String getIcon() {
        return Icon;
    }

    public String getImages() {
        return Images;
    }

    public String getJson() {
        return Json;
    }

    public long getOrderDate() {
        return OrderDate;
    }

    public long getOrderId() {
        return OrderId;
    }

    public String getSellerComment() {
        return SellerComment;
    }

    public long getSellerId() {
        return SellerId;
    }

    public String getServiceDesc() {
        return ServiceDesc;
    }

    public long getServiceId() {
        return ServiceId;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public int getStatus() {
        return Status;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public long getValidateDate() {
        return ValidateDate;
    }

    public void setBuyerComment(String buyerComment) {
        BuyerComment = buyerComment;
    }

    public void setBuyerId(long buyerId) {
        BuyerId = buyerId;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setImages(String images) {
        Images = images;
    }

    public void setJson(String json) {
        Json = json;
    }

    public void setOrderDate(long orderDate) {
        OrderDate = orderDate;
    }

    public void setOrderId(long orderId) {
        OrderId = orderId;
    }

    public void setSellerComment(String sellerComment) {
        SellerComment = sellerComment;
    }

    public void setSellerId(long sellerId) {
        SellerId = sellerId;
    }

    public void setServiceDesc(String serviceDesc) {
        ServiceDesc = serviceDesc;
    }

    public void setServiceId(long serviceId) {
        ServiceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setValidateDate(long validateDate) {
        ValidateDate = validateDate;
    }
}
