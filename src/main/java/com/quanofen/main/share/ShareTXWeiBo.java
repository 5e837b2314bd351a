/*
 * Builds a plain-text ACTION_SEND intent for one package, starts it only when something resolves
 * it, and reports the outcome to an optional listener.
 */
package com.quanofen.main.share;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import unnamed.ShareResultListener;

/**
 * 分享文字 (和图片地址) 到腾讯微博客户端; 结果交给监听者.
 */
public class ShareTXWeiBo {

    static final String WEIBO_PACKAGE = "com.tencent.WBlog";

    private final Context context;

    public ShareTXWeiBo(Context context) {
        this.context = context;
    }

    public void share(String content, List<String> imageUrls, ShareResultListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(WEIBO_PACKAGE);
        // Each image URL is appended after a space: content "hi" with ["a", "b"] gives "hi a b"; a
        // null content throws here.
        StringBuilder text = new StringBuilder(content);
        if (imageUrls != null) {
            for (String url : imageUrls) {
                text.append(' ').append(url);
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        boolean sent = intent.resolveActivity(context.getPackageManager()) != null;
        if (sent) {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        // Called whether or not the intent was sent; false means no installed activity matched.
        if (listener != null) {
            listener.onResult(sent);
        }
    }
}
