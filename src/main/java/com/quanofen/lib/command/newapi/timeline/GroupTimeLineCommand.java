/*
 * Requests one page of a group's timeline from the server and hands the parsed group timeline
 * entity to the observer. getHttpObject sends the group id, page size, direction and an optional
 * starting timeline id, getJsonType reads a ResponseJson wrapping the group entity, and
 * PostMessage fills in missing values before calling onNext.
 */
package com.quanofen.lib.command.newapi.timeline;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.command.newapi.base.NetWorkCommand;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIGroupTimeLineEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

import unnamed.TypeToken;

/**
 * 群组时间线列表
 */
public class GroupTimeLineCommand extends NetWorkCommand<UIGroupTimeLineEntity,UIGroupTimeLineEntity> {

    /**
     * Fixed at 15 and sent under the key "count".
     */
    private int pageSize = 15;
    private long timeLineId;
    private long groupId;
    /**
     * Passed through unchanged as "direction"; its values are not checked here.
     */
    private int direction;

    public GroupTimeLineCommand(GridyApiTAG tag, Observer<UIGroupTimeLineEntity> observer,
                                final long groupId,final long timeLineId,int direction) {
        super(observer,tag);
        this.timeLineId = timeLineId;
        this.groupId = groupId;
        this.direction = direction;
    }

    @Override
    public void PostMessage(ResultCode code, UIGroupTimeLineEntity entity) {
        if (code == ResultCode.OK) {

            // Replacing a null entity and a null timeLines list with empty ones lets observers
            // iterate timeLines on success without null checks.
            if (entity == null) entity = new UIGroupTimeLineEntity();
            if (entity.timeLines == null) {
                entity.timeLines = new ArrayList<>();
            }
            onNext(entity);
        }else {
            onError(new GCResultException(code));
        }
    }

    @Override
    public Object getHttpObject() {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("targetId", groupId);
        hashMap.put("count", pageSize);
        hashMap.put("direction", direction);

        // Only positive ids are sent, so passing 0 leaves "id" out of the body.
        if (timeLineId > 0) {
            hashMap.put("id", timeLineId);
        }
        return toJson(hashMap);
    }

    @Override
    public Type getJsonType() {
        return new TypeToken<ResponseJson<UIGroupTimeLineEntity>>(){}.getType();
    }
}
