/*
 * Generic form of the synchronous request bridge for Rx. call builds a Request over the
 * dispatcher's server heads from index 0, starts it through HttpManager and blocks on the
 * ConditionVariable. After the wait it returns responseJson on HTTP 200 or throws ERROR_NETWORK,
 * and a 407 status first triggers the HTTPS refresh. completionHandler parses each 200 body as
 * JSON into the request's toJsonType. A parse failure becomes code 800, so it is logged and
 * retried through writeLog like a server 800. When all heads are used up, setDispatcher(true) is
 * called. State is shared through the instance fields, as in call and the callbacks.
 */
package com.quanofen.lib.Observable.network;

import android.os.ConditionVariable;
import android.text.TextUtils;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.RestLogEntity;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.CompletionHandler;
import com.quanofen.lib.net.HttpManager;
import com.quanofen.lib.net.HttpsManager;
import com.quanofen.lib.net.Request;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import rx.functions.Func1;

import unnamed.JsonHelper;

/**
 * 通用网络请求
 * 请求完成返回
 */
public class NetWorkObservable<T> implements Func1<RestRequest, ResponseJson<T>> {
    ConditionVariable conditionVariable = new ConditionVariable();
    private int httpCode = 200;
    /**
     * Replaced by the callback on every parsed reply, and reset to empty before each retry
     * triggered by 800 or 900.
     */
    private ResponseJson<T> responseJson;
    private Request mRequest;

    @Override
    public ResponseJson<T> call(RestRequest restRequest) {
        responseJson = new ResponseJson<>();
        // Clears an open left by a callback that arrived after an earlier call stopped waiting.
        conditionVariable.close();
        mRequest = new Request(completionHandler);
        mRequest.restMethodEnum = restRequest.getMethodType();
        mRequest.copyHead(DispatcherUtil.getInstance().getHttpServer());
        mRequest.url = restRequest.getResourceUrl();
        mRequest.param = restRequest.getBodyParam();
        //从0开始
        mRequest.headIndex = 0;
        mRequest.toJsonType = restRequest.getToJsonType();
        HttpManager mHttpManager = new HttpManager();
        try {
            mHttpManager.rest(mRequest);
        } catch (Exception e) {
            // A synchronous failure in rest is rethrown as ERROR_NETWORK before any wait.
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //设置阻塞时间为连接＋响应
        conditionVariable.block(mRequest.connectTimeout + mRequest.responseTimeout);
        conditionVariable.close();
        LogConfig.setLog("return responseJson" + mRequest.url);
        if (httpCode == 200) {
            return responseJson;
        } else {
            if (httpCode == 407) {
                HttpsManager.getInstance().setRefresh();
            }
            LogConfig.setLog("GCResultException" + mRequest.url);
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
    }

    /**
     * Logs codes 1 to 999 except 700, 903 and 904. For example, 500 is logged and the caller is
     * released. 800 with headIndex 0 of 2 heads moves to head 1 and resends, and 800 on the last
     * head calls setDispatcher(true) and releases the caller.
     */
    private void writeLog(String errorMessage) {
        if (responseJson.getCode()>0 && responseJson.getCode() < 1000 && responseJson.getCode() != 700 && responseJson.getCode() != 904
                && responseJson.getCode() != 903) {
            RestLogEntity mRestLogEntity = new RestLogEntity();
            if (responseJson != null) {
                mRestLogEntity.errorCode = responseJson.getCode();
                mRestLogEntity.msg = responseJson.getMsg();
            } else {
                mRestLogEntity.msg = errorMessage;
            }
            mRestLogEntity.postData = mRequest.param;
            mRestLogEntity.url = mRequest.getNetUrl();
            GridyEvent.addRestLog(mRestLogEntity);
            if (responseJson.getCode() == 800 || responseJson.getCode() == 900) {
                responseJson = new ResponseJson<>();
                //调度失败，调度列表设置后，再重新请求
                if (mRequest.headIndex < mRequest.head.size() - 1) {
                    mRequest.headIndex++;
                    new HttpManager().rest(mRequest);
                } else {
                    DispatcherUtil.getInstance().setDispatcher(true);
                    conditionVariable.open();
                }
            } else {
                conditionVariable.open();
            }
        } else {
            conditionVariable.open();
        }
    }

    /**
     * 请求服务器回调
     */
    private CompletionHandler<String> completionHandler = new CompletionHandler<String>() {
        @Override
        public void complete(int statusCode, String contentType, String json, String errorMessage) {
            httpCode = statusCode;
            LogConfig.setLog("statusCode:" + statusCode + "  json:" + json + " msg" + errorMessage);
            if (statusCode == 200 && !TextUtils.isEmpty(json)) {
                try {
                    JsonHelper mJsonHelper = new JsonHelper();
                    responseJson = (ResponseJson<T>) mJsonHelper.fromJson(json, mRequest.toJsonType);
                }catch (Exception e){
                    responseJson = new ResponseJson<>();
                    // Marks a parse failure as 800 so that writeLog logs it and retries the next
                    // head.
                    responseJson.setCode(800);
                }
                writeLog(errorMessage);
            } else {
                // Non-200 or empty body: the next head is tried. On the last head writeLog sees
                // the blank responseJson, the dispatcher is set with true and the caller is
                // released.
                //调度失败，调度列表设置后，再重新请求
                if (mRequest.headIndex < mRequest.head.size() - 1) {
                    mRequest.headIndex++;
                    try {
                        // Resorting the dispatcher list is best effort. An exception there is
                        // ignored, so the retry still goes out.
                        DispatcherUtil.getInstance().sortServerHeadList(mRequest.head.get(mRequest.headIndex));
                    } catch (Exception e) {
                    }
                    new HttpManager().rest(mRequest);
                } else {
                    writeLog(errorMessage);
                    DispatcherUtil.getInstance().setDispatcher(true);
                    conditionVariable.open();
                }
            }
        }
    };
}
