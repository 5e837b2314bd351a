package com.quanofen.lib.Observable.network;

import android.os.ConditionVariable;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.net.CompletionHandler;
import com.quanofen.lib.net.HttpManager;
import com.quanofen.lib.net.HttpsManager;
import com.quanofen.lib.net.Request;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import rx.functions.Func1;

/**
 * json  string
 * 这是基于HttpManager获取服务器网络资源的异步rx任务调用方式
 */
public class NetWorkStringObservable implements Func1<RestRequest, String> {
    /**
     * Fields are shared with the handler, so one request at a time per instance; strHtml is
     * cleared at the start of each call.
     */
    private String strHtml = "";
    ConditionVariable conditionVariable = new ConditionVariable();
    private Request mRequest;
    private int httpCode = 200;

    @Override
    public String call(RestRequest restRequest) {
        // A fresh body per call keeps an earlier call's reply from being returned on a timeout.
        strHtml = "";
        // Clears an open left by a callback that arrived after an earlier call stopped waiting.
        conditionVariable.close();
        mRequest = new Request(completionHandler);
        mRequest.restMethodEnum = restRequest.getMethodType();
        mRequest.copyHead(DispatcherUtil.getInstance().getHttpServer());
        mRequest.url = restRequest.getResourceUrl();
        mRequest.param = restRequest.getBodyParam();
        mRequest.headIndex = 0;
        mRequest.toJsonType = restRequest.getToJsonType();
        HttpManager httpManager = new HttpManager();

        try {
            httpManager.restString(mRequest);
        } catch (Exception e) {
            //网络异常
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        // Waits at most connectTimeout plus responseTimeout for the handler; on timeout with
        // httpCode still 200 the empty strHtml is returned.
        conditionVariable.block(mRequest.connectTimeout + mRequest.responseTimeout);
        // Re-arms the condition for the next call.
        conditionVariable.close();
        LogConfig.setLog("return responseJson");
        if (httpCode != 200) {
            // A 407 status triggers an HTTPS refresh before the error is raised.
            if (httpCode == 407)
                HttpsManager.getInstance().setRefresh();
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        else
            return strHtml;
    }

    private CompletionHandler<String> completionHandler = new CompletionHandler<String>() {
        @Override
        public void complete(int i, String s, String json, String msg) {
            //请求成功后释放锁
            httpCode = i;
            LogConfig.setLog("statusCode:" + i + "  json:" + json + " msg" + msg);
            if (i == 200) {
                strHtml = json;
                conditionVariable.open();
            } else {
                //本机器resetful不通，故尝试用其他域名来获取接口数据！
                if (mRequest.headIndex < mRequest.head.size() - 1) {
                    mRequest.headIndex++;
                    try {
                        // Reordering errors are ignored so the retry still runs.
                        DispatcherUtil.getInstance().sortServerHeadList(mRequest.head.get(mRequest.headIndex));
                    } catch (Exception e) {
                    }
                    HttpManager httpManager = new HttpManager();
                    httpManager.rest(mRequest);
                } else {
                    //本次resetful不通，更新IP列表
                    DispatcherUtil.getInstance().setDispatcher(true);
                    conditionVariable.open();
                }
            }
        }
    };
}
