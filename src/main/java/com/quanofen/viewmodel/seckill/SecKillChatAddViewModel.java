/*
 * Starts a new seckill whose start time defaults to now, serializes it in its IM create format,
 * and checks that the end is later than the start but less than 30 days after it.
 */
package com.quanofen.viewmodel.seckill;

import com.quanofen.main.R;

/**
 * 创建
 */

public class SecKillChatAddViewModel extends SecKillEditViewModel {

    public SecKillChatAddViewModel(Object context) {
        super(context);

        entity.startTime    = System.currentTimeMillis();

    }

    @Override
    protected String getJson() {
        return entity.toIMCreateJson();
    }

    @Override
    public Integer isCheckTime() {
        if (entity.startTime >= entity.endTime) {
            return R.string.dialog_seckill_time_error;
        }
        else if (entity.endTime >= entity.startTime + 30L*24*60*60*1000) {
            return R.string.dialog_seckill_endTime_error;
        }else {
            return -1;
        }
    }
}
