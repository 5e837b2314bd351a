/*
 * Loads city entries from the local database and hands the UICityEntity list to the caller's
 * observer. It can load all cities, those matching a search key, or the cities for a given id
 * list. The command is its own mapping function: it implements Func1 for the key path and Func2
 * for the id-list path. Each constructor wires the matching call method into a cold pipeline
 * before init builds the relay observer ob. Execute subscribes ob when isExecute is false, so the
 * query runs on a new thread and results arrive on the Android main thread.
 */
package com.quanofen.lib.command.user;

import android.text.TextUtils;

import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateCity;
import com.quanofen.lib.entity.UICityEntity;
import com.quanofen.lib.info.CityDetailed;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class GCCityCommand extends GCCommand
        implements Func1<String, List<UICityEntity>>,
                   Func2<String, List<Integer>, List<UICityEntity>> {
    private Observable<List<UICityEntity>> observable;
    private Observer<List<UICityEntity>> uiob;

    private Subscription subscription;
    private boolean isExecute = false;
    private Observer<List<UICityEntity>> ob;

    /**
     * 获取系列城市
     * @param key 搜索关键字，为空时返回全部城市
     */
    public GCCityCommand(Observer<List<UICityEntity>> uiob, String key) {
        // Null and empty keys both become the empty string, which call(String) treats as a request
        // for every city.
        observable = Observable.just(TextUtils.isEmpty(key) ? "" : key)
                .map(this)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        this.uiob=uiob;
        // init must run in each constructor so that ob exists before Execute subscribes it.
        init();
    }

    public GCCityCommand(Observer<List<UICityEntity>> uiob, List<Integer> cityIds) {
        // combineLatest of two single-item sources invokes call(String, List) exactly once, with
        // the empty string and cityIds.
        observable = Observable.combineLatest(Observable.just(""), Observable.just(cityIds), this)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        this.uiob=uiob;
        init();
    }

    private void init() {
        // Relays events to the field uiob; onCompleted and onError reset isExecute so the query
        // can be run again.
        ob = new Observer<List<UICityEntity>>(){

            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCCityCommand onCompleted");
                if(uiob!=null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                LogConfig.setLog("GCCityCommand onError " + throwable.getMessage());
                isExecute = false;
                if(uiob!=null)
                    uiob.onError(throwable);
            }

            @Override
            public void onNext(List<UICityEntity> result) {
                LogConfig.setLog("GCCityCommand onNext");
                if(uiob!=null)
                    uiob.onNext(result);
            }
        };
    }

    @Override
    public void Cancel() {
        if(subscription!=null)
        {
            subscription.unsubscribe();
        }
        // Resetting the flag allows a later Execute to rerun the database query from scratch.
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // A call while a query is pending does not query again and only sends onCompleted to
            // uiob.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else {
                if(uiob!=null)
                    uiob.onCompleted();
            }
        }catch (Exception ex)
        {

            // False is returned only when subscribe throws synchronously; query failures reach
            // ob.onError.
            return false;
        }
        return true;

    }

    /**
     * 得到相关城市列表
     */
    @Override
    public List<UICityEntity> call(String s) {
        OperateCity operateCity=new OperateCity();

        ArrayList<CityDetailed> dataList;
        if (TextUtils.isEmpty(s)) {
            // Full-list query that joins each CityDetailed row to its CityList area through
            // CityAttrId and adds strKey, the upper-cased first character of CityCH.
            dataList = operateCity.SelectQuery("select a.*,upper(substr(a.CityCH,1,1)) as strKey,b.CityNameCH as CityAreaNameCH,b.CityName as CityAreaName from CityDetailed a,CityList b where a.CityAttrId=b.CityId and 1=1 ");
        }else {
            // A non-empty key goes to the database's matching search instead.
            dataList = operateCity.SelectLikeQuery(s);
        }
        // Both branches convert the database rows into UI entities the same way.
        return CityDetailed.toList(dataList);
    }

    @Override
    public List<UICityEntity> call(String s, List<Integer> integers) {
        OperateCity operateCity = new OperateCity();
        // Only the id list is used; the empty string from the combine step has no effect on the
        // result.
        ArrayList<CityDetailed> dataList = operateCity.SelectHotCity(integers);
        return CityDetailed.toList(dataList);
    }
}
