/*
 * API event carrying an Integer count, which is set to null unless the result code is OK.
 */
package com.quanofen.lib.entity.api.timeline;

import com.quanofen.lib.entity.api.BaseApiEvent;
import com.quanofen.lib.result.ResultCode;

public class PraiseApiEvent extends BaseApiEvent<Integer> {
    public PraiseApiEvent(Enum<?> apiCode,ResultCode resultCode,Integer count){
        super(apiCode,resultCode,count);
    }
}
