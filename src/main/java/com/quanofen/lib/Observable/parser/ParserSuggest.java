/*
 * Extracts a list of suggestion strings from a reply and always hands back a non-null list on
 * success. A null reply raises ERROR_NETWORK, and any non-zero code raises ERROR_SYSTEM with no
 * code-specific mapping.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

public class ParserSuggest implements Func1<ResponseJson<ArrayList<String>>, ArrayList<String>> {

    public ParserSuggest() {
    }

    @Override
    public ArrayList<String> call(ResponseJson<ArrayList<String>> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonobject);
        if (jsonobject.getCode() != 0) {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        LogConfig.setLog("Parser is ok");
        ArrayList<String> list=null;
        // A failure while reading the data is logged and swallowed, which leaves list null.
        try {
            list =  jsonobject.getData();
        }catch (Exception e ){
            LogConfig.setLog("Parser is error "+e);

        }
        // Null data and a caught failure both become an empty list, so callers get an empty result
        // instead of null.
        if (list==null){

            list = new ArrayList<String>();
        }
        return list;

    }


}
