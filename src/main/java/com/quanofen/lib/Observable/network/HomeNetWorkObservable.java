/*
 * Runs one request synchronously for an Rx chain and returns a ResponseJson of GCSearchResult.
 * call builds a Request over the dispatcher's server heads starting at index 0 and starts it
 * through HttpManager. It then blocks on the ConditionVariable until completionHandler or writeLog
 * opens it. A body typed exactly text/html;charset=utf-8 is wrapped as an HTML GCSearchResult; any
 * other body is parsed as JSON. Failed replies, and server codes 800 and 900, are retried on the
 * next head with the same Request. httpCode, responseJson and mRequest are instance fields shared
 * by call and the callbacks.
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
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.lib.result.ResultCode;

import rx.functions.Func1;

import unnamed.JsonHelper;

/**
 * 请求GCSearchResult，html内容直接作为结果返回
 */
public class HomeNetWorkObservable implements Func1<RestRequest, ResponseJson<GCSearchResult>> {
    ConditionVariable conditionVariable = new ConditionVariable();
    /**
     * Holds the status of the latest callback, which call compares with 200 after the wait.
     */
    private int httpCode = 200;
    private ResponseJson<GCSearchResult> responseJson;
    private Request mRequest;

    @Override
    public ResponseJson<GCSearchResult> call(RestRequest restRequest) {
        // A fresh object per call, so a result from an earlier call is not returned.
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
            // A synchronous failure is turned into ERROR_NETWORK without waiting.
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //设置阻塞时间为连接＋响应
        conditionVariable.block(mRequest.connectTimeout + mRequest.responseTimeout);
        conditionVariable.close();
        LogConfig.setLog("return responseJson");
        if (httpCode == 200) {
            return responseJson;
        } else {
            if (httpCode == 407) {
                // On 407 the HTTPS refresh is triggered before the exception is thrown.
                HttpsManager.getInstance().setRefresh();
            }
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
    }

    /**
     * Codes 1 to 999 other than 700 and 904 are sent to GridyEvent.addRestLog. Codes 800 and 900
     * also discard the response and resend on the next head. Once heads run out,
     * setDispatcher(false) is called and the caller is released. Any other code only releases the
     * caller. Example: with 3 heads and headIndex 2, the check 2 < 2 fails, so the dispatcher is
     * set and the wait ends.
     */
    private void writeLog(String errorMessage) {
        if (responseJson.getCode()>0 && responseJson.getCode() < 1000 && responseJson.getCode() != 700 && responseJson.getCode() != 904) {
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
                    // The same Request carries this class's completionHandler, so the retry's
                    // reply re-enters complete while call is still blocked.
                    new HttpManager().rest(mRequest);
                } else {
                    DispatcherUtil.getInstance().setDispatcher(false);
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
        public void complete(int statusCode, String contentType, String html, String errorMessage) {
            httpCode = statusCode;
            LogConfig.setLog("statusCode:" + statusCode + "  json:" + html + " msg" + errorMessage);
            if (statusCode == 200 && !TextUtils.isEmpty(html)) {
                // An exact, case-sensitive match. For example, "text/html; charset=UTF-8" falls
                // through to JSON parsing.
                if ("text/html;charset=utf-8".equals(contentType)) {
                    responseJson = new ResponseJson<GCSearchResult>();
                    GCSearchResult gcSearchResult = new GCSearchResult();
                    gcSearchResult.setResultCode(ResultCode.OK);
                    gcSearchResult.type = 1;
                    gcSearchResult.html = html;
                    gcSearchResult.lastFlag = "";
                    responseJson.setData(gcSearchResult);
                } else {
                    JsonHelper mJsonHelper = new JsonHelper();
                    try {
                        // On a parse failure the caller is released at once with an empty
                        // ResponseJson and httpCode 200, so call returns it without writeLog
                        // running.
                        responseJson = (ResponseJson<GCSearchResult>) mJsonHelper.fromJson(html, mRequest.toJsonType);
                    } catch (Exception e) {
                        responseJson = new ResponseJson<GCSearchResult>();
                        conditionVariable.open();
                        return;
                    }
                }
                writeLog(errorMessage);
            } else {
                //调度失败，调度列表设置后，再重新请求
                if (mRequest.headIndex < mRequest.head.size() - 1) {
                    mRequest.headIndex++;
                    try {
                        DispatcherUtil.getInstance().sortServerHeadList(mRequest.head.get(mRequest.headIndex));
                    } catch (Exception e) {
                    }
                    new HttpManager().rest(mRequest);
                } else {
                    writeLog(errorMessage);
                    conditionVariable.open();
                }
            }
        }
    };
}
