// Stand-in for the WordPress editor library's editor web view. The post's HTML is kept here; the
// editor commands the app sends as ZSSEditor scripts (insert a local image, swap it for the
// uploaded one, remove it, focus) are carried out on that HTML, which the view then shows.
package org.wordpress.android.editor;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditorWebView extends WebView {
    private static final Pattern CALL = Pattern.compile("ZSSEditor\\.(\\w+)\\((.*)\\)");
    private static final Pattern ARG = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'|(-?\\d+)");
    String html = "";

    public EditorWebView(Context context) {
        super(context);
    }

    void setHtml(String html) {
        this.html = html == null ? "" : html;
        loadDataWithBaseURL(null, this.html, "text/html", "utf-8", null);
    }

    public void execJavaScriptFromString(String script) {
        Matcher call = CALL.matcher(script);
        if (!call.matches()) {
            // Anything other than a single ZSSEditor call is ignored here, as are unknown
            // commands, where a real web view would run the script.
            return;
        }
        List<String> args = new ArrayList<String>();
        Matcher arg = ARG.matcher(call.group(2));
        while (arg.find()) {
            args.add(arg.group(1) != null ? arg.group(1) : arg.group(2));
        }
        String name = call.group(1);
        if (name.equals("focusContentEditableField")) {
            requestFocus();
        } else if (name.equals("insertLocalImage")) {
            setHtml(html + "<img id=\"" + args.get(0) + "\" src=\"" + args.get(1) + "\">");
        } else if (name.equals("replaceLocalImageWithRemoteImage")) {
            setHtml(html.replaceAll("<img id=\"" + Pattern.quote(args.get(0)) + "\" src=\"[^\"]*\"",
                    Matcher.quoteReplacement("<img id=\"" + args.get(0) + "\" src=\"" + args.get(1) + "\"")));
        } else if (name.equals("removeImage") || name.equals("markImageUploadFailed")) {
            // markImageUploadFailed removes the image here, whereas the library's script keeps it
            // and marks it failed.
            setHtml(html.replaceAll("<img id=\"" + Pattern.quote(args.get(0)) + "\"[^>]*>", ""));
        }
    }
}
