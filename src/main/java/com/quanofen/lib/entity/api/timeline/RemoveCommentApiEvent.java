/*
 * API event with an untyped payload, which the base constructor keeps only when the result code is
 * OK.
 */
package com.quanofen.lib.entity.api.timeline;

import com.quanofen.lib.entity.api.BaseApiEvent;
import com.quanofen.lib.result.ResultCode;

public class RemoveCommentApiEvent extends BaseApiEvent<Object> {

    public RemoveCommentApiEvent(Enum<?> apiCode,ResultCode resultCode,Object object){
        super(apiCode,resultCode,object);
    }
}
