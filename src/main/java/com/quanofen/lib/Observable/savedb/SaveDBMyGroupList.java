/*
 * Replaces the user's cached group list with server data, re-reads it and converts it to UI
 * entities. Returns null only when the response or its data is null. Otherwise it returns a list,
 * empty if the conversion yields null.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateMyGroupList;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.info.MyGroupList;

import java.util.ArrayList;

import rx.functions.Func2;

public class SaveDBMyGroupList implements Func2<ParserJsonInfo<ArrayList<ActivityGroupEntity>>, Long, ArrayList<ActivityGroupEntity>>
{
    @Override
    public ArrayList<ActivityGroupEntity> call(ParserJsonInfo<ArrayList<ActivityGroupEntity>> entity, Long aLong)
    {
        ArrayList<ActivityGroupEntity> list=null;
        if(entity!=null && entity.getData()!=null)
        {
            OperateMyGroupList myActivity=new OperateMyGroupList();
            // All of the user's rows are removed before the insert, so groups the server no longer
            // lists disappear locally.
            myActivity.Delete(aLong);
            myActivity.Insert(MyGroupList.ListActivityMyGroupEntityToListMyGroupList(entity.getData(), entity.getMd5(), aLong));
            ArrayList<MyGroupList> list1=myActivity.SelectQuery("Select * from MyGroupList where UserId=? ", new String[]{String.valueOf(aLong)});

            list=MyGroupList.ListMyGroupListToListActivityMyGroupEntity(list1);
            if(list==null)list=new ArrayList<ActivityGroupEntity>();}
        return list;
    }
}
