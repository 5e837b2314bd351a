/*
 * Builds a timeline-details request from timeline ids read out of the local read-list database for
 * one user and one type, then relies on the parent for parsing and delivery. getHttpObject queries
 * up to pageSize ids from timeLineId on, and the parent's PostMessage and getJsonType deliver the
 * resulting list.
 */
package com.quanofen.lib.command.newapi.timeline;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.db.OperateTimeLineReadList;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.info.TimeLineReadList;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 从本地数据库读取时间线ID，再从服务器获取时间线详情
 */
public class FriendTimeLineDetailsCommand extends TimeLineDetailsCommand {

    protected static final int pageSize = 15;//每页加载数量

    protected long userId         = 0;          //要查询的用户ID
    protected int  type           = 1;          //查询类型
    protected long timeLineId     = 0;          //从哪一条时间线开始查找

    public FriendTimeLineDetailsCommand(Enum<?> api,GridyApiTAG tag, Observer<List<UITimeLineEntity>> observer,final long userId,final long timeLineId) {
        // The parent's id list is null because getHttpObject builds its own "ids" entry.
        super(api,tag,observer,null);
        this.userId     = userId;
        this.timeLineId = timeLineId;
    }

    @Override
    public Object getHttpObject() {

        // The local database is queried again each time the request body is built.
        List<TimeLineReadList> list = new OperateTimeLineReadList().SelectQuery(userId, type, timeLineId, pageSize);
        List<Long> timeLines = TimeLineReadList.toReadListId(list);

        // An empty local result throws ERROR_NETWORK before toJson, so the body is never built
        // with an empty id list.
        if (timeLines == null || timeLines.size() == 0) {
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("ids", timeLines);
        return toJson(hashMap);
    }
}
