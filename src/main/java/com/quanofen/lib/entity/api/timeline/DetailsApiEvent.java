/*
 * API event carrying a list of UITimeLineEntity. The base constructor stores the list only for an
 * OK result code and null otherwise.
 */
package com.quanofen.lib.entity.api.timeline;

import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.entity.api.BaseApiEvent;
import com.quanofen.lib.result.ResultCode;

import java.util.List;

public class DetailsApiEvent extends BaseApiEvent<List<UITimeLineEntity>> {

    public DetailsApiEvent(Enum<?> apiCode,ResultCode resultCode,List<UITimeLineEntity> uiTimeLineEntities){
        super(apiCode,resultCode,uiTimeLineEntities);
    }
}
