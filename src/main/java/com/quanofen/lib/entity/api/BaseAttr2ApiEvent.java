/*
 * Adds a second typed field, value, to the API event. Only the data-carrying constructor sets it,
 * and that path marks the result OK.
 */
package com.quanofen.lib.entity.api;

import com.quanofen.lib.result.ResultCode;

public abstract class BaseAttr2ApiEvent<T,V> extends BaseApiEvent<T>{

    public BaseAttr2ApiEvent(Enum<?> apiCode){
        super(apiCode);
    }
    public BaseAttr2ApiEvent(Enum<?> apiCode,ResultCode resultCode){
        super(apiCode,resultCode);
    }

    public BaseAttr2ApiEvent(Enum<?> apiCode,T data,V value){
        super(apiCode,data);
        this.value = value;
    }
    public V value ;

}
