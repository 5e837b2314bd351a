/*
 * Merges a server-supplied map of mobile-contact entries with the user's locally stored remark
 * names and writes the merged rows back with the response md5. Returns null when the response or
 * its data is null.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateMyMobileUser;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UIMoblieEntity;
import com.quanofen.lib.info.MyMobileUser;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Func2;

public class SaveDBMobileUser implements Func2<ParserJsonInfo<HashMap<String,UIMoblieEntity>>, Long, ArrayList<UIMoblieEntity>>
{
    @Override
    public ArrayList<UIMoblieEntity> call(ParserJsonInfo<HashMap<String, UIMoblieEntity>> listParserjsoninfo, Long userId) {
        ArrayList<UIMoblieEntity> list=null;
        if (listParserjsoninfo!=null && listParserjsoninfo.getData()!=null)
        {
            OperateMyMobileUser myMobileUser=new OperateMyMobileUser();
            //获取备注名数据库
            ArrayList<MyMobileUser> list11=myMobileUser.SelectQuery("Select * from MyMobileUser where UserId=? ", new String[]{String.valueOf(userId)});
            //保存数据库之前，组合备注名和手机用户数据库
            list=MyMobileUser.ListMyMobileUserToListUIMoblieEntity(list11);

            ArrayList<MyMobileUser> map=MyMobileUser.MapUIMoblieEntityToUIMoblieEntity(listParserjsoninfo.getData(), list);
            myMobileUser.Update(map, userId, listParserjsoninfo.getMd5());
        }
        return list;    }
}
