/*
 * API event carrying a single UITimeLineEntity. Through the three-argument base constructor, the
 * entity is kept only when the result code is OK.
 */
package com.quanofen.lib.entity.api.timeline;

import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.entity.api.BaseApiEvent;
import com.quanofen.lib.result.ResultCode;

public class DetailApiEvent extends BaseApiEvent<UITimeLineEntity> {

    public DetailApiEvent(Enum<?> apiCode,ResultCode resultCode,UITimeLineEntity uiTimeLineEntity){
        super(apiCode,resultCode,uiTimeLineEntity);
    }
}
