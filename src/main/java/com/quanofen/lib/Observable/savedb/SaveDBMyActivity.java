/*
 * Replaces the locally cached detail of one activity for a user with server data and rebuilds a
 * GCGetActivityResult from what was written. The delete, insert, select order means the result
 * reflects the database rather than the raw response. Returns null when the response or its data
 * is null. Returns a result with no fields set when the stored rows convert to null.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateMyActivity;
import com.quanofen.lib.entity.JsonEntityMyActivity;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.info.MyActivity;
import com.quanofen.lib.result.GCGetActivityResult;

import java.util.ArrayList;

import rx.functions.Func3;

//保存数据库，返回界面
public class SaveDBMyActivity implements Func3<ParserJsonInfo<JsonEntityMyActivity>, Long, Long, GCGetActivityResult>
{
    @Override
    public GCGetActivityResult call(ParserJsonInfo<JsonEntityMyActivity> entityParserJsonInfo, Long aLong, Long activityId)
    {
        GCGetActivityResult result=null;
        if (entityParserJsonInfo!=null && entityParserJsonInfo.getData()!=null)
        {
            OperateMyActivity myActivity=new OperateMyActivity();
            // Old rows for this user and activity are removed first, so rows absent from the new
            // response do not survive next to the new ones.
            myActivity.Delete(aLong, activityId);
            myActivity.Insert(MyActivity.JsonEntityMyActivityToListMyActivity(entityParserJsonInfo.getData(),activityId, aLong,entityParserJsonInfo.getMd5()));
            ArrayList<MyActivity> list=myActivity.SelectQuery("Select * from MyActivity where UserId=? and ActivityId=? ", new String[]{String.valueOf(aLong),String.valueOf(activityId)});

            JsonEntityMyActivity entityMyActivity=MyActivity.ListMyActivityToJsonEntityMyActivity(list);
            if (list!=null)list.clear();

            result = new GCGetActivityResult();
            if (entityMyActivity!=null) {
                result.setActivity(entityMyActivity.getActivity());
                result.setManagers(entityMyActivity.getManagers());

                // The stored member count replaces the activity's own only when it is positive; a
                // count of 0 leaves the activity's value unchanged.
                if(entityMyActivity.getMemberCount() > 0)
                {
                    result.getActivity().setMemberCount(entityMyActivity.getMemberCount());
                }
                ArrayList<UITimeLineEntity> list_time=new ArrayList<UITimeLineEntity>();
                // The last timeline entry becomes a list of zero or one item, so the result holds
                // an empty list rather than null when there is none.
                if (entityMyActivity.getLastTimeLine()!=null) list_time.add(entityMyActivity.getLastTimeLine());
                result.setLastTimeLine(list_time);
            }
        }
        return result;
    }
}
