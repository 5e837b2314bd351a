package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateMyActivityList;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.info.MyActivityList;
import com.quanofen.lib.net.RestRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func4;

import unnamed.JsonHelper;

/**
 * 从数据库读取我创建的活动列表，先发给observer，请求体带上缓存的md5
 */
public class ReadDBMyActivityListMd5 implements Func4<RestRequest, Long, Observer<ArrayList<UIActivityEntity>>, Boolean, RestRequest> {

    @Override
    public RestRequest call(RestRequest restRequest, Long aLong, final Observer<ArrayList<UIActivityEntity>> observer, Boolean send) {
        ArrayList<MyActivityList> lists = new OperateMyActivityList().SelectQuery("Select * from MyActivityList where UserId=? ", new String[]{String.valueOf(aLong)});

        Map map = new HashMap();
        if (lists != null && lists.size() > 0) {
            if (send && observer != null) {
                final ArrayList<UIActivityEntity> data = MyActivityList.ListMyActivityListToListUIMyActivityEntity(lists);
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
            map.put("md5", lists.get(0).getMD5());
        }

        String json = new JsonHelper().toJson(map);
        LogConfig.setLog(json);
        restRequest.setBodyParam(json);
        return restRequest;
    }
}
