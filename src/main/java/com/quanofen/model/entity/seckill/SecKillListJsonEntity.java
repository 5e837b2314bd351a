/*
 * A list of seckill items with a lastFlag string.
 */
package com.quanofen.model.entity.seckill;

import java.util.List;

public class SecKillListJsonEntity {

    public String lastFlag;
    public List<SecKillEntity> items;
}
