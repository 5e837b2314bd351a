package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateMyService;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.info.MyService;
import com.quanofen.lib.net.RestRequest;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func5;

import unnamed.JsonHelper;

/**
 * 从数据库读取商品列表（serviceType为"MY"我的商品，"IM"店铺商品），先发给observer，请求体带上objId与缓存的md5
 */
public class ReadDBMyCommoditieMd5 implements Func5<RestRequest, Long, String, Observer<ArrayList<ActivityMyCommoditieEntity>>, Boolean, RestRequest> {

    @Override
    public RestRequest call(RestRequest restRequest, Long aLong, String serviceType, final Observer<ArrayList<ActivityMyCommoditieEntity>> observer, Boolean send) {
        ArrayList<MyService> list = new OperateMyService().SelectQuery("Select * from MyService where UserId=? and ServiceType=? ", new String[]{String.valueOf(aLong), serviceType});

        HashMap v = new HashMap();
        if (list != null && list.size() > 0) {
            if (send && observer != null) {
                final ArrayList<ActivityMyCommoditieEntity> data = MyService.ListAssociatedServiceToListActivityMyCommoditieEntity(list);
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
            v.put("md5", list.get(0).getMD5());
        }
        v.put("objId", aLong);

        String json = new JsonHelper().toJson(v);
        LogConfig.setLog(json);
        restRequest.setBodyParam(json);
        return restRequest;
    }
}
