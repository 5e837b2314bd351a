// Stand-in for the Weibo SDK's SsoHandler. There is no Weibo on this machine: a sign-in is
// reported cancelled.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
    }

    public void authorize(final WeiboAuthListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    /**
     * Empty here, so nothing is delivered; the SDK's handler reads Weibo's result from this intent
     * and calls the sign-in listener.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
