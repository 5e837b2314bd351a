/*
 * Reads the newest cached timelines of one group, pushes them to the observer on the main thread,
 * and builds the JSON body of the follow-up timeline request. The body always carries targetId and
 * count, and it carries id only when the cache had rows.
 */
package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateTimelineGroup;
import com.quanofen.lib.info.UserTimeline;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.result.GCTimeLineGroupGetResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func4;

import unnamed.JsonHelper;

public class ReadDBGroupTimeLineGet implements Func4<Observer<GCTimeLineGroupGetResult>, RestRequest,Integer,Long,RestRequest> {
    @Override
    public RestRequest call(Observer<GCTimeLineGroupGetResult> observer,RestRequest request,Integer count,Long groupId) {

        OperateTimelineGroup db = new OperateTimelineGroup();
        // Rows come newest first by TimelineId, at most count of them; with count 20 and cached
        // ids 1 to 30, this returns ids 30 down to 11.
        ArrayList<UserTimeline> list = db.SelectQuery("Select * from "+db.TABLE+" where UserId="+groupId+" order by TimelineId desc limit 0,"+count);

        Map map = new HashMap();
        JsonHelper helper = new JsonHelper();
        map.put("targetId",groupId);

        if(list != null && list.size() > 0){
            final GCTimeLineGroupGetResult result = new GCTimeLineGroupGetResult();
            // hasMore is set to true whenever cached rows exist, whatever their number.
            result.setHasMore(true);
            result.setListTimeLines(UserTimeline.UserTimelinetoUITimeLineGroupEntity(list));
            // When there is no observer, nothing is emitted, but the id below is still added to
            // the body.
            if(observer!=null){
                if(Looper.getMainLooper() == Looper.myLooper()){
                    observer.onNext(result);
                }else{
                    AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                        @Override
                        public void call() {
                            observer.onNext(result);
                        }
                    });
                }
            }

            // Because of the descending order this is the highest cached TimelineId, which is 30
            // in the example above.
            map.put("id",list.get(0).getTimelineId());
        }
        map.put("count",count);

        String param = helper.toJson(map);
        LogConfig.setLog(param);
        request.setBodyParam(param);

        return request;
    }
}
