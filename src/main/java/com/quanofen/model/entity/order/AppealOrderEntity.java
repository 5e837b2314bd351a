/*
 * Appeal request for an order: toJsonString copies id, reason, contactPerson and contactPhone
 * under keys of the same names into a map and hands it to the inherited toJson.
 */
package com.quanofen.model.entity.order;

import com.google.common.collect.Maps;
import com.quanofen.model.entity.BaseEntity;

import java.util.Map;

/**
 * 请求上诉信息实体
 */
public class AppealOrderEntity extends BaseEntity {
    public long id;
    public String reason;
    public String contactPerson;
    public String contactPhone;


    @Override
    public String toJsonString() {
        Map<String, Object> map = Maps.newHashMap();
        map.put("id", id);
        map.put("reason", reason);
        map.put("contactPerson", contactPerson);
        map.put("contactPhone", contactPhone);
        return toJson(map);
    }
}
