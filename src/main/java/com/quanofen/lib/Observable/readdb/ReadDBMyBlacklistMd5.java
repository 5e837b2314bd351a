package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateMyBlacklist;
import com.quanofen.lib.entity.UIUserBlacklistEntity;
import com.quanofen.lib.info.MyBlacklist;
import com.quanofen.lib.net.RestRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func3;

import unnamed.JsonHelper;

/**
 * 从数据库读取黑名单，先发给observer，请求体带上缓存的md5
 */
public class ReadDBMyBlacklistMd5 implements Func3<RestRequest, Long, Observer<ArrayList<UIUserBlacklistEntity>>, RestRequest> {

    @Override
    public RestRequest call(RestRequest restRequest, Long aLong, final Observer<ArrayList<UIUserBlacklistEntity>> observer) {
        ArrayList<MyBlacklist> lists = new OperateMyBlacklist().SelectQuery("Select * from MyBlacklist where UserId=? ", new String[]{String.valueOf(aLong)});

        Map map = new HashMap();
        if (lists != null && lists.size() > 0) {
            if (observer != null) {
                final ArrayList<UIUserBlacklistEntity> data = MyBlacklist.ListMyBlacklistToUIUserBlacklistEntity(lists);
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
