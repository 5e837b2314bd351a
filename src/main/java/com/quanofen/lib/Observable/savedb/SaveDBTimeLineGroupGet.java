/*
 * Applies a fetched group timeline update to the local table for one user, then reads the stored
 * rows back to build the result. Deletions run first, then fetched timelines are inserted if
 * absent, then the newest rows for the user are selected by descending TimelineId. The returned
 * list therefore comes from the table rather than from the fetched page alone.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateTimelineGroup;
import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.info.UserTimeline;
import com.quanofen.lib.result.GCTimeLineGroupGetResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Func3;

/**
 * File descripition:   把网络请求的结果  保存到数据库
 */
public class SaveDBTimeLineGroupGet implements Func3<Long,JsonEntityGetTimeLine<UITimeLineEntity> ,Integer,GCTimeLineGroupGetResult> {
    @Override
    public GCTimeLineGroupGetResult call(Long userId, JsonEntityGetTimeLine<UITimeLineEntity> list, Integer limit) {
        GCTimeLineGroupGetResult result;

        // 空判断
        if (null == list || ((null == list.getTimeLines() || list.getTimeLines().size() == 0) &&
                (null == list.getDelIds() || list.getDelIds().size() == 0))) {
            // Null for a missing response or one with neither timelines nor deletion ids, and in
            // that case the table is not touched.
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
            ArrayList<UserTimeline> resultList = operate.SelectQuery("Select * from " + operate.TABLE + " where UserId=" + userId + " order by TimelineId desc limit 0," + limit);

            // hasMore comes from the server response, not from how many rows the local query
            // found.
            result.setHasMore(list.getHasMore());
            // The rows are converted for display, so the stored order, newest first, is what
            // callers receive.
            result.setListTimeLines(UserTimeline.UserTimelinetoUITimeLineGroupEntity(resultList));
        }

        return result;
    }
}
