/*
 * Requests the list of "hot" keywords for the user's cached location. The constructor reads
 * latitude, longitude and city name from LocationCache, maps the city name to a city id, builds
 * the POST body, and wires a pipeline that performs the call on a new thread, unwraps the response
 * in this class's call method, and delivers it on the main thread. Execute subscribes an inner
 * observer that forwards all events to the caller, including errors. The location is captured when
 * the command is constructed, not when it is executed.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.model.cache.LocationCache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeReference;

/**
 * The class is its own Func1: call turns the keyword map in the response into the single "hot"
 * list.
 */
public class GCKeyWordsCommand extends GCCommand implements Func1<ResponseJson<Map<String, List<String>>>, List<String>>
{
    private Observable<List<String>> observable;
	
	private Subscription subscription;
    
    private boolean isExecute = false;
    
    private Observer<List<String>> uiob;
    private Observer<List<String>> ob;

	public GCKeyWordsCommand(Observer<List<String>> ob)
    {               
        RestRequest<Map<String, List<String>>> restRequest = new RestRequest<Map<String, List<String>>>();
        restRequest.setRestRequestType(RestRequestType.URL);
        restRequest.setMethodType(RestMethodEnum.POST_DATA);
        JsonHelper jsonHelper = new JsonHelper();
        Map<String, Object> params = new HashMap<String, Object>();
        // The location is read once at construction, so executing the same command later still
        // sends the old coordinates.
        params.put("lat", LocationCache.getInstance().getUserLatLon().getLatitude());
        params.put("lon", LocationCache.getInstance().getUserLatLon().getLongitude());
        int cityid = GCCoreManager.getInstance().getSynCityId(LocationCache.getInstance().getUserLatLon().getCityName());
        // The city id is added only when it is positive; a result of 0 or below leaves cityId out
        // of the body, and only lat and lon are sent.
        if(cityid>0)
        {
            params.put("cityId", cityid);
        }
        
        restRequest.setBodyParam(jsonHelper.toJson(params));
        Type tTypeToken = new TypeReference<ResponseJson<Map<String, List<String>>>>()
        {
        }.getType();
        restRequest.setToJsonType(tTypeToken);
        
        restRequest.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_keywords_getkeywords));
        
        dispatch();
        // Failures thrown in call surface as onError on the main thread, because subscribeOn and
        // observeOn follow the map steps.
        observable = Observable.just(restRequest).map(new NetWorkObservable<Map<String, List<String>>>()).map(this).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        
        this.uiob = ob;
        this.ob = new Observer<List<String>>()
        {
            @Override
            public void onCompleted()
            {
                isExecute = false;
                LogConfig.setLog("onCompleted");
                if(uiob!=null)
                {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                LogConfig.setLog(" onError "+e.getMessage());
                isExecute = false;
                if(uiob!=null)
                {
                    // The error is forwarded as is, so the caller sees the GCResultException codes
                    // raised in call.
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(List<String> response)
            {
                LogConfig.setLog("onNext");

                if(uiob!=null)
                {
                    uiob.onNext(response);
                }
            }
        };
    }

    @Override
    public void Cancel()
    {
        if(subscription != null)
        {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute()
    {
        try
        {
            // A second Execute while a request is running only sends onCompleted to the caller;
            // isExecute is reset by onCompleted, onError or Cancel.
            if(!isExecute)
            {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else
            {
                if(uiob!=null)
                {
                    uiob.onCompleted();
                }
            }
             return true;
        }catch(Exception e)
        {

        }
        
        return false;
    }


    /**
     * After the data to complete the parsing of the data processing, check whether there is an error result
     */
    @Override
    public List<String> call(ResponseJson<Map<String, List<String>>> data)
    {
        if(data == null)
        {
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(data);
        
        // Any nonzero code is reported as ERROR_SYSTEM, whatever the specific code was.
        if(data.getCode() != 0) 
        {
            LogConfig.setLog(" code is not exists ");
            throw (new GCResultException(ResultCode.ERROR_SYSTEM));
        }
        LogConfig.setLog("Parser is ok");
        List<String> data2 = null;
        // The try covers a null data map: the exception is swallowed and data2 stays null, which
        // then becomes an empty list.
        try
        {
             data2 = data.getData().get("hot");
        }catch(Exception e)
        {
            
        }
        
        // An empty list is returned when data is null or has no "hot" key, so the caller never
        // receives null; entries under other keys are ignored.
        if(data2 == null)
        {
            data2 = new ArrayList<String>();
        }
        return data2;
    }
}
