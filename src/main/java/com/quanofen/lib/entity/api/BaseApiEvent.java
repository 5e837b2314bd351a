/*
 * Base carrier for one API outcome: which call ran (apiCode), its ResultCode and a typed payload.
 * Subclasses fix the payload type and choose which constructor applies.
 */
package com.quanofen.lib.entity.api;

import com.quanofen.lib.result.ResultCode;

public abstract class BaseApiEvent<T>{

    public BaseApiEvent(Enum<?> apiCode){
        this.apiCode = apiCode;
    }

    public BaseApiEvent(Enum<?> apiCode,ResultCode resultCode){
        this.apiCode = apiCode;
        this.resultCode = resultCode;
    }
    public BaseApiEvent(Enum<?> apiCode,ResultCode resultCode,T data){
        this.apiCode = apiCode;
        this.resultCode = resultCode;
        // The payload is kept only for OK; any other code stores null data.
        if (resultCode == ResultCode.OK){
            this.data = data;
        }else{
            this.data = null;
        }
    }
    public BaseApiEvent(Enum<?> apiCode,T data){
        this.apiCode = apiCode;
        this.resultCode = ResultCode.OK;
        this.data = data;
    }


    public Enum<?> apiCode;
    public ResultCode resultCode;
    public T data;

    public boolean isError(){
        // A null code counts as an error, as left by the one-argument constructor.
        if (resultCode == null || resultCode != ResultCode.OK){
            return true;
        }
        return false;
    }
}
