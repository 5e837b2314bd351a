/*
 * Takes the parsed user-info response and the requested user id, and stores the user in the local
 * database as one User row. The row holds the info as JSON, the response's MD5 and the current
 * time. The method returns an OK result carrying the saved info. A null response, a null payload,
 * or any exception yields null, which the command's filter then drops.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateUser;
import com.quanofen.lib.entity.BaseUserInfo;
import com.quanofen.lib.entity.JsonEntityBaseUserInfo;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.info.User;
import com.quanofen.lib.result.GCGetBaseUserInfoResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Func2;

import unnamed.JsonConverter;

/**
 * 作用：保存网络数据到数据库
 */
public class SaveDBBaseUserInfo implements Func2<ParserJsonInfo<JsonEntityBaseUserInfo>,Long,GCGetBaseUserInfoResult>  {
    @Override
    public GCGetBaseUserInfoResult call(ParserJsonInfo<JsonEntityBaseUserInfo> jsonEntityBaseUserInfoParserJsonInfo,Long userId) {
        if(jsonEntityBaseUserInfoParserJsonInfo == null)
            return null;
        GCGetBaseUserInfoResult result=null;
        try {
                if(jsonEntityBaseUserInfoParserJsonInfo.getData() != null) {
                    BaseUserInfo info = new BaseUserInfo(jsonEntityBaseUserInfoParserJsonInfo.getData());
                    JsonConverter gson = new JsonConverter();
                    OperateUser operateUser = new OperateUser();
                    ArrayList<User> list = new ArrayList<User>();
                    User user = new User();
                    // The row is keyed by the id inside the payload (info.id). The userId
                    // parameter is not used in this method.
                    user.setUserId(info.id);
                    user.setUpdateTime(System.currentTimeMillis());
                    user.setJsonObjectData(gson.toJson(info));
                    user.setMD5(jsonEntityBaseUserInfoParserJsonInfo.getMd5());
                    list.add(user);
                    // A one-element list is passed because IsExistsInsert takes a list of users.
                    operateUser.IsExistsInsert(list);
                    result = new GCGetBaseUserInfoResult();
                    result.setBaseUserInfo(info);
                    // The result's userId is likewise read back from the saved info's id.
                    result.setUserId(result.getBaseUserInfo().id);
                    result.setResultCode(ResultCode.OK);
                }
        }catch (Exception e){
            // Any exception, whether from the conversion or from the database write, replaces the
            // result with null.
            result = null;
        }
        return result;
    }
}
