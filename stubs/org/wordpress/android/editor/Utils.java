// Stand-in for the WordPress editor library's Utils: escapes text for HTML and JavaScript strings.
package org.wordpress.android.editor;

import android.text.TextUtils;

public class Utils {
    public static String escapeHtml(String html) {
        return html == null ? null : TextUtils.htmlEncode(html).replace("\n", "<br>");
    }
}
