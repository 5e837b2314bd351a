// Stand-in for the Weibo SDK's WeiboShareSDK. There is no Weibo on this machine: the share API
// takes the request the app builds, keeps it (sent()) and reports it sent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
    private static final List<SendMultiMessageToWeiboRequest> sent = new ArrayList<SendMultiMessageToWeiboRequest>();

    public static List<SendMultiMessageToWeiboRequest> sent() {
        return sent;
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                // Always true here, whereas the SDK's API checks whether the Weibo app is on the
                // device.
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                sent.add(request);
                return true;
            }
        };
    }
}
