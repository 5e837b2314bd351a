/*
 * Turns a reply holding JsonEntityAddressGet records into a ParserJsonInfo of Address objects,
 * converting the list with AssociatedAddress and copying ts and md5 across. Code 700 returns an
 * info with null data and no ts or md5. Code 1104 throws ERROR_0057_1104, a null reply throws
 * ERROR_NETWORK, and any other code throws ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.JsonEntityAddressGet;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.info.AssociatedAddress;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

//请求收货地址列表
public class ParserAddressGet implements Func1<ResponseJson<ArrayList<JsonEntityAddressGet>>,ParserJsonInfo<ArrayList<Address>>> {
    @Override
    public ParserJsonInfo<ArrayList<Address>> call(ResponseJson<ArrayList<JsonEntityAddressGet>> jsonobject) {

        if (jsonobject == null) {
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);
        ParserJsonInfo<ArrayList<Address>>info = null ;
        if ((jsonobject.getCode() == 0)) {
            info= new ParserJsonInfo<ArrayList<Address>>();
            // Unlike the list parsers that replace a null list with an empty one, this passes the
            // raw data straight to the converter, so what a success reply without data produces
            // depends on AssociatedAddress.
            info.setData(AssociatedAddress.ListJsonEntityAddressGetToListAddress(jsonobject.getData()));
            info.setTs(jsonobject.getTs());
            info.setMd5(jsonobject.getMd5());
            LogConfig.setLog("Parser is ok");
        } else
        if (jsonobject.getCode() == 700) {
            info = new ParserJsonInfo<ArrayList<Address>>();
            info.setData(null);
            LogConfig.setLog("Parser is ok 700");
        } else if(jsonobject.getCode() == 1104) {
            throw new GCResultException(ResultCode.ERROR_0057_1104);
        } else {
            LogConfig.setLog(" code is not exists ");
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        return  info;

    }
}
