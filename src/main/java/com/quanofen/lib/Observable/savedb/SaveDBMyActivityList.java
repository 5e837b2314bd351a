/*
 * Replaces the user's cached activity list with server data, re-reads it and converts it to UI
 * entities. Returns null only when the response or its data is null. Otherwise it returns a list,
 * empty if the conversion yields null.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateMyActivityList;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.info.MyActivityList;

import java.util.ArrayList;

import rx.functions.Func2;

public class SaveDBMyActivityList implements Func2<ParserJsonInfo<ArrayList<UIActivityEntity>>, Long, ArrayList<UIActivityEntity>>
{
    @Override
    public ArrayList<UIActivityEntity> call(ParserJsonInfo<ArrayList<UIActivityEntity>> entity, Long aLong)
    {
        ArrayList<UIActivityEntity> list=null;
        if(entity!=null && entity.getData()!=null)
        {
            OperateMyActivityList myActivity=new OperateMyActivityList();
            // All of the user's rows are deleted before the insert, so activities the server no
            // longer lists disappear locally.
            myActivity.Delete(aLong);
            myActivity.Insert(MyActivityList.ListUIMyActivityEntityToListMyActivityList(entity.getData(), entity.getMd5(), aLong));
            ArrayList<MyActivityList> list1=myActivity.SelectQuery("Select * from MyActivityList where UserId=? ", new String[]{String.valueOf(aLong)});

            list=MyActivityList.ListMyActivityListToListUIMyActivityEntity(list1);
            if(list==null)list=new ArrayList<UIActivityEntity>();}
        return list;
    }
}
