/*
 * One ordered product line; commodityId is boxed and may be null, unlike the primitive id.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

public class OrderProductItemEntity extends BaseEntity {

    public Long commodityId;
    public int quantity;
    public long price;
    public long id;
    public String name;
}
