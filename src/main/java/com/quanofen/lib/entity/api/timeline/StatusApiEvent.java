/*
 * API event carrying a list of UITimeLineEntity. isNext checks whether apiCode is
 * TimeLineApi.NearbyNext.
 */
package com.quanofen.lib.entity.api.timeline;

import com.quanofen.lib.api.TimeLineApi;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.entity.api.BaseApiEvent;
import com.quanofen.lib.result.ResultCode;

import java.util.List;

public class StatusApiEvent extends BaseApiEvent<List<UITimeLineEntity>> {
    /**
     * Uses the raw Enum type. This form leaves resultCode null, so isError returns true.
     */
    public StatusApiEvent(Enum apiCode) {
        super(apiCode);
    }

    public StatusApiEvent(Enum apiCode, ResultCode resultCode) {
        super(apiCode, resultCode);
    }

    /**
     * Success path: the list is stored and resultCode is set to OK by the base class.
     */
    public StatusApiEvent(Enum apiCode, List<UITimeLineEntity> uiTimeLineEntities) {
        super(apiCode, uiTimeLineEntities);
    }

    public boolean isNext(){
        if (apiCode != null && apiCode == TimeLineApi.NearbyNext){
            return true;
        }
        return false;
    }

}
