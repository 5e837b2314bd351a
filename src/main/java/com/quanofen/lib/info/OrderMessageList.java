/*
 * Builds order message rows from SellLehuiOrderEntity objects and turns stored rows back into
 * either OrderMessageEntity copies or decoded SellLehuiOrderEntity objects. toMessage stores the
 * whole order as JSON in info and derives the user, index and time fields. toList copies the plain
 * fields across. toSellLehuiList decodes info again and skips rows whose info is empty. Fields are
 * public and also have getters and setters, so both styles reach the same state.
 */
package com.quanofen.lib.info;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.common.reflect.TypeToken;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.model.entity.order.OrderMessageEntity;
import com.quanofen.model.entity.sell.SellLehuiOrderEntity;

import java.util.List;

import unnamed.JsonHelper;

public class OrderMessageList {

    public static OrderMessageList toMessage(SellLehuiOrderEntity entity){
        OrderMessageList messageList = new OrderMessageList();
        // The user id from GCCoreManager's user info is negated, e.g. id 1024 is stored as -1024.
        // acceptRole is not set here and keeps its default of 0.
        messageList.setUserId(GCCoreManager.getInstance().getUserInfo().getUserId() * -1L);
        messageList.setOrderId(entity.orderId);
        messageList.setOrderCode(entity.orderCode);
        messageList.setCreateTime(entity.orderCreateTime);
        messageList.setInfo(entity.toJsonString());
        messageList.setUpdateTime(System.currentTimeMillis());
        // The index id reuses the update time just set, so if the clock reads T ms, both fields
        // hold T.
        messageList.setIndexId(messageList.getUpdateTime());
        return messageList;
    }

    public static List<OrderMessageEntity> toList(List<OrderMessageList> list){
        // Always returns a new non-null list, empty when the input is null or empty.
        List<OrderMessageEntity> arrayList = Lists.newArrayList();
        if (list == null || list.size() == 0){
        }else {
            for (OrderMessageList orderMessageList : list){
                OrderMessageEntity entity = new OrderMessageEntity();
                // Copies all eight fields one by one in input order; info is copied as text and
                // not decoded.
                entity.acceptRole = orderMessageList.acceptRole;
                entity.createTime = orderMessageList.createTime;
                entity.indexId = orderMessageList.indexId;
                entity.info = orderMessageList.info;
                entity.orderCode = orderMessageList.orderCode;
                entity.orderId = orderMessageList.orderId;
                entity.updateTime = orderMessageList.updateTime;
                entity.userId = orderMessageList.userId;
                arrayList.add(entity);
            }
        }
        return arrayList;
    }

    public static List<SellLehuiOrderEntity> toSellLehuiList(List<OrderMessageList> list){
        List<SellLehuiOrderEntity> arrayList = Lists.newArrayList();
        if (list == null || list.size() == 0){
        }else {
            for (OrderMessageList orderMessageList : list){
                // Rows with null or empty info are skipped, so the result can be shorter than the
                // input. Non-empty info is handed to fromJson without a try/catch around it.
                if (!TextUtils.isEmpty(orderMessageList.getInfo())){
                    JsonHelper jsonHelper = new JsonHelper();
                    // This uses Guava's TypeToken rather than the TypeReference used in the other
                    // classes. The anonymous subclass lets getType() report SellLehuiOrderEntity.
                    SellLehuiOrderEntity entity = jsonHelper.fromJson(orderMessageList.getInfo(),new TypeToken<SellLehuiOrderEntity>(){}.getType());
                    arrayList.add(entity);
                }
            }
        }
        return arrayList;
    }

    public String orderCode;
    public long orderId;
    public long createTime;
    public int acceptRole;
    public String info;
    public long updateTime;
    public long indexId;
    public long userId;

    public int getAcceptRole() {
        return acceptRole;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getIndexId() {
        return indexId;
    }

    public String getInfo() {
        return info;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setAcceptRole(int acceptRole) {
        this.acceptRole = acceptRole;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIndexId(long indexId) {
        this.indexId = indexId;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
