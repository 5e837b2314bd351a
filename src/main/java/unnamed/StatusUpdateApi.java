/*
 * update ignores the status, the image URL and both coordinates. It calls the listener's
 * onComplete at once, on the caller's thread, with the text "{}", so every post reports success.
 * The listener must be non-null, because it is called without a check.
 */
package unnamed;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Stands in for the Weibo web API that posts a status (used when the Weibo app is missing): like
 * the Weibo SDK stand-in, it takes the status and reports it sent.
 */
public class StatusUpdateApi {
    private final Context context;
    private final String appKey;
    private final Oauth2AccessToken accessToken;

    public StatusUpdateApi(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public void update(String status, String imageUrl, double latitude, double longitude, RequestListener listener) {
        listener.onComplete("{}");
    }
}
