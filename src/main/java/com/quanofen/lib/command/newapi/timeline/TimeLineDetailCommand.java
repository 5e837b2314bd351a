/*
 * Fetches one timeline by id through the list-based details endpoint and emits its first entry.
 * getHttpObject wraps the single id in an "ids" list, getJsonType parses a list of entities, and
 * PostMessage unwraps it.
 */
package com.quanofen.lib.command.newapi.timeline;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.command.newapi.base.NetWorkCommand;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

import unnamed.TypeToken;

/**
 * 根据时间线ID获取时间线详情
 */
public class TimeLineDetailCommand extends NetWorkCommand<List<UITimeLineEntity>,UITimeLineEntity> {

    private long timelineId;
    public TimeLineDetailCommand(Enum<?> api,GridyApiTAG tag, Observer<UITimeLineEntity> observer, long timelineId) {
        super(observer,tag);
        this.timelineId = timelineId;
    }

    @Override
    public void PostMessage(ResultCode code, List<UITimeLineEntity> entity) {
        if (code == ResultCode.OK) {
            // An OK response with a null or empty list becomes ERROR_SYSTEM, so the observer gets
            // one entity or an error; entries after the first are dropped.
            if (entity != null && entity.size() > 0) {
                onNext(entity.get(0));
                // Returning here keeps the onError call below from also firing after onNext.
                return;
            }
            code = ResultCode.ERROR_SYSTEM;
        }
        onError(new GCResultException(code));
    }

    @Override
    public Object getHttpObject() {
        Map<String, Object> hashMap = new HashMap<String, Object>();

        // For an id of 42 the map holds "ids" with the one-element list [42], the same shape
        // TimeLineDetailsCommand sends for many ids.
        List<Long> timelineId = new ArrayList<Long>();
        timelineId.add(this.timelineId);
        hashMap.put("ids", timelineId);
        return toJson(hashMap);
    }

    @Override
    public Type getJsonType() {
        return new TypeToken<ResponseJson<List<UITimeLineEntity>>>(){}.getType();
    }
}
