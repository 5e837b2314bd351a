package com.quanofen.main.util;

import com.quanofen.lib.application.GridyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 富文本页面: assets 的模板 html/content.html 取调用者给的带引号、已转义的字符串, 页面脚本把它作为 html 显示.
 */
public class HtmlLoadUtil {

    /**
     * The asset text is used as a format string, so a literal percent sign in it must be written
     * as %% and its placeholder receives content.
     */
    private static final String TEMPLATE = "html/content.html";

    public static String getAssetsHtmlFormat(String content) {
        return String.format(readAsset(TEMPLATE), content);
    }

    private static String readAsset(String name) {
        // Read through the application context in 4096-byte chunks and decoded as UTF-8; an
        // IOException becomes an unchecked IllegalStateException.
        try (InputStream in = GridyApplication.getAppContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
