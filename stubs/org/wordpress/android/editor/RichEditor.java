// Stand-in for the rich text editor view the app uses from the WordPress editor package: a web
// view that keeps the HTML it shows. Formatting commands run on the page's selection; images are
// added and swapped for their uploaded address in the kept HTML.
package org.wordpress.android.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichEditor extends WebView {
    private String html = "";
    private String placeholder;

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void show() {
        loadDataWithBaseURL(null, "<div contenteditable=\"true\" placeholder=\"" + (placeholder == null ? "" : placeholder)
                + "\">" + html + "</div>", "text/html", "utf-8", null);
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        show();
    }

    public void setHtml(String html) {
        this.html = html == null ? "" : html;
        show();
    }

    public String getHtml() {
        // Returns only HTML set or inserted through these methods. Typing and execCommand
        // formatting in the page are never read back, and the next show() reload discards them,
        // unlike an editor whose getHtml reflects the page.
        return html;
    }

    public void focusEditor() {
        requestFocus();
    }

    private void exec(String command) {
        evaluateJavascript("document.execCommand('" + command + "', false, null);", null);
    }

    public void setBold() {
        exec("bold");
    }

    public void setItalic() {
        exec("italic");
    }

    public void setBlockquote() {
        evaluateJavascript("document.execCommand('formatBlock', false, '<blockquote>');", null);
    }

    public void setAlignLeft() {
        exec("justifyLeft");
    }

    /** Adds an image keyed by alt; style may be empty. */
    public void insertImage(String alt, String src, String style) {
        html += "<img alt=\"" + alt + "\" src=\"" + src + "\"" + (style.isEmpty() ? "" : " style=\"" + style + "\"") + ">";
        show();
    }

    /** Points the image keyed by alt at its uploaded address. */
    public void uploadImage(String alt, String url) {
        html = html.replaceAll("<img alt=\"" + Pattern.quote(alt) + "\" src=\"[^\"]*\"",
                Matcher.quoteReplacement("<img alt=\"" + alt + "\" src=\"" + url + "\""));
        show();
    }
}
