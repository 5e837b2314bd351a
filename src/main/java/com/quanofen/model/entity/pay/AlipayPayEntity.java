/*
 * Carries an order id and the params string, which getAlipayPayString returns as it is.
 */
package com.quanofen.model.entity.pay;

import com.quanofen.model.entity.BaseEntity;

public class AlipayPayEntity extends BaseEntity{

    public long orderId;
    public String params;

    public String getAlipayPayString(){
       return this.params;
    }
}
