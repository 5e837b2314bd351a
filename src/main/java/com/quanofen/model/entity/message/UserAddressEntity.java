/*
 * Consignee contact (name, phone, address) embedded in order messages as
 * MessageOrderEntity.consignee.
 */
package com.quanofen.model.entity.message;

public class UserAddressEntity {
    //数据来源order；consignee字段
    public String name;
    public String tel;
    public String address;
}
