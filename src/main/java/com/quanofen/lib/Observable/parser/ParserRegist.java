/*
 * Converts the registration reply into a GCregistResult or throws GCResultException. A null reply
 * means ERROR_NETWORK and code 0 builds a result. Codes 1006, 1111, 1007 and 1100 map to their own
 * ERROR_0007 constants, and anything else maps to ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.GCregistResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserRegist  implements Func1<ResponseJson<GCregistResult>, GCregistResult> {

    public ParserRegist() {
    }

    @Override
    public GCregistResult call(ResponseJson<GCregistResult> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        // Called on the reply before the code is read; its return value is not used.
        ResultError.getErrorCode(jsonobject);
        if (jsonobject.getCode() == 0) {
            // A new result is filled in rather than returning the parsed data, so only the user id
            // is carried over, and the result code is set to OK explicitly.
            GCregistResult result = new GCregistResult();
            result.setUserId(jsonobject.getData().getUserId());
            LogConfig.setLog("Parser is ok");
            result.setResultCode(ResultCode.OK);
            return result;
        } else {
            if (jsonobject.getCode()  ==  1006) {
                throw new GCResultException(ResultCode.ERROR_0007_1006);
            }
            if (jsonobject.getCode()  ==  1111) {
                throw new GCResultException(ResultCode.ERROR_0007_1111);
            }

            if (jsonobject.getCode()  ==  1007) {
                throw new GCResultException(ResultCode.ERROR_0007_1007);
            }


            if (jsonobject.getCode()  ==  1100) {
                throw new GCResultException(ResultCode.ERROR_0007_1100);
            }


            // Any non-zero code other than the four above ends here, for example 1008.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }


}
