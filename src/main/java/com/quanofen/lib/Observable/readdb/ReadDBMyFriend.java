package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateAssociatedUser;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.info.AssociatedUser;
import com.quanofen.lib.net.RestRequest;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func3;

import unnamed.JsonHelper;

/**
 * 从数据库读取好友列表，先发给observer，请求体带上最近一次同步的ts，服务器只返回之后的增删
 */
public class ReadDBMyFriend implements Func3<Observer<ArrayList<ActivityMyFriendEntity>>, RestRequest, Long, RestRequest> {

    @Override
    public RestRequest call(final Observer<ArrayList<ActivityMyFriendEntity>> observer, RestRequest restRequest, Long aLong) {
        ArrayList<AssociatedUser> list = new OperateAssociatedUser().SelectQuery("Select * from AssociatedUser where UserId=? order by UpdateTime desc", new String[]{String.valueOf(aLong)});

        HashMap v = new HashMap();
        if (list != null && list.size() > 0) {
            if (observer != null) {
                final ArrayList<ActivityMyFriendEntity> data = AssociatedUser.ListAssociatedUserToActivityMyFriendEntity(list);
                if (data != null && data.size() > 0) {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        observer.onNext(data);
                    } else {
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                observer.onNext(data);
                            }
                        });
                    }
                }
            }
            v.put("ts", list.get(0).getUpdateTime());
        }

        String json = new JsonHelper().toJson(v);
        LogConfig.setLog(json);
        restRequest.setBodyParam(json);
        return restRequest;
    }
}
