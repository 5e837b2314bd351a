package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateActivityUserList;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.lib.info.ActivityUserList;
import com.quanofen.lib.net.RestRequest;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.Scheduler;
import rx.Scheduler.Worker;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func5;

import unnamed.JsonHelper;

/**
 * 查询获取活动的成员列表
 */
public class ReadDBMyActivityUserListMd5 implements Func5<RestRequest,Long,Long,Observer<ArrayList<UIGroupUserEntity>>,Boolean, RestRequest> {

    /**
     * Loads the cached member rows for user aLong and activity activityId, pushes them to the
     * observer on the main thread when send is true, and builds the request body. The body always
     * carries activityId; it carries md5 only when cached rows exist.
     */
    @Override
    public RestRequest call(final RestRequest restRequest, Long aLong, final Long activityId, final Observer<ArrayList<UIGroupUserEntity>> observer, Boolean send) {

        OperateActivityUserList s = new OperateActivityUserList();

        ArrayList<ActivityUserList> GroupUserListDbs = s.SelectQuery("Select * from ActivityUserList where UserId=? and ActivityId=? ",new String[]{String.valueOf(aLong),String.valueOf(activityId)});

        HashMap v = new HashMap();

        v.put("activityId", activityId);

        // With no cached rows, nothing is emitted and the body holds only activityId.
        if(null != GroupUserListDbs && GroupUserListDbs.size() > 0){

            if (send && observer != null) {

                final ArrayList<UIGroupUserEntity> activityGroupUserEntityArrayList = ActivityUserList.ListActivityUserListListToListUIActivityUserEntity(GroupUserListDbs);

                if (null != activityGroupUserEntityArrayList && activityGroupUserEntityArrayList.size() >0) {

                    UIGroupUserEntity.setStrKey(activityGroupUserEntityArrayList);

                    // onNext must run on the main thread. It is called directly there and
                    // otherwise posted through a main-thread worker, so the emission may arrive
                    // after this method returns.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        // we are on main thread here
                        observer.onNext(activityGroupUserEntityArrayList);
                    } else {
                        final Scheduler scheduler = AndroidSchedulers.mainThread();
                        final Worker worker = scheduler.createWorker();
                        worker.schedule(new Action0() { @Override public void call() {
                            observer.onNext(activityGroupUserEntityArrayList);

                        } });
                    }
                }

            }

            // The md5 comes from the first cached row, so every row of the activity is expected to
            // carry the same value. This is set whether or not send is true.
            v.put("md5", GroupUserListDbs.get(0).getMD5());
        }

        JsonHelper jsonHelper = new JsonHelper();

        String json = jsonHelper.toJson(v);

        LogConfig.setLog(json);

        restRequest.setBodyParam(json);

        return restRequest;
    }
}
