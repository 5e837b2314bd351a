/*
 * Generic API event with an untyped payload, always created with result OK.
 */
package com.quanofen.lib.entity.api;

public class RestEvent extends BaseApiEvent<Object>{

    public RestEvent(Enum<?> apiCode,Object data){
        super(apiCode,data);
    }
}
