/*
 * Makes one GET to the token endpoint with the app id and app secret read from string resources,
 * the given code and grant_type authorization_code. The outcome goes out on the app's event bus as
 * an AuthResult, so callers learn it only by subscribing to that type and never from a return
 * value.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.util.EventBusUtil;

import org.apache.http.Header;

/**
 * Second step of the WeChat sign-in: trades the authorization code for the access token and
 * posts the reply as an AuthResult.
 */
public class WeChatAuth {
    private static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    public void requestToken(String code) {
        RequestParams params = new RequestParams();
        params.put("appid", GridyApp.getInstance().getString(R.string.weixin_app_id));
        params.put("secret", GridyApp.getInstance().getString(R.string.weixin_app_secret));
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        new AsyncHttpClient().get(TOKEN_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                AuthResult result = new AuthResult();
                result.success = true;
                result.body = responseString;
                EventBusUtil.getInitialize().post(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AuthResult result = new AuthResult();
                result.error = true;
                EventBusUtil.getInitialize().post(result);
            }
        });
    }
}
