/*
 * Event wrapping one SellLehuiOrderEntity reference, passed through the constructor and stored as
 * given.
 */
package com.quanofen.model.entity.event;

import com.quanofen.model.entity.sell.SellLehuiOrderEntity;

public class SellLehuiOrderMessageEvent {
    public SellLehuiOrderEntity entity;

    public SellLehuiOrderMessageEvent(SellLehuiOrderEntity entity){
        this.entity = entity;
    }

}
