/*
 * Sends a video add or update request and reports the outcome to a UI observer as a string. The
 * constructor builds a one-shot Rx chain: the request goes through NetWorkObservable, then through
 * this class's own call, which turns the response into a string or throws a result exception. The
 * network work runs on a new thread and results arrive on the Android main thread. Execute
 * subscribes an internal observer that clears the busy flag on completion or error before
 * forwarding to the UI observer. When the video is null nothing is built, so Execute's subscribe
 * throws and it returns false.
 */
package com.quanofen.lib.command.user;

import android.text.TextUtils;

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

import java.util.HashMap;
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
 * Implements Func1 so the instance itself can serve as the second map step, turning the parsed
 * response into the string passed to onNext.
 */
public class GCOperateVideoCommand extends GCCommand implements Func1<ResponseJson<Object>,String>{

    private Observable<String>      observable;
    private Observer<String>       ob;//网络数据回调
    private Observer<String>       uiob;//UI数据回调
    private Subscription        subscription;
    /**
     * Stays empty for an add; for an update it holds the video id, which onNext sends to the UI
     * when the server returns no string data.
     */
    private String id = "";
    /**
     * Set by Execute and cleared by onCompleted, onError or Cancel, so only one subscription runs
     * at a time.
     */
    private boolean isExecute = false;
    
    public GCOperateVideoCommand(Observer<String> obUi,UIVideo mUIvideo) {
        if (mUIvideo != null)
        {
            JsonHelper  jsonHelper  = new JsonHelper();
            RestRequest request     = new RestRequest();
            request.setRestRequestType(RestRequestType.URL);
            request.setMethodType(RestMethodEnum.POST_DATA);
            request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_add_video));

            Map<String,Object> bodyParam = new HashMap<>();
            // A non-empty id turns the request into an update: the id goes into the body and the
            // URL switches to the update endpoint.
            if (!TextUtils.isEmpty(mUIvideo.id))
            {
                bodyParam.put("id",mUIvideo.id);
                id = mUIvideo.id;
                request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_update_video));
            }

            bodyParam.put("logo",mUIvideo.logo);
            bodyParam.put("name",mUIvideo.name);
            bodyParam.put("url",mUIvideo.url);
            bodyParam.put("isEnable",mUIvideo.isEnable);
            // The anonymous TypeReference subclass keeps the generic type, so the response can be
            // read as ResponseJson<Object>.
            request.setToJsonType(new TypeReference<ResponseJson<Object>>()
            {}.getType());

            request.setBodyParam(jsonHelper.toJson(bodyParam));
            dispatch();

            // Nothing is sent until Execute subscribes, and each subscription repeats the request;
            // exceptions thrown by call travel down the chain to ob.onError.
            observable = Observable.just(request)
                    .map(new NetWorkObservable<Object>())
                    .map(this)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
            uiob        = obUi;
            //网络Result
            ob = new Observer<String>() {
                @Override
                public void onCompleted() {
                    isExecute = false;
                    LogConfig.setLog("GCOperateVideoCommand onCompleted");
                    if (uiob != null) {
                        uiob.onCompleted();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogConfig.setLog("GCOperateVideoCommand onError " + e.getMessage());
                    isExecute = false;
                    if (uiob != null) {
                        uiob.onError(e);
                    }
                }

                @Override
                public void onNext(String s) {
                    LogConfig.setLog("GCOperateVideoCommand onNext");
                    if (uiob != null)
                    {
                        // call yields an empty string when data is null or not a String, so an
                        // update reports its own id instead; for example, null data with id "42"
                        // gives "42".
                        if(TextUtils.isEmpty(s)){
                            uiob.onNext(id);
                        }else{
                            uiob.onNext(s);
                        }
                    }
                }
            };
        }
    }
    @Override
    public void Cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try{
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if (uiob != null) {
                    uiob.onCompleted();
                }
            }
            return true;
        }catch(Exception e){
            return false;
        }
    }

    @Override
    public String call(ResponseJson<Object> result) {
        if(result == null){
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(result);
        if (result.getCode() == 0){ //正常
            return result.getData() != null ? result.getData() instanceof String ? (String)result.getData() : "" : "";
        }else if(result.getCode() == 2300){
            throw new GCResultException(ResultCode.ERROR_0149_2300);
        }else if(result.getCode() == 2301){
            throw new GCResultException(ResultCode.ERROR_0149_2301);
        }else if(result.getCode() == 2302){
            throw new GCResultException(ResultCode.ERROR_0149_2302);
        }else if(result.getCode() == 2303) {
            throw new GCResultException(ResultCode.ERROR_0149_2303);
        }else//未知错误
        {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
