/*
 * Asks the server how many group clusters lie within a distance of a longitude/latitude point and
 * hands the GCColonyCountResult to a UI observer. Static lat, lon and updateTime are shared by
 * every instance and hold the reference position. When the new point is too close to it or too
 * recent, the constructor marks itself as running and builds no request. Otherwise it records the
 * point in lat_n/lon_n, builds a POST with lon, lat and distance, and sets up a network-then-parse
 * chain run on a new thread and observed on the main thread. Execute subscribes ob, which forwards
 * results and copies lat_n/lon_n into the statics only on an OK result.
 */
package com.quanofen.lib.command.group;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserColonyCount;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCColonyCountResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 依据经纬度和距离 统计该区域下的分组聚集数量
 */
public class GCColonyCountCommand extends GCCommand{
    private Subscription subscription;
    
    private Observable<GCColonyCountResult> observable ;  
      
    private Observer<GCColonyCountResult> uiob,ob;
    
    private boolean isExecute=false;
    
    /**
     * Shared by all instances: the last point for which an OK result arrived, used as the
     * reference for the 1000 m test.
     */
    private static double lat,lon;
    
    /**
     * 30 minutes in milliseconds: 1000 * 60 * 30 = 1,800,000.
     */
    static final long updateDate=1000 * 60 * 30;//更新间隔，30分钟

    /**
     * The point this instance requests; it is copied into the static fields only after a
     * successful response.
     */
    private double lat_n=0,lon_n=0;
    
    /**
     * Shared timestamp in milliseconds, compared with System.currentTimeMillis plus the 30-minute
     * interval.
     */
    private static long updateTime = 0;

    
    /** 
     * 构造函数 
     * @param lon 经度
     * @param lat 纬度
     * @param distance 距离
     */
    public GCColonyCountCommand(Observer<GCColonyCountResult> uiob, double lon, double lat, int distance) {
        
        if (lat_n > 0 || lon_n > 0) {
            // Either test alone skips the request. Example: a point 600 m from the stored one is
            // skipped, and so is a point 5 km away while updateTime + 1,800,000 is still later
            // than now.
            LatLng old = new LatLng(GCColonyCountCommand.lat, GCColonyCountCommand.lon);
            LatLng now = new LatLng(lat, lon);
            // 距离上次位置不足1000米，或未到更新时间，则不再请求
            if (DistanceUtil.getDistance(old, now) < 1000
                    || updateTime + updateDate > System.currentTimeMillis()) {
                // Marking the command as running instead of building the chain leaves observable
                // null. Execute then replies with only onCompleted, so no request is sent.
                isExecute=true;
                return;
            }
        }
        lat_n=lat;
        lon_n=lon;
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper jh = new JsonHelper();

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("lon", lon);
        params.put("lat", lat);
        params.put("distance", distance);
        String content = jh.toJson(params);
        
        LogConfig.setLog(content);
        
        request.setBodyParam(content);

        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_group_count));
        request.setToJsonType(new TypeToken<ResponseJson<GCColonyCountResult>>(){}.getType());

        super.dispatch();
        
        observable = Observable
                .just(request)
                .map(new NetWorkObservable<GCColonyCountResult>())
                .map(new ParserColonyCount())   
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob=uiob;
        
        ob=new Observer<GCColonyCountResult>() {

            @Override
            public void onCompleted() {
                isExecute=false;
                LogConfig.setLog("GCColonyCountCommand onCompleted");
                if (GCColonyCountCommand.this.uiob!=null) {
                    GCColonyCountCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute=false;
                if (GCColonyCountCommand.this.uiob!=null) {
                    GCColonyCountCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCColonyCountResult gcColonyCountResult) {
                LogConfig.setLog("GCColonyCountCommand onNext");
                
                // A null or non-OK result is dropped: uiob gets no onNext and the stored position
                // stays as it was, though onCompleted still follows when the stream ends.
                if (gcColonyCountResult == null || gcColonyCountResult.getResultCode() != ResultCode.OK) {
                    return;
                }
                // The requested point becomes the reference for later instances only once the
                // server has answered OK.
                GCColonyCountCommand.lat = lat_n;
                GCColonyCountCommand.lon = lon_n;
                
                if (GCColonyCountCommand.this.uiob!=null) {
                    GCColonyCountCommand.this.uiob.onNext(gcColonyCountResult);
                }
            }
        };
    }
    
    @Override
    public void Cancel() {
        if (subscription!=null) {
            subscription.unsubscribe();
        }
        isExecute=false;
    }

    @Override
    public Boolean Execute() {
        try {
            // A skipped or in-flight request takes the else branch and only reports onCompleted.
            if (!isExecute) {
                isExecute=true;
                subscription = observable.subscribe(ob);
            }else{
                if (uiob!=null) {
                    uiob.onCompleted();
                }
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }
}
