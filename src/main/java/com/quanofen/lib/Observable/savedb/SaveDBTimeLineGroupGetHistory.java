/*
 * Applies a fetched page of older group timelines to the local table for one user and returns the
 * stored rows older than a given timeline id. Deletions run first, then fetched timelines are
 * inserted if absent, then up to limit rows below timeLineId are read newest first and converted
 * for display. The hasMore flag is copied from the response rather than derived from the rows
 * read.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateTimelineGroup;
import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.info.UserTimeline;
import com.quanofen.lib.result.GCTimeLineGroupGetResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Func4;

/**
 * File descripition:   把网络请求的结果  保存到数据库
 */
public class SaveDBTimeLineGroupGetHistory implements Func4<Long,JsonEntityGetTimeLine<UITimeLineEntity> ,Integer,Long,GCTimeLineGroupGetResult> {
    @Override
    public GCTimeLineGroupGetResult call(Long userId, JsonEntityGetTimeLine<UITimeLineEntity> list, Integer limit, Long timeLineId) {
        GCTimeLineGroupGetResult result;

        // 空判断
        if (null == list || ((null == list.getTimeLines() || list.getTimeLines().size() == 0) &&
                (null == list.getDelIds() || list.getDelIds().size() == 0))) {
            // Null for a missing response or one with neither timelines nor deletion ids, and the
            // table is then left untouched.
            result = null;
        } else {
            result = new GCTimeLineGroupGetResult();
            result.setResultCode(ResultCode.OK);

            // 进行数据库操作
            OperateTimelineGroup operate = new OperateTimelineGroup();

            // 先删除指定数据
            if (null != list.getDelIds() && list.getDelIds().size() > 0) {
                operate.DeleteDataForId(list.getDelIds(),userId);
            }
            // 保存
            if (list.getTimeLines() != null && list.getTimeLines().size() > 0) {
                ArrayList<UserTimeline> userTimelineArrayList = UserTimeline.JsonEntityGetTimeLineGrouptoUserTimeline(list,userId);
                operate.IsExistsInsert(userTimelineArrayList);
            }
            // 查询指定最新数据
            StringBuffer sb = new StringBuffer("Select * from ");
            sb.append(operate.TABLE);
            sb.append(" where UserId=");
            sb.append(userId);
            sb.append(" and TimelineId<");
            sb.append(timeLineId);
            sb.append(" ");
            sb.append(" order by TimelineId desc limit 0,");
            sb.append(limit);
            ArrayList<UserTimeline> resultList = operate.SelectQuery(sb.toString());

            // hasMore reflects the server's answer for this page, independent of how many older
            // rows are stored locally.
            result.setHasMore(list.getHasMore());
            result.setListTimeLines(UserTimeline.UserTimelinetoUITimeLineGroupEntity(resultList));
        }

        return result;
    }
}
