/*
 * After a server-side blacklist add or remove succeeds, applies the same change to the locally
 * cached blacklist JSON. It then refreshes the in-memory black map on the main thread. The cached
 * list is read from the user's MyBlacklist rows, edited, serialized and written into the first
 * row. Any exception ends the work silently. The incoming isSuccess is returned unchanged whether
 * or not the local update happened.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.db.OperateMyBlacklist;
import com.quanofen.lib.entity.UIUserBlacklistEntity;
import com.quanofen.lib.info.MyBlacklist;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func4;

import unnamed.JsonHelper;

//保存数据库，返回界面
public class SaveDBMyBlackOperatelist implements Func4<Boolean, Boolean, ArrayList<Long>, Long, Boolean>
{
    @Override
    public Boolean call(Boolean isSuccess, Boolean isAdd, ArrayList<Long> list, Long aLong)
    {
        if(isSuccess!=null && isSuccess)
        {
            try
            {
                OperateMyBlacklist myBlacklist=new OperateMyBlacklist();
                ArrayList<MyBlacklist> list2=myBlacklist.SelectQuery("select * from MyBlacklist where UserId=? ", new String[]{String.valueOf(aLong)});
                ArrayList<UIUserBlacklistEntity> result=MyBlacklist.ListMyBlacklistToUIUserBlacklistEntity(list2);
                if(isAdd)//添加
                {
                    // Adding appends one entity per id without checking for an existing entry, so
                    // an id already present appears twice in the stored JSON.
                    for (long l : list)
                    {
                        UIUserBlacklistEntity entity=new UIUserBlacklistEntity();
                        entity.setUserId(l);
                        result.add(entity);
                    }
                }else {//删除
                    if (result!=null)
                    {
                        for (long l : list)
                        {
                            for (UIUserBlacklistEntity entity :result)
                            {
                                if (entity.getUserId()==l)
                                {
                                    result.remove(entity);
                                    // The break stops the inner for-each right after a removal;
                                    // continuing over the just-modified list would throw
                                    // ConcurrentModificationException. At most one matching entry
                                    // is removed per id. Example: stored [5, 7] with ids [7]
                                    // leaves [5].
                                    break;
                                }
                            }
                        }
                    }
                }

                if (result==null) result=new ArrayList<UIUserBlacklistEntity>();
                JsonHelper mapper=new JsonHelper();
                String json=mapper.toJson(result);
                // This needs at least one stored row. With none, get(0) throws, the outer catch
                // swallows it, and neither the update nor the map refresh runs.
                list2.get(0).setJsonObjectData(json);
                myBlacklist.Update(list2);
                final ArrayList<UIUserBlacklistEntity> flistblack=result;
                // The map is rebuilt on the main thread keyed by userId, so duplicate ids collapse
                // into one key with the last entity winning.
                rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        try {
                            HashMap<Long, UIUserBlacklistEntity> map = new HashMap<Long, UIUserBlacklistEntity>();
                            if (flistblack != null && flistblack.size() > 0) {
                                for (UIUserBlacklistEntity entity : flistblack) {
                                    map.put(entity.getUserId(), entity);
                                }
                            }
                            GCCoreManager.getInstance().setBlackMap(map);
                        }catch (Exception ex){}
                    }
                });
            }catch (Exception e){}
        }
        return isSuccess;
    }
}
