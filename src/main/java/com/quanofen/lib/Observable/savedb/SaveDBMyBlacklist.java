/*
 * Replaces the user's cached blacklist when the response carries data, and returns the list
 * re-read from the database. The re-read also happens when isDelet is true even without data, so
 * isDelet forces a reload of the current cached list. Returns null when the response is null, or
 * when it has no data and isDelet is false.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateMyBlacklist;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UIUserBlacklistEntity;
import com.quanofen.lib.info.MyBlacklist;

import java.util.ArrayList;

import rx.functions.Func3;

public class SaveDBMyBlacklist implements Func3<ParserJsonInfo<ArrayList<UIUserBlacklistEntity>>, Long, Boolean, ArrayList<UIUserBlacklistEntity>>
{
    @Override
    public ArrayList<UIUserBlacklistEntity> call(ParserJsonInfo<ArrayList<UIUserBlacklistEntity>> listParserJsonInfo, Long aLong, Boolean isDelet)
    {
        ArrayList<UIUserBlacklistEntity> uiUserBlacklistEntityArrayList=null;
        if(listParserJsonInfo!=null){
            OperateMyBlacklist blacklist=new OperateMyBlacklist();
            boolean is_delet=false;
            if(listParserJsonInfo.getData()!=null){//保存数据库
                blacklist.Delete(aLong);
                blacklist.Insert(MyBlacklist.ListUIUserBlacklistEntityToListMyBlacklist(listParserJsonInfo.getData(),listParserJsonInfo.getMd5(),aLong));
                is_delet=true;
            }
            if (is_delet==true || isDelet)//重新查询数据库
            {
                ArrayList<MyBlacklist> list=blacklist.SelectQuery("select * from MyBlacklist where UserId=? ", new String[]{String.valueOf(aLong)});
                uiUserBlacklistEntityArrayList=MyBlacklist.ListMyBlacklistToUIUserBlacklistEntity(list);
                // After a re-read the caller gets an empty list rather than null.
                if (uiUserBlacklistEntityArrayList==null) uiUserBlacklistEntityArrayList=new ArrayList<UIUserBlacklistEntity>();
            }
        }
        return uiUserBlacklistEntityArrayList;
    }
}
