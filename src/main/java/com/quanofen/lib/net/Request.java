/*
 * Response handler that also carries a request's base URLs, path, parameters, method and timeouts.
 * Each response body is turned into a UTF-8 string, first decrypted with the HttpsManager key and
 * IV when the response asks for it. The string goes with the status, content type and error
 * message to the CompletionHandler. sendResponseMessage records the Content-Type before the
 * superclass passes the response on.
 */
package com.quanofen.lib.net;

import android.os.Looper;
import android.text.TextUtils;

import com.quanofen.lib.common.AesCryptographer;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class Request extends AsyncHttpResponseHandler {
    //头部
    public List<String> head = null;
    //头部使用次数
    public int headIndex = 0;
    //URL
    public String url = "";
    //传入参数
    public Object param = null;
    //调用方法
    public RestMethodEnum restMethodEnum = RestMethodEnum.GET;
    //连接超时时间  毫秒
    public int connectTimeout = 10 * 1000;
    //调用超时时间  毫秒
    public int responseTimeout = 30 * 1000;

    //返回数据类型
    private String contentType = "";

    public Type toJsonType;

    protected CompletionHandler completionHandler;

    public Request(CompletionHandler completionHandler) {
        // Ties the callbacks to the looper of the thread that constructs the request.
        super(Looper.myLooper());
        this.completionHandler = completionHandler;
    }

    private static String buildStringResp(byte[] responseBody) throws UnsupportedEncodingException {
        AesCryptographer aes = new AesCryptographer();
        byte[] decrypt = aes.decrypt(responseBody, HttpsManager.getInstance().getPassword(),
                HttpsManager.getInstance().getIvParam());
        return new String(decrypt, "utf-8");
    }

    /**
     * 复制头部为List<String>
     */
    public void copyHead(List<String> headMap) {
        // Always leaves head non-empty: a null or empty list falls back to the default server as
        // the only base.
        head = new ArrayList<String>();
        if (headMap != null && headMap.size() > 0) {
            for (String headMapItem : headMap) {
                head.add(headMapItem);
            }
        } else {
            head.add(RestURL.getInstance().defaultUrlServer);
        }
    }

    public String getNetUrl() {
        // Joins base and path with no separator, so headIndex must stay below head.size().
        return head.get(headIndex) + url;
    }

    public boolean isValid() {
        if (head == null
                || head.size() == 0
                || TextUtils.isEmpty(url)
                || restMethodEnum == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        String data = null;
        try {
            // Failure bodies are decrypted when possible; a null body or a decryption error leaves
            // data null without reporting it.
            data = buildStringResp(responseBody);
        } catch (Exception ex) {
        }
        String exceptionInfo = error != null ? error.getMessage() : "";
        completionHandler.complete(statusCode, contentType, data, exceptionInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = null;
        Exception error = null;
        try {
            boolean isPing = false;
            // Only the first header named Gridy-Security counts: the body is decrypted when its
            // value is yes and read as plain UTF-8 otherwise.
            for (Header header : headers) {
                if ("Gridy-Security".equals(header.getName())) {
                    if ("yes".equals(header.getValue())) {
                        isPing = true;
                    }
                    break;
                }
            }
            if (isPing) {
                result = buildStringResp(responseBody);
            } else {
                result = new String(responseBody, "utf-8");
            }
        } catch (Exception ex) {
            // A decode error is handed on as its message with a null result rather than thrown.
            error = ex;
        }
        String exception=error != null ? error.getMessage() : "";
        completionHandler.complete(statusCode, contentType, result, exception);
    }

    @Override
    public void sendResponseMessage(HttpResponse response) throws IOException {
        try {
            // A response without a Content-Type header leaves contentType unchanged.
            contentType = response.getHeaders("Content-Type")[0].getValue();
        } catch (Exception ex) {
        }

        super.sendResponseMessage(response);
    }
}
