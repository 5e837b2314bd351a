/*
 * Starts a network request as a one-item Observable: the RestRequest is emitted once and
 * NetWorkObservable maps it into a typed ResponseJson.
 */
package com.quanofen.rxutil;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestRequest;

import rx.Observable;

/**
 * 声明: Json请求利用RXJava的map 操作符 启动
 */
public class RxNetWork {
    /**
     * 启动网络请求
     */
    public static <T>Observable<ResponseJson<T>> justNetWork(RestRequest request){

        // map runs on the thread the chain is subscribed on, so the caller picks the scheduler
        // with subscribeOn.
        return Observable.just(request)
                .map(new NetWorkObservable<T>());
    }
}
