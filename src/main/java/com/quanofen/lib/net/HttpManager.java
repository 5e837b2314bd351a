/*
 * Sends HTTP requests through the loopj async client. The client is chosen per handler, so
 * handlers in synchronous mode go to the SyncHttpClient. Requests made with rest first need a
 * usable HTTPS session from HttpsManager. After that, GET requests go out as signed URLs. Every
 * other method is wrapped in a GatewayPostData, encrypted with the session's password and IV, and
 * posted as an octet-stream body to the same signed URL. The plain get method skips both the
 * session check and the signing.
 */
package com.quanofen.lib.net;

import com.quanofen.lib.common.AesCryptographer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;

import unnamed.JsonHelper;

/**
 * 网络请求：GET直接请求，POST_DATA时请求体打包为GatewayPostData并以会话令牌AES加密
 */
public class HttpManager {
    /**
     * Both clients are long-lived and shared, so timeouts set for one request stay on that client
     * until the next request sets them again.
     */
    private final AsyncHttpClient asyncClient = new AsyncHttpClient();
    private final AsyncHttpClient syncClient = new SyncHttpClient();

    /**
     * 在没有Looper的线程上创建的回调是同步的，只能交给SyncHttpClient
     */
    private AsyncHttpClient client(AsyncHttpResponseHandler handler) {
        // A handler reports synchronous mode when it cannot post results to a Looper. Sending it
        // through the async client would leave its callbacks without a thread to run on.
        return handler.getUseSynchronousMode() ? syncClient : asyncClient;
    }

    /**
     * 不带会话的GET请求（令牌申请与刷新）
     */
    public void get(String url, AsyncHttpResponseHandler handler, int connectTimeout, int responseTimeout) {
        AsyncHttpClient client = client(handler);
        client.setConnectTimeout(connectTimeout);
        client.setResponseTimeout(responseTimeout);
        // The URL is sent as given, with no signing or encryption.
        client.get(url, handler);
    }

    /**
     * 请求head.get(headIndex)+url，地址附加设备参数与sessionId，返回交给request
     */
    public void rest(Request request) {
        // A Request is itself the response handler here, so it receives its own success and
        // failure callbacks.
        rest(request, request);
    }

    public void restString(Request request) {
        rest(request, request);
    }

    /**
     * 下载文件到fileName
     */
    public void restFile(final Request request, String fileName) {
        // FileHttpResponseHandler saves the response to fileName. Its overrides pass the status,
        // headers, bytes and error back to the Request unchanged.
        rest(request, new FileHttpResponseHandler(fileName) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                request.onSuccess(statusCode, headers, binaryData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                request.onFailure(statusCode, headers, binaryData, error);
            }
        });
    }

    private void rest(Request request, AsyncHttpResponseHandler handler) {
        HttpsManager https = HttpsManager.getInstance();
        if (!https.isEffective()) {
            // Without a usable session, the handler gets status 407 with null headers, body and
            // error, and no network call is made.
            handler.onFailure(407, null, null, null);
            return;
        }
        AsyncHttpClient client = client(handler);
        client.setConnectTimeout(request.connectTimeout);
        client.setResponseTimeout(request.responseTimeout);
        // The signed URL is used for both branches; for non-GET requests the unsigned request.url
        // also travels inside the encrypted body.
        String url = AddRestRequestSign.getSignString(request.getNetUrl());
        if (request.restMethodEnum == RestMethodEnum.GET) {
            client.get(url, handler);
            return;
        }
        // The gateway payload carries the real path and method, so the server can tell a POST
        // from, for example, a PUT even though everything is sent as a POST.
        GatewayPostData postData = new GatewayPostData();
        postData.uri = request.url;
        postData.method = request.restMethodEnum.name();
        // Signing with null produces the global parameters without a URL, which go into
        // globalParam instead of the query.
        postData.globalParam = AddRestRequestSign.getSignString(null);
        // A null param becomes "". A String param is sent as is, so pre-built JSON such as {"a":1}
        // is not serialized a second time. Any other object is serialized to JSON.
        postData.data = request.param == null ? "" : request.param instanceof String
                ? (String) request.param : new JsonHelper().toJson(request.param);
        // The whole payload is encrypted with the current session's password and IV, so the server
        // must use the same session to decrypt it.
        byte[] body = new AesCryptographer().encrypt(postData.getBytes(), https.getPassword(), https.getIvParam());
        // The security header marks the body as encrypted; the content type is
        // application/octet-stream because the body is raw ciphertext.
        client.post(null, url, new Header[]{new BasicHeader("Gridy-Security", "yes")},
                new ByteArrayEntity(body), "application/octet-stream", handler);
    }
}
