/*
 * Filters a server list of commodity entries, replaces the user's cached rows of the given service
 * Type with it, and returns what the database then holds for that user and Type. Returns null only
 * when the response or its data is null.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateMyService;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.info.MyService;

import java.util.ArrayList;

import rx.functions.Func3;

//保存数据库，返回界面
public class SaveDBMyCommoditie implements Func3<ParserJsonInfo<ArrayList<ActivityMyCommoditieEntity>>, Long, String, ArrayList<ActivityMyCommoditieEntity>>
{
    @Override
    public ArrayList<ActivityMyCommoditieEntity> call(ParserJsonInfo<ArrayList<ActivityMyCommoditieEntity>> listParserJsonInfo, Long aLong, String Type)
    {
        ArrayList<ActivityMyCommoditieEntity> list=null;
        if(listParserJsonInfo!=null && listParserJsonInfo.getData()!=null)
        {
            ArrayList<ActivityMyCommoditieEntity> tempList = new ArrayList<ActivityMyCommoditieEntity>();
            for (ActivityMyCommoditieEntity entity : listParserJsonInfo.getData())
            {
                // For any Type other than "IM", including null, entries with STATUS_DELETE are
                // dropped before saving; for "IM" every entry is kept. Example: statuses [normal,
                // deleted] store one row for a non-IM type and two for IM.
                if (!"IM".equals(Type)) {
                    if (entity.getStatus()!=ActivityMyCommoditieEntity.STATUS_DELETE) tempList.add(entity);
                }else{
                    tempList.add(entity);
                }
            }
            OperateMyService myService=new OperateMyService();
            // The delete is limited to this user and Type, so cached rows of other service types
            // stay.
            myService.Delete(aLong, Type);
            myService.Insert(MyService.ListActivityMyCommoditieEntityToListMyService(tempList, listParserJsonInfo.getMd5(), aLong, Type));
            ArrayList<MyService> list1=myService.SelectQuery("Select * from MyService where UserId=? and ServiceType=? ", new String[]{String.valueOf(aLong),Type});
            list=MyService.ListAssociatedServiceToListActivityMyCommoditieEntity(list1);
            if(list==null)list=new ArrayList<ActivityMyCommoditieEntity>();}
        return list;
    }
}
