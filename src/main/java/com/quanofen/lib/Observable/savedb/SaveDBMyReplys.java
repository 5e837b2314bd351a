/*
 * Replaces the user's cached replies with server data, re-reads them and converts them to UI
 * entities. Returns null only when the response or its data is null. Otherwise it returns a list,
 * empty if the conversion yields null.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateMyReplys;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UIMyReplyEntity;
import com.quanofen.lib.info.MyReplys;

import java.util.ArrayList;

import rx.functions.Func2;

public class SaveDBMyReplys implements Func2<ParserJsonInfo<ArrayList<UIMyReplyEntity>>,Long,ArrayList<UIMyReplyEntity>>
{
    @Override
    public ArrayList<UIMyReplyEntity> call(ParserJsonInfo<ArrayList<UIMyReplyEntity>> arrayListParserJsonInfo, Long aLong)
    {
        ArrayList<UIMyReplyEntity> list=null;
        if (arrayListParserJsonInfo!=null && arrayListParserJsonInfo.getData()!=null){
            OperateMyReplys replys=new OperateMyReplys();
            // Clearing all of the user's rows first makes the stored set match the response
            // exactly.
            replys.Delete(aLong);
            replys.Insert(MyReplys.ListActivityMyReplyEntityToListMyReplys(arrayListParserJsonInfo.getData(), aLong, arrayListParserJsonInfo.getMd5()));
            ArrayList<MyReplys> list1=replys.SelectQuery("Select * from MyReplys where UserId=? ", new String[]{String.valueOf(aLong)});

            list=MyReplys.ListMyReplysToListActivityMyReplyEntity(list1);
            if(list==null)list=new ArrayList<UIMyReplyEntity>();
        }
        return list;
    }
}
