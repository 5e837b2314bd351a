/*
 * Interprets the server reply for either editing a friend's remark or deleting a friend. The
 * caller passes the operation that was performed as the second argument, so the same server code
 * can map to different ResultCode values. Code 0 means success for both operations and returns
 * true whatever the payload holds. For failures the operation is checked first, then the code. Any
 * other operation value, including null, ends as a system error.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.friend.GCFriendOperateCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func2;

/**
 * 好友备注修改和删除
 */
public class ParserFriendOperate implements Func2<ResponseJson<Boolean>, GCFriendOperateCommand.FriendOperate,Boolean> {
    @Override
    public Boolean call(ResponseJson<Boolean> data,GCFriendOperateCommand.FriendOperate operate) {
        if(data == null)
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        if(data.getCode() == 0){
            LogConfig.setLog("Parser is ok");
            return true;
        }else if(operate == GCFriendOperateCommand.FriendOperate.REMARK){
            if(data.getCode() == 1104){
                throw new GCResultException(ResultCode.ERROR_0054_1104);
            }else if(data.getCode() == 1900){
                throw new GCResultException(ResultCode.ERROR_0054_1900);
            }else {
                throw new GCResultException(ResultCode.ERROR_SYSTEM);
            }
        }else if(operate == GCFriendOperateCommand.FriendOperate.DELETE){
            if(data.getCode() == 1104){
                throw new GCResultException(ResultCode.ERROR_0055_1104);
            }else {
                throw new GCResultException(ResultCode.ERROR_SYSTEM);
            }
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
