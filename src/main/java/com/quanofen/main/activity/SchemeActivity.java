/*
 * A link entry activity that routes the incoming URI and always closes itself. An intent without
 * data finishes at once. Links for an external browser or that need login go to navigate. Other
 * links go to routeUrl, and when it returns false the main activity is brought forward.
 */
package com.quanofen.main.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 外部打开的 gridy:// 及站点链接的入口: 交给 navigate 分派后关闭; 没有页面接手的链接回到主页.
 */
public class SchemeActivity extends BaseSchemeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() == null) {
            finish();
            return;
        }
        String url = getIntent().getData().toString();
        if (isExternalBrowser(url) || needsLogin(url)) {
            navigate(url, false);
        } else if (!routeUrl(url)) {
            Intent intent = new Intent(this, MainActivity.class);
            // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a
            // second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        // Runs on every path except the no-data one, which has already finished and returned.
        finish();
    }
}
