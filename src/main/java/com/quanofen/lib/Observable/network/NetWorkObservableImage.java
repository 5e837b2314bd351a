/*
 * Fetches an image verification code and blocks until the server answers, for use as a step in an
 * rx chain. call creates a fresh GCLoginImageVerifyCodeResult and builds a RequestByteArray from
 * the RestRequest and the DispatcherUtil head list. It sends the request with rest and waits on a
 * ConditionVariable. On a 200 with a non-empty body, the byte handler fills the result from the
 * body and head. Otherwise it rotates to the next head and resends; after the last head it calls
 * setDispatcher(true) and releases the wait. Non-200 replies are also recorded through writeLog.
 */
package com.quanofen.lib.Observable.network;

import android.os.ConditionVariable;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.RestLogEntity;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.net.CompletionByteHandler;
import com.quanofen.lib.net.HttpManager;
import com.quanofen.lib.net.HttpsManager;
import com.quanofen.lib.net.RequestByteArray;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.result.GCLoginImageVerifyCodeResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import rx.functions.Func1;

/**
 * 这是基于HttpManager获取服务器网络资源的异步rx任务调用方式（图片验证码）
 */
public class NetWorkObservableImage implements Func1<RestRequest, GCLoginImageVerifyCodeResult> {
    /**
     * Shared with the handler, which advances headIndex and resends it on retries.
     */
    private RequestByteArray mRequest;
    ConditionVariable conditionVariable = new ConditionVariable();
    /**
     * Replaced at each call; the handler writes the image bytes, key and OK code into it.
     */
    private GCLoginImageVerifyCodeResult result;
    /**
     * Starts at 200 and is overwritten by each completion; call reads it after the wait.
     */
    private int httpCode = 200;

    @Override
    public GCLoginImageVerifyCodeResult call(RestRequest restRequest) {
        // Created before sending so the handler always has an object to fill; if every head
        // returns an empty body, it comes back without image data.
        result = new GCLoginImageVerifyCodeResult();
        // Clears an open left by a callback that arrived after an earlier call stopped waiting.
        conditionVariable.close();
        mRequest = new RequestByteArray(completionHandler);
        mRequest.restMethodEnum = restRequest.getMethodType();
        mRequest.copyHead(DispatcherUtil.getInstance().getHttpServer());
        mRequest.url = restRequest.getResourceUrl();
        mRequest.param = restRequest.getBodyParam();
        mRequest.headIndex = 0;
        mRequest.toJsonType = restRequest.getToJsonType();
        mRequest.headKey = restRequest.getResultHeadKey();
        // No responseTimeout is set here, so the wait below uses whatever timeouts the request
        // already carries.
        HttpManager httpManager = new HttpManager();

        try {
            // Only a failure to send throws here; HTTP statuses arrive through completionHandler.
            httpManager.rest(mRequest);
        } catch (Exception e) {
            //网络异常
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        // Retries happen inside this single wait, so all heads share one connectTimeout +
        // responseTimeout window.
        conditionVariable.block(mRequest.connectTimeout + mRequest.responseTimeout);
        conditionVariable.close();
        LogConfig.setLog("return responseJson");
        // A 407 marks HttpsManager for refresh; every non-200 status then becomes ERROR_NETWORK.
        if (httpCode != 200) {
            if (httpCode == 407)
                HttpsManager.getInstance().setRefresh();
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        return result;
    }

    /**
     * Runs when a request attempt finishes; each path either releases the wait or resends to the
     * next head, whose completion comes back here.
     */
    private CompletionByteHandler<byte[]> completionHandler = new CompletionByteHandler<byte[]>() {
        @Override
        public void complete(int i, byte[] body, String head, String msg) {
            //请求成功后释放锁
            httpCode = i;
            LogConfig.setLog("statusCode:" + i + "  head:" + head + " msg" + msg);
            // A 200 counts only with a non-empty body; the response head string becomes the image
            // key.
            if (i == 200)
                if (body != null && body.length > 0) {
                    result.setImagebyte(body);
                    result.setImageKey(head);
                    result.setResultCode(ResultCode.OK);
                    conditionVariable.open();
                } else
                    //本机器resetful不通，故尝试用其他域名来获取接口数据！
                    if (mRequest.headIndex < mRequest.head.size() - 1) {
                        // With two heads, for example, index 0 fails and index 1 is tried; a
                        // second failure reaches the else branch, since 1 is not below 1.
                        mRequest.headIndex++;
                        try {
                            // Reorders the shared server list toward the head now being tried;
                            // errors are ignored so the resend still happens.
                            DispatcherUtil.getInstance().sortServerHeadList(mRequest.head.get(mRequest.headIndex));
                        } catch (Exception e) {
                        }
                        HttpManager httpManager = new HttpManager();
                        httpManager.rest(mRequest);
                    } else {
                        //本次resetful不通，更新IP列表
                        DispatcherUtil.getInstance().setDispatcher(true);
                        // httpCode is 200 here, so call returns the result without image data.
                        conditionVariable.open();
                    }
            else {
                // Logs the failed attempt before any retry, so each non-200 attempt adds one
                // entry.
                writeLog(msg);
                //本机器resetful不通，故尝试用其他域名来获取接口数据！
                if (mRequest.headIndex < mRequest.head.size() - 1) {
                    mRequest.headIndex++;
                    try {
                        DispatcherUtil.getInstance().sortServerHeadList(mRequest.head.get(mRequest.headIndex));
                    } catch (Exception e) {
                    }
                    HttpManager httpManager = new HttpManager();
                    httpManager.rest(mRequest);
                } else {
                    //本次resetful不通，更新IP列表
                    DispatcherUtil.getInstance().setDispatcher(true);
                    // call then throws ERROR_NETWORK, because httpCode holds the last failing
                    // status.
                    conditionVariable.open();
                }
            }
        }

        // String completions are not used for this request and do nothing.
        @Override
        public void complete(int i, String result, Object jsonentity, String msg) {

        }
    };

    /**
     * Builds a RestLogEntity from the message and the current request's params and URL, and hands
     * it to GridyEvent.addRestLog.
     */
    private void writeLog(String s) {
        //添加异常日志log记录
        RestLogEntity rentity = new RestLogEntity();
        rentity.msg = s;
        rentity.postData = mRequest.param;
        rentity.url = mRequest.getNetUrl();
        GridyEvent.addRestLog(rentity);
    }
}
