/*
 * Builds the JSON body of a group fetch request from the local UserGroup table. The group is
 * looked up either by its EM group id or by its numeric group id, chosen by type, and the same key
 * goes into the body. When a cached row exists, the method can first push a result built from the
 * cached rows to the observer on the main thread. It then adds that row's MD5 to the body. The
 * request is returned with its body set either way.
 */
package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.command.group.GCGroupGetCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateGroup;
import com.quanofen.lib.entity.JsonEntityGroup;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.info.UserGroup;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.result.GCGetGroupResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func6;

import unnamed.JsonHelper;

public class ReadDBGroupMd5 implements Func6<RestRequest,Long,Integer,String,Observer<GCGetGroupResult>,Boolean,RestRequest> {
    @Override
    public RestRequest call(RestRequest request,Long gridyId,Integer type,String groupId,final Observer<GCGetGroupResult> observer,Boolean isNotify) {

        OperateGroup db = new OperateGroup();
        ArrayList<UserGroup> list = null;
        Map map = new HashMap();

        // Only the URL_EMID type keys by the groupId string; every other type keys by gridyId, and
        // the other argument is then ignored.
        if(type == GCGroupGetCommand.URL_EMID){
            map.put("easeGroupId",groupId);
            list = db.SelectQuery("select * from UserGroup where EMGroupId=? ", new String[] { String.valueOf(groupId) });
        }else{
            map.put("groupId",gridyId);
            list = db.SelectQuery("select * from UserGroup where GroupId=? ", new String[] { String.valueOf(gridyId) });
        }

        if(list != null && list.size()>0){

            // Cached data is emitted only when isNotify is true and an observer is given, but the
            // MD5 below is added in every case where rows were found.
            if(isNotify && observer!=null) {
                JsonEntityGroup group = UserGroup.ListGroupToJsonEntityGroup(list);
                if(group != null) {
                    final GCGetGroupResult result = new GCGetGroupResult();
                    result.setGroup(group.toActivityGroupEntity());
                    result.setManagers(group.getManagers());
                    ArrayList<UITimeLineEntity> timelines=new ArrayList<UITimeLineEntity>();
                    // The timeline list is always set, and it is left empty when the group has no
                    // last timeline.
                    if(group.getLastTimeLine()!=null){
                        timelines.add(group.getLastTimeLine());
                    }
                    result.setLastTimeLine(timelines);

                    // On the main thread onNext runs before the body is built; on any other thread
                    // it is scheduled and may run after this method has returned.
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
            }
            // Only the first matching row's MD5 is sent, even if the query returned several rows.
            map.put("md5", list.get(0).getMD5());
        }

        JsonHelper helper = new JsonHelper();
        String param = helper.toJson(map);
        LogConfig.setLog(param);
        request.setBodyParam(param);
        return request;
    }
}
