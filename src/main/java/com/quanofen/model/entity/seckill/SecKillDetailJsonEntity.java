/*
 * Wraps a seckill's commodity, its shop and its list of records.
 */
package com.quanofen.model.entity.seckill;

import java.util.List;

public class SecKillDetailJsonEntity {

    public SecKillEntity commodity;

    public SecKillShopEntity shop;

    public List<SecKillRecordEntity> seckillRecords;


}
