/*
 * Replaces the locally stored rows for one group with freshly parsed server data, reads those rows
 * back and builds a GCGetGroupResult from the stored copy. The integer argument selects how rows
 * are keyed: when it equals GCGroupGetCommand.URL_EMID, the insert and the read-back use the
 * GroupKey string against EMGroupId; otherwise they use the long group id. A null parsed info or
 * null data returns null.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.command.group.GCGroupGetCommand;
import com.quanofen.lib.db.OperateGroup;
import com.quanofen.lib.entity.JsonEntityGroup;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.info.UserGroup;
import com.quanofen.lib.result.GCGetGroupResult;

import java.util.ArrayList;

import rx.functions.Func4;

public class SaveDBGroup implements Func4<ParserJsonInfo<JsonEntityGroup>, Integer, Long, String, GCGetGroupResult> {
    @Override
    public GCGetGroupResult call(ParserJsonInfo<JsonEntityGroup> parserJsonInfo, Integer integer, Long aLong, String GroupKey) {
        GCGetGroupResult result=null;
        if (parserJsonInfo != null) {
            if (parserJsonInfo != null && parserJsonInfo.getData() != null) {
                ArrayList<UserGroup> lsUserGroup;
                OperateGroup operateGroup = new OperateGroup();


                // In this branch the delete takes the long argument, while the insert and the
                // read-back use GroupKey.
                if (integer == GCGroupGetCommand.URL_EMID) {
                    //删除数据
                    operateGroup.DeleteGroupByEMId(aLong);
                    //保存数据
                    operateGroup.Insert(UserGroup.JsonEntityGroupToListGroupByEMId(parserJsonInfo.getData(), GroupKey, parserJsonInfo.getMd5()));
                    //查询详情
                    lsUserGroup = operateGroup.SelectQuery("select * from UserGroup where EMGroupId=? ", new String[]{String.valueOf(GroupKey)});

                } else {
                    //删除数据
                    operateGroup.DeleteGroupByGroupId(aLong);
                    //保存数据
                    operateGroup.Insert(UserGroup.JsonEntityGroupToListGroupByGroupId(parserJsonInfo.getData(), aLong, parserJsonInfo.getMd5()));
                    //查询详情
                    lsUserGroup = operateGroup.SelectQuery("select * from UserGroup where GroupId=? ", new String[]{String.valueOf(aLong)});

                }
                // The result is built from the rows read back from the table rather than from the
                // parsed data, so the caller receives what was stored.
                JsonEntityGroup gdGroup = UserGroup.ListGroupToJsonEntityGroup(lsUserGroup);
                if (lsUserGroup != null) {
                    // Only gdGroup is used from here on, so the row list is cleared once it has
                    // been converted.
                    lsUserGroup.clear();
                }
                result=new GCGetGroupResult();
                // If the conversion gives null, the result is returned with no group, managers or
                // timeline set.
                if (gdGroup != null) {
                    result.setGroup(gdGroup.toActivityGroupEntity());
                    result.setManagers(gdGroup.getManagers());
                    // The last timeline is wrapped in a list of at most one element, which stays
                    // empty when the group has none.
                    ArrayList<UITimeLineEntity> lastTimeLine=new ArrayList<>();
                    if (gdGroup.getLastTimeLine() != null)
                        lastTimeLine.add(gdGroup.getLastTimeLine());
                    result.setLastTimeLine(lastTimeLine);
                }
            }

        }

        return result;
    }
}
