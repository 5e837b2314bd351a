package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateMyActivity;
import com.quanofen.lib.entity.JsonEntityMyActivity;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.info.MyActivity;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.result.GCGetActivityResult;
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
 * 从数据库读取我创建的活动，先发给observer，请求体带上活动ID与缓存的md5
 */
public class ReadDBMyActivityMd5 implements Func5<RestRequest, Long, Long, Observer<GCGetActivityResult>, Boolean, RestRequest> {

    @Override
    public RestRequest call(RestRequest restRequest, Long aLong, Long activityId, final Observer<GCGetActivityResult> observer, Boolean send) {
        ArrayList<MyActivity> list = new OperateMyActivity().SelectQuery("Select * from MyActivity where UserId=? and ActivityId=? ", new String[]{String.valueOf(aLong), String.valueOf(activityId)});

        Map map = new HashMap();
        map.put("activityId", activityId);
        if (list != null && list.size() > 0) {
            final JsonEntityMyActivity entity = MyActivity.ListMyActivityToJsonEntityMyActivity(list);
            if (send && observer != null && entity != null) {
                final GCGetActivityResult result = new GCGetActivityResult();
                result.setResultCode(ResultCode.OK);
                result.setActivity(entity.getActivity());
                result.setManagers(entity.getManagers());
                if (entity.getMemberCount() > 0) {
                    result.getActivity().setMemberCount(entity.getMemberCount());
                }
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
