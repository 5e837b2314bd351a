/*
 * Turns a stream of ResponseJson into one that passes successful responses through and throws
 * GCResultException for all others. parserErrorCode uses combineLatest to pair each response with
 * two fixed parallel lists: server codes and the ResultCode constant names they map to. call
 * checks the code, and getErrorString resolves it to a constant name.
 */
package com.quanofen.rxutil;

import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func3;

public class RxParserErrorCode<T> implements Func3<ResponseJson<T>, List<Integer>, List<String>, ResponseJson<T>> {
    public static <T> Observable<ResponseJson<T>> parserErrorCode(Observable<ResponseJson<T>> netWork, Integer[] errorCode, String[] errorIds) {
        // Null arrays become empty lists, so the lookup finds no match and falls back to the
        // generated name.
        if (errorCode == null)
            errorCode = new Integer[0];
        if (errorIds == null)
            errorIds = new String[0];
        return Observable.combineLatest(netWork, Observable.just(Arrays.asList(errorCode)), Observable.just(Arrays.asList(errorIds)),
                new RxParserErrorCode<T>());
    }

    @Override
    public ResponseJson<T> call(ResponseJson<T> response, List<Integer> errorCode, List<String> errorId) {
        if (response != null) {
            // Codes 0 and 700 count as success and come back unchanged; any other code ends in an
            // exception.
            if (response.getCode() != 0 && response.getCode() != 700) {
                ResultError.getErrorCode(response);
                ResultCode errorString = null;
                try {
                    String tmpCode = getErrorString(response.getCode(), errorCode, errorId);
                    // Enum.valueOf throws when no constant has that name, and any exception here
                    // leaves errorString null, which selects ERROR_SYSTEM below.
                    errorString = Enum.valueOf(ResultCode.class, tmpCode);
                }catch (Exception ex){}
                if(errorString!=null){
                    throw new GCResultException(errorString);
                }else {
                    throw new GCResultException(ResultCode.ERROR_SYSTEM);
                }
            } else
                return response;
        } else
            throw new GCResultException(ResultCode.ERROR_NETWORK);

    }

    /**
     * Looks up by position: the id at the index of the matching code wins, so both lists must line
     * up. A shorter id list throws inside the try and drops to the generated name.
     */
    public String getErrorString(int errorCode, List<Integer> errorArray, List<String> errorId) {
        if (errorId != null && errorArray != null) {
            try {
                for (int i = 0; i < errorArray.size(); i++) {
                    int er = errorArray.get(i);
                    if (er == errorCode)
                        return errorId.get(i);
                }
            }catch (Exception ex){}
        }
        String tmp = "ERROR";
        // Pads the code to four digits. For 42 the result is "ERROR" + "00" + "_42" =
        // "ERROR00_42"; 12345 adds no zeros and gives "ERROR_12345".
        for(int i=0;i<4-String.valueOf(errorCode).length();i++){
            tmp+="0";
        }
        tmp+="_"+errorCode;
        return tmp;
    }
}
