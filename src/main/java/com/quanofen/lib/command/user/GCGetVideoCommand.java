/*
 * Fetches a list of UIVideo from the video endpoint with a POST request that sets no body
 * parameter. The constructor builds the request and an Rx pipeline that performs the network call
 * on a new thread, checks and unwraps the response in this class's own call method, and delivers
 * the result on the Android main thread. Execute subscribes an inner observer that forwards every
 * event to the caller's observer. Unlike the user-info commands, failures reach the caller through
 * onError.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIVideo;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeReference;

/**
 * The class acts as its own Func1, so call is the unwrapping step of its own pipeline.
 */
public class GCGetVideoCommand extends GCCommand implements Func1<ResponseJson<List<UIVideo>>, List<UIVideo>>
{
    private Observable<List<UIVideo>> observable;
	
	private Subscription subscription;
    
    private boolean isExecute = false;
    
    private Observer<List<UIVideo>> uiob;
    private Observer<List<UIVideo>> ob;

	public GCGetVideoCommand(Observer<List<UIVideo>> ob)
    {   
	    
        JsonHelper jsonHelper = new JsonHelper();

        RestRequest<List<UIVideo>> restRequest = new RestRequest<List<UIVideo>>();
        restRequest.setRestRequestType(RestRequestType.URL);
        restRequest.setMethodType(RestMethodEnum.POST_DATA);
        
        restRequest.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_get_video));
        
        Type tTypeToken = new TypeReference<ResponseJson<List<UIVideo>>>()
        {
        }.getType();
        restRequest.setToJsonType(tTypeToken);
        
        dispatch();
        // map(this) is where a null response or a nonzero code becomes a GCResultException, which
        // ends up in onError.
        observable = Observable.just(restRequest).map(new NetWorkObservable<List<UIVideo>>()).map(this).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        
        // uiob is assigned after the pipeline is built, but the pipeline only runs once Execute
        // subscribes, so the order is harmless.
        this.uiob = ob;
        this.ob = new Observer<List<UIVideo>>()
        {
            @Override
            public void onCompleted()
            {
                isExecute = false;
                LogConfig.setLog("GCGetVideoCommand onCompleted");
                if(uiob!=null)
                {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                LogConfig.setLog("GCGetVideoCommand onError "+e.getMessage());
                isExecute = false;
                if(uiob!=null)
                {
                    // This is the only route by which a failure reaches the caller; it carries the
                    // GCResultException thrown in call.
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(List<UIVideo> response)
            {
                LogConfig.setLog("GCGetVideoCommand onNext");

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
            // While a request is in flight, a repeated Execute only completes the caller's
            // observer and sends no data.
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
    public List<UIVideo> call(ResponseJson<List<UIVideo>> data)
    {
        // Example: a null response throws ERROR_NETWORK; a response with code 5 throws
        // ERROR_SYSTEM; code 0 with null data returns an empty list.
        if(data == null)
        {
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(data);
        
        if(data.getCode() != 0) 
        {
            throw (new GCResultException(ResultCode.ERROR_SYSTEM));
        }
        
        // An empty list replaces null so that the caller's onNext never receives null.
        if(data.getData() == null)
        {
            data.setData(new ArrayList<UIVideo>());
        }
        
        return data.getData();
    }
}
