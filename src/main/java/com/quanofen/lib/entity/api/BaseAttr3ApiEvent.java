/*
 * Extends the two-value event with a third typed field, tag. Like value, it is set only by the
 * full constructor, which marks the result OK.
 */
package com.quanofen.lib.entity.api;

import com.quanofen.lib.result.ResultCode;

public abstract class BaseAttr3ApiEvent<T,V,Z> extends BaseAttr2ApiEvent<T,V>{

    public BaseAttr3ApiEvent(Enum<?> apiCode){
        super(apiCode);
    }
    public BaseAttr3ApiEvent(Enum<?> apiCode,ResultCode resultCode){
        super(apiCode,resultCode);
    }
    public BaseAttr3ApiEvent(Enum<?> apiCode,T data,V value,Z tag){
        super(apiCode,data,value);
        this.tag = tag;
    }

    public Z tag;
}
