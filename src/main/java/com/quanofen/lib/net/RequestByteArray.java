/*
 * Sends a request and passes the raw response bytes to a byte completion handler, together with
 * the value of one chosen response header. On success, a "Gridy-Security" header of "yes" makes
 * the body go through AES decryption first, using the password and IV from the HttpsManager
 * singleton. On failure, the body and the error message are passed on unchanged.
 */
package com.quanofen.lib.net;

import android.text.TextUtils;

import com.quanofen.lib.common.AesCryptographer;

import org.apache.http.Header;

public class RequestByteArray extends Request {
    /**
     * Header name to report back, matched ignoring case; if left empty, the reported value is an
     * empty string.
     */
    public String headKey = "";
    private CompletionByteHandler _completionHandler;

    public RequestByteArray(CompletionByteHandler _completionHandler) {
        super(null);
        this._completionHandler = _completionHandler;
    }

    /**
     * Returns the value of the first header whose name matches headKey, e.g. "Token" matches
     * "token: abc" and gives "abc". It returns an empty string when there are no headers or no
     * match.
     */
    private String getHeadKey(Header[] headers) {
        String result = "";
        if (headers == null || headers.length == 0) {
            return result;
        }
        if (!TextUtils.isEmpty(headKey)) {
            for (Header item : headers) {
                if (headKey.toLowerCase().equals(item.getName().toLowerCase())) {
                    result = item.getValue();
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public String getNetUrl() {
        // The base address is the head entry at headIndex; the path is appended to it.
        return head.get(headIndex) + url;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                           byte[] responseBody, Throwable error) {
        // A null error becomes an empty message instead of null.
        String ex = error != null ? error.getMessage() : "";
        _completionHandler.complete(statusCode, responseBody, getHeadKey(headers), ex);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        boolean isPing = false;
        if (headers != null && headers.length > 0 && 0 < headers.length) {
            for (Header header : headers) {
                // The name is matched case-sensitively, unlike getHeadKey. The first header with
                // this name decides, even if its value is not "yes".
                if ("Gridy-Security".equals(header.getName())) {
                    if ("yes".equals(header.getValue())) {
                        isPing = true;
                    }
                    break;
                }
            }
        }
        if (isPing) {
            AesCryptographer aes = new AesCryptographer();
            byte[] decrypt = aes.decrypt(responseBody, HttpsManager.getInstance().getPassword(),
                    HttpsManager.getInstance().getIvParam());
            _completionHandler.complete(statusCode, decrypt, getHeadKey(headers), null);
        } else {
            _completionHandler.complete(statusCode, responseBody, getHeadKey(headers), null);
        }
    }
}
