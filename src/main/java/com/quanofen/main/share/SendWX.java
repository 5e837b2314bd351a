/*
 * Thin facade over one WeChatShare built from the given context; both methods pass their arguments
 * unchanged to its shareWebpage and shareWebpageToTimeline calls.
 */
package com.quanofen.main.share;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.WeChatShare;

/**
 * 分享网页到微信好友或朋友圈.
 */
public class SendWX {

    private final WeChatShare weChatShare;

    public SendWX(Context context) {
        weChatShare = new WeChatShare(context);
    }

    public void shareToSession(String url, String title, String description, Bitmap thumb) {
        weChatShare.shareWebpage(url, title, description, thumb);
    }

    public void shareToTimeline(String url, String title, String description, Bitmap thumb) {
        weChatShare.shareWebpageToTimeline(url, title, description, thumb);
    }
}
