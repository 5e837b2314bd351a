/*
 * Lehui offer details for placing an order: open time, week and date windows, cost and free
 * amount, texts, and opening and in-effect flags. All numbers are primitives, so unset values stay
 * 0.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

public class PlaceLehuiOrderEntity extends BaseEntity{

    public long openTime;
    public long closeTime;
    public long cost;
    public long free;
    public String freeInfo;
    public String role;
    public String info;
    public String name;
    public boolean opening;
    public boolean isTakeEffect;
    public int openWeek;
    public int closeWeek;
    public long openDate;
    public long closeDate;

}
