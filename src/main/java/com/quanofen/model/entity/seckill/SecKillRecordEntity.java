/*
 * One seckill record: creation time, pay limit in seconds, nickname and a status string.
 */
package com.quanofen.model.entity.seckill;

import com.quanofen.model.entity.BaseEntity;

public class SecKillRecordEntity extends BaseEntity {

    public long createTime;
    public long payLimitSeconds;
    public String nickname;
    public String status;
}
