/*
 * Fetches timelines for a list of ids and emits the parsed list to the observer. The friend and
 * group variants extend it and override only getHttpObject, so they share its parsing type and its
 * PostMessage.
 */
package com.quanofen.lib.command.newapi.timeline;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.command.newapi.base.NetWorkCommand;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.result.ResultCode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

import unnamed.TypeToken;

/**
 * 根据时间线ID列表获取时间线列表
 */
public class TimeLineDetailsCommand extends NetWorkCommand<List<UITimeLineEntity>,List<UITimeLineEntity>> {

    /**
     * Sent as given under "ids"; subclasses pass null here and build their own list.
     */
    private List<Long> timelineIds;
    public TimeLineDetailsCommand(Enum<?> api,GridyApiTAG tag, Observer<List<UITimeLineEntity>> observer, List<Long> timelineIds) {
        super(observer,tag);
        this.timelineIds = timelineIds;
    }

    @Override
    public void PostMessage(ResultCode code, List<UITimeLineEntity> entity) {
        // Emits without looking at the result code, turning a null list into an empty one so
        // observers can iterate without a null check.
        onNext(entity != null ? entity : new ArrayList<UITimeLineEntity>());
    }

    @Override
    public Object getHttpObject() {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("ids", timelineIds);
        return toJson(hashMap);
    }

    @Override
    public Type getJsonType() {
        return new TypeToken<ResponseJson<List<UITimeLineEntity>>>(){}.getType();
    }
}
