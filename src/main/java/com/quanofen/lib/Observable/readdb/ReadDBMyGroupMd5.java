package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateMyGroup;
import com.quanofen.lib.entity.JsonEntityMyGroup;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.info.MyGroup;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.result.GCGetGroupResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func5;

import unnamed.JsonHelper;

/**
 * 从数据库读取我创建的团，先发给observer，请求体带上团ID与缓存的md5
 */
public class ReadDBMyGroupMd5 implements Func5<RestRequest, Long, Long, Observer<GCGetGroupResult>, Boolean, RestRequest> {

    @Override
    public RestRequest call(RestRequest restRequest, Long aLong, Long groupId, final Observer<GCGetGroupResult> observer, Boolean send) {
        ArrayList<MyGroup> list = new OperateMyGroup().SelectQuery("Select * from MyGroup where UserId=? and GroupId=? ", new String[]{String.valueOf(aLong), String.valueOf(groupId)});

        Map map = new HashMap();
        map.put("groupId", groupId);
        if (list != null && list.size() > 0) {
            final JsonEntityMyGroup entity = MyGroup.ListMyGroupToJsonEntityMyGroup(list);
            if (send && observer != null && entity != null) {
                final GCGetGroupResult result = new GCGetGroupResult();
                result.setResultCode(ResultCode.OK);
                result.setGroup(entity.getGroup());
                result.setManagers(entity.getManagers());
                ArrayList<UITimeLineEntity> timeLines = new ArrayList<UITimeLineEntity>();
                if (entity.getLastTimeLine() != null) timeLines.add(entity.getLastTimeLine());
                result.setLastTimeLine(timeLines);
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    observer.onNext(result);
                } else {
                    AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                        @Override
                        public void call() {
                            observer.onNext(result);
                        }
                    });
                }
            }
            map.put("md5", list.get(0).getMD5());
        }

        String json = new JsonHelper().toJson(map);
        LogConfig.setLog(json);
        restRequest.setBodyParam(json);
        return restRequest;
    }
}
