/*
 * Builds a timeline-details request for group timelines by reading ids from the local read-list
 * database, then reuses the parent's parsing and delivery. Unlike the friend variant, it queries
 * read-list types 3 and 4 together.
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

public class GroupTimeLineDetailsCommand extends TimeLineDetailsCommand {
    protected static final int pageSize = 15;//每页加载数量

    protected long userId           = 0;    //要查询的用户ID
    protected long timeLineId       = 0;    //从哪一条时间线开始查找

    public GroupTimeLineDetailsCommand(Enum<?> api,GridyApiTAG tag, Observer<List<UITimeLineEntity>> observer,final long userId,final long timeLineId) {
        // Null ids go to the parent because getHttpObject supplies its own list.
        super(api,tag,observer,null);
        this.userId     = userId;
        this.timeLineId = timeLineId;
    }

    @Override
    public Object getHttpObject() {

        // Fetches at most pageSize (15) ids for the user, from timeLineId on, whose read-list type
        // is 3 or 4.
        List<TimeLineReadList> list = new OperateTimeLineReadList().SelectGroupQuery(userId,new int[]{3, 4}, timeLineId, pageSize);
        List<Long> timeLines = TimeLineReadList.toReadListId(list);

        // An empty local result throws ERROR_NETWORK before toJson, so the body never holds an
        // empty "ids" list.
        if (timeLines == null || timeLines.size() == 0) {
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("ids", timeLines);
        return toJson(hashMap);
    }
}
