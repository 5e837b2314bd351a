/*
 * Downloads a resource to a local file and blocks the calling thread until the outcome is known,
 * so it can run as a step in an rx chain. call builds a RequestByteArray from the RestRequest and
 * the server head list from DispatcherUtil, starts the download, and then waits on a
 * ConditionVariable that the completion handler opens. The handler records the HTTP status. On
 * failure or a missing file, it moves to the next head in the list and downloads again. After the
 * last head it calls setDispatcher(true) and releases the wait. Fields are shared between call and
 * the handler, so an instance serves one request at a time.
 */
package com.quanofen.lib.Observable.network;

import android.os.ConditionVariable;

import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.net.CompletionByteHandler;
import com.quanofen.lib.net.HttpManager;
import com.quanofen.lib.net.HttpsManager;
import com.quanofen.lib.net.RequestByteArray;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.io.File;

import rx.functions.Func1;

/**
 * 这是基于HttpManager获取服务器网络资源的异步rx任务调用方式（下载文件）
 */
public class NetWorkObservableFile implements Func1<RestRequest, String> {
    /**
     * The request of the current call; the handler advances its headIndex and resends it for each
     * retry.
     */
    private RequestByteArray mRequest;
    ConditionVariable conditionVariable = new ConditionVariable();
    /**
     * Set true by the handler only when the downloaded file exists; call then returns fileName,
     * otherwise the empty string.
     */
    private boolean result = false;
    private String fileName = "";
    /**
     * Starts at 200 and is overwritten by each completion; call reads it once the wait ends.
     */
    private int httpCode = 200;

    @Override
    public String call(RestRequest restRequest) {
        // Read first because the handler checks for the file at this same path.
        fileName = restRequest.getDownloadFileName();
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
        // Downloads get a 60000 ms response timeout, which also lengthens the wait below.
        mRequest.responseTimeout = 60000;
        HttpManager httpManager = new HttpManager();

        try {
            // Only a failure to start throws here; HTTP statuses arrive through completionHandler.
            httpManager.restFile(mRequest, fileName);
        } catch (Exception e) {
            //网络异常
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        // Waits at most connectTimeout + responseTimeout ms, e.g. 70000 ms with a connectTimeout
        // of 10000; retries started by the handler all run inside this one window.
        conditionVariable.block(mRequest.connectTimeout + mRequest.responseTimeout);
        // Closed again so a later block on this instance waits instead of passing straight
        // through.
        conditionVariable.close();
        // A 407 also marks HttpsManager for refresh before the error is thrown; any other non-200
        // status throws the same ERROR_NETWORK.
        if (httpCode != 200) {
            if (httpCode == 407)
                HttpsManager.getInstance().setRefresh();
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        } else
            return result ? fileName : "";
    }

    /**
     * Runs when a download attempt finishes. Each path either releases the wait or starts one more
     * attempt, whose completion comes back here.
     */
    private CompletionByteHandler<byte[]> completionHandler = new CompletionByteHandler<byte[]>() {
        @Override
        public void complete(int i, byte[] result, String head, String msg) {
            //请求成功后释放锁
            httpCode = i;
            // A 200 counts as success only if the file is then present at fileName.
            if (i == 200) {
                File file = new File(fileName);
                if (file != null && file.exists()) {
                    NetWorkObservableFile.this.result = true;
                    conditionVariable.open();
                } else
                    //本机器resetful不通，故尝试用其他域名来获取接口数据！
                    if (mRequest.headIndex < mRequest.head.size() - 1) {
                        // Moves to the next head. With three heads, for example, indices 0, 1 and
                        // 2 are tried, and the test fails once headIndex is 2.
                        mRequest.headIndex++;
                        try {
                            // Reorders the shared server list toward the head now being tried; any
                            // exception is ignored so the retry still goes ahead.
                            DispatcherUtil.getInstance().sortServerHeadList(mRequest.head.get(mRequest.headIndex));
                        } catch (Exception e) {
                        }
                        HttpManager httpManager = new HttpManager();
                        // The retry downloads the file again from the next head; its completion
                        // releases the waiting call, or the call is released if it cannot start.
                        try {
                            httpManager.restFile(mRequest, fileName);
                        } catch (Exception e) {
                            conditionVariable.open();
                        }
                    } else {
                        //本次resetful不通，更新IP列表
                        DispatcherUtil.getInstance().setDispatcher(true);
                        // The last head gave no file; httpCode is 200 here, so call takes its
                        // success branch.
                        conditionVariable.open();
                    }
            } else {
                //本机器resetful不通，故尝试用其他域名来获取接口数据！
                if (mRequest.headIndex < mRequest.head.size() - 1) {
                    // Same head rotation as the missing-file case; httpCode keeps the failing
                    // status, so call throws unless a later attempt reports 200.
                    mRequest.headIndex++;
                    try {
                        DispatcherUtil.getInstance().sortServerHeadList(mRequest.head.get(mRequest.headIndex));
                    } catch (Exception e) {
                    }
                    HttpManager httpManager = new HttpManager();
                    try {
                        httpManager.restFile(mRequest, fileName);
                    } catch (Exception e) {
                        conditionVariable.open();
                    }
                } else {
                    //本次resetful不通，更新IP列表
                    DispatcherUtil.getInstance().setDispatcher(true);
                    // The last head answered with a non-200 status, so call throws ERROR_NETWORK
                    // after this release.
                    conditionVariable.open();
                }
            }
        }

        // String completions are not used by downloads and do nothing.
        @Override
        public void complete(int i, String result, Object jsonentity, String msg) {

        }
    };
}
