/*
 * Shares a page as plain text through an ACTION_SEND intent addressed to one package; buildIntent
 * builds it, and send checks that some activity can take it before starting it.
 */
package com.quanofen.main.share;

import android.content.Context;
import android.content.Intent;

/**
 * 分享网页到 QQ 好友或 QQ 空间: 标题, 摘要和网址交给已装的 QQ / QQ 空间, 没装时不做事 (图片由客户端按网址取).
 */
public class SendQQ {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String QZONE_PACKAGE = "com.qzone";

    private final Context context;

    public SendQQ(Context context) {
        this.context = context;
    }

    public boolean shareToQQ(String url, String title, String summary, String imageUrl) {
        return send(QQ_PACKAGE, url, title, summary, imageUrl);
    }

    public boolean shareToQzone(String url, String title, String summary, String imageUrl) {
        return send(QZONE_PACKAGE, url, title, summary, imageUrl);
    }

    /**
     * EXTRA_TEXT joins the parts with newlines: title "T", summary "S" and url "u" give "T\nS\nu";
     * a null part appears as "null".
     */
    static Intent buildIntent(String packageName, String url, String title, String summary) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + summary + "\n" + url);
        return intent;
    }

    private boolean send(String packageName, String url, String title, String summary, String imageUrl) {
        Intent intent = buildIntent(packageName, url, title, summary);
        // No activity in that package handles the intent, so false is returned and nothing is
        // started.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        // Starting an activity from a non-Activity context requires the new-task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
