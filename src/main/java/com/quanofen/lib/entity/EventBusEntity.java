/*
 * Wraps an event code, a result code and a payload of any type so they travel together as one
 * event object.
 */
package com.quanofen.lib.entity;

import com.quanofen.lib.result.ResultCode;

public class EventBusEntity<T> {
    public Enum<?> code;
    /**
     * This is code of result
     * @see com.quanofen.lib.result.ResultCode
     */
    public ResultCode resultCode;
    public T data;

    /**
     * A null resultCode is replaced with ResultCode.OK, so resultCode is never null after this
     * constructor; the two-argument form always sets OK.
     */
    public EventBusEntity(Enum<?> code, ResultCode resultCode, T data) {
        this.code = code;
        if(resultCode!=null){
            this.resultCode = resultCode;
        }else{
            this.resultCode = ResultCode.OK;
        }
        this.data = data;
    }
    public EventBusEntity(Enum<?> code, T data) {
        this.code = code;
        this.resultCode = ResultCode.OK;
        this.data = data;
    }
}
