// Stand-in for the Weibo SDK's RequestListener: the answer to a Weibo web API call.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException exception);
}
