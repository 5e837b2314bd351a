/*
 * Looks up the cached row for a user id in the local User table and converts its stored JSON to
 * BaseUserInfo. That cached data is sent to the observer as an early OK result on the Android main
 * thread. The method then writes the JSON body of the network request and returns the same request
 * for the next map step in the chain.
 */
package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateUser;
import com.quanofen.lib.entity.BaseUserInfo;
import com.quanofen.lib.info.User;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.result.GCGetBaseUserInfoResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func3;

import unnamed.JsonConverter;
import unnamed.TypeToken;

/**
 * 作用：读取数据库用户信息
 */
public class ReadDBBaseUserInfo implements Func3<Long,Observer<GCGetBaseUserInfoResult>, RestRequest,RestRequest> {

    @Override
    public RestRequest call(final Long userId,final Observer<GCGetBaseUserInfoResult> ob ,RestRequest request) {
        LogConfig.setLog("GCGetBaseUserInfoResult userid" + userId);
        HashMap hashMap = new HashMap();
        try {
            OperateUser operateUser = new OperateUser();
            // Only the first matching row is used. When no row matches, no early result is emitted
            // and the MD5 is not added to the body.
            ArrayList<User> list = operateUser.SelectQuery("Select * from User where UserId=?", new String[]{String.valueOf(userId)});
            if(list!=null && list.size()>0){
                User user = list.get(0);
                hashMap.put("md5",user.getMD5());
                final BaseUserInfo info = new JsonConverter().fromJson(user.getJsonObjectData(), new TypeToken<BaseUserInfo>(){}.getType());
                final GCGetBaseUserInfoResult result=new GCGetBaseUserInfoResult();
                result.setResultCode(ResultCode.OK);
                result.setUserId(userId);
                result.setBaseUserInfo(info);
                if (ob != null) {
                    // onNext is called directly when the code already runs on the main looper.
                    // Otherwise it is posted to the main-thread scheduler, so the observer
                    // receives the cached result on the UI thread.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ob.onNext(result);
                    } else {
                        AndroidSchedulers.mainThread().createWorker()
                                .schedule(new Action0() {
                                    @Override
                                    public void call() {
                                        ob.onNext(result);
                                    }
                                });
                    }
                }
            }
        }catch (Exception e){}
        // objId is added whatever the lookup's outcome. On a cache hit the body holds md5 and
        // objId; on a miss it holds only objId.
        hashMap.put("objId",userId);
        request.setBodyParam(new JsonConverter().toJson(hashMap));
        LogConfig.setLog("read is ok");
        return request;
    }

}
