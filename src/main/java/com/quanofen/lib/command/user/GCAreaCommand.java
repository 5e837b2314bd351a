/*
 * Looks up city areas in the local database rather than over the network, and delivers the
 * matching list to the caller's observer on the main thread. The constructor builds the SQL text,
 * and the pipeline runs this class's call() on a new thread, which queries through OperateArea and
 * converts the rows with CityList.toList. Execute subscribes through an inner observer that clears
 * the busy flag and forwards events, and Cancel unsubscribes.
 */
package com.quanofen.lib.command.user;

import android.text.TextUtils;

import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateArea;
import com.quanofen.lib.entity.UIAreaEntity;
import com.quanofen.lib.info.CityList;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 城市地区查询
 */
public class GCAreaCommand extends GCCommand implements Func1<String, List<UIAreaEntity>>
{
    /**
     * Set while a query is running so that a second Execute does not start another one.
     */
    private boolean isExecute = false;

    private Observable<List<UIAreaEntity>> observable;
    private Observer<List<UIAreaEntity>> ob;

    private Observer<List<UIAreaEntity>> uiob;
    private Subscription subscription;

    /**
     * 城市地区查询
     * @param uiob          操作回调
     * @param searchText    查询的条件 默认为空，检索出全部
     */
    public GCAreaCommand(Observer<List<UIAreaEntity>> uiob,String searchText)
    {
        // "1=1" lets the optional filter be added with "and" without checking whether a condition
        // exists; a null or empty searchText leaves only this and selects every row.
        String text = "select * from CityList where 1=1 ";
        if(!TextUtils.isEmpty(searchText)){
            // 单引号转义，防止SQL注入
            text += " and CityNameCH like '%"+searchText.replace("'", "''")+"%'";
        }

        // The SQL string is fixed at construction, so each Execute on this instance runs the same
        // query.
        this.observable = Observable.just(text)
                .map(this)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        ob = new Observer<List<UIAreaEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCAreaCommand onCompleted");
                if (uiob != null) {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog("GCAreaCommand onError " + e.getMessage());
                isExecute = false;
                if (uiob != null) {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(List<UIAreaEntity> uiJsonEntityMessages) {
                LogConfig.setLog("GCAreaCommand onNext");
                if (uiob != null) {
                    uiob.onNext(uiJsonEntityMessages);
                }
            }
        };

    }

    @Override
    public void Cancel() {
        if(subscription!=null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try
        {
            if(!isExecute)
            {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else
            {
                // A second call while the query is still running only signals onCompleted.
                if(uiob != null)
                    uiob.onCompleted();
            }
        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }

    @Override
    public List<UIAreaEntity> call(String text) {


        return CityList.toList(new OperateArea().SelectQuery(text));
    }
}
