/*
 * Replaces the cached detail of one group for the user and rebuilds a GCGetGroupResult from the
 * rows just written, in delete, insert, select order. Returns null when the response or its data
 * is null. Returns a result with nothing set when the stored rows convert to null.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateMyGroup;
import com.quanofen.lib.entity.JsonEntityMyGroup;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.info.MyGroup;
import com.quanofen.lib.result.GCGetGroupResult;

import java.util.ArrayList;

import rx.functions.Func3;

public class SaveDBMyGroup implements Func3<ParserJsonInfo<JsonEntityMyGroup>, Long, Long, GCGetGroupResult>
{
    @Override
    public GCGetGroupResult call(ParserJsonInfo<JsonEntityMyGroup> entityParserJsonInfo, Long aLong, Long activityId)
    {
        GCGetGroupResult result=null;
        if (entityParserJsonInfo!=null && entityParserJsonInfo.getData()!=null)
        {
            OperateMyGroup myGroup=new OperateMyGroup();
            myGroup.Delete(aLong,activityId);
            myGroup.Insert(MyGroup.JsonEntityGetCreateMyGroupListToListMyGroup(entityParserJsonInfo.getData(),activityId,aLong,entityParserJsonInfo.getMd5()));
            // The activityId argument is matched against the GroupId column, the same value used
            // for the delete and the insert above.
            ArrayList<MyGroup> list=myGroup.SelectQuery("Select * from MyGroup where UserId=? and GroupId=? ", new String[]{String.valueOf(aLong),String.valueOf(activityId)});

            JsonEntityMyGroup entityMyGroup=MyGroup.ListMyGroupToJsonEntityMyGroup(list);
            if (list!=null)list.clear();

            result = new GCGetGroupResult();
            if (entityMyGroup!=null) {
                result.setGroup(entityMyGroup.getGroup());
                result.setManagers(entityMyGroup.getManagers());
                ArrayList<UITimeLineEntity> list_time=new ArrayList<UITimeLineEntity>();
                // The last timeline entry becomes a list of zero or one item, never null.
                if (entityMyGroup.getLastTimeLine()!=null) list_time.add(entityMyGroup.getLastTimeLine());
                result.setLastTimeLine(list_time);
            }
        }
        return result;
    }
}
