/*
 * Fetches dispatcher data synchronously inside an Rx chain. call builds a GET request to the
 * dispatcher URL taken from resources and starts it through HttpManager. It then blocks the
 * current thread for up to 6000 ms until completionHandler records the status and body and opens
 * the ConditionVariable. statusCode and json are instance fields that the callback writes and call
 * reads after the wait. The returned DispatcherTime carries the body only on HTTP 200, plus the
 * elapsed milliseconds and the given headUrl.
 */
package com.quanofen.lib.Observable.network;

import android.os.ConditionVariable;

import com.google.common.collect.Lists;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.entity.DispatcherTime;
import com.quanofen.lib.net.CompletionHandler;
import com.quanofen.lib.net.HttpManager;
import com.quanofen.lib.net.Request;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestURL;
import com.quanofen.main.R;

import rx.functions.Func1;

/**
 * 调度数据请求
 * 请求完成返回
 */
public class DispatcherFun implements Func1<String, DispatcherTime> {

    /**
     * Opened only by completionHandler and closed by call before and after each wait.
     */
    ConditionVariable conditionVariable = new ConditionVariable();
    private int statusCode = 200;
    private String json;

    @Override
    public DispatcherTime call(final String headUrl) {
        LogConfig.setLog("-------------------------DispatcherFun-------------------------------");
        DispatcherTime dispatcherTime = new DispatcherTime();
        long time = System.currentTimeMillis();
        Request request = new Request(completionHandler);
        request.restMethodEnum = RestMethodEnum.GET;
        request.copyHead(DispatcherUtil.getInstance().getHttpServer());
        //获取调度域名url
        request.url = GridyApplication.getAppContext().getString(R.string.api_url_dispatcher);
        //从0开始
        request.headIndex = 0;

        request.connectTimeout = 3000;
        request.responseTimeout = 5000;

        //备份地址
        request.copyHead(Lists.newArrayList(RestURL.getInstance().d1,RestURL.getInstance().d2,RestURL.getInstance().d3));

        // Start each call from a closed state with no earlier reply.
        conditionVariable.close();
        statusCode = 0;
        json = null;
        HttpManager mHttpManager = new HttpManager();
        // A synchronous failure is ignored. No callback arrives, block then waits the full 6000
        // ms, statusCode stays 0 and the result's json is left unset.
        try {
            mHttpManager.rest(request);
        } catch (Exception e) {
        }
        // Returns either on open or after 6000 ms. On timeout statusCode is still the 0 set above,
        // so no body is copied.
        conditionVariable.block(6000);
        // Closes again so that the next call starts blocked.
        conditionVariable.close();
        if (statusCode == 200) {
            dispatcherTime.json = json;
        }
        // Elapsed time includes the wait. For example, a reply arriving 1200 ms after the start
        // gives time 1200.
        dispatcherTime.time = (int) (System.currentTimeMillis() - time);
        dispatcherTime.headUrl = headUrl;
        return dispatcherTime;
    }




    /**
     * 请求服务器回调
     */
    private CompletionHandler<String> completionHandler = new CompletionHandler<String>() {
        @Override
        public void complete(int httpCode, String contentType, String responseData, String errorMessage) {
            // Reset to an empty string first, so a non-200 reply stores "" rather than the error
            // body.
            json = "";
            statusCode = httpCode;
            LogConfig.setLog("statusCode:" + httpCode + "  json:" + responseData + " msg" + errorMessage);
            if (statusCode == 200) {
                json = responseData;
            }
            conditionVariable.open();
        }
    };


}
