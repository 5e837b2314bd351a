// Stand-in for the WordPress editor library's EditorFragment: a format bar (media button and the
// link and HTML toggles, with the app's ids format_bar, format_bar_button_link,
// format_bar_button_html) over an EditorWebView that holds the post's HTML.
package org.wordpress.android.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

public class EditorFragment extends EditorFragmentAbstract {
    private EditorWebView webView;
    private CharSequence content = "";
    private String placeholder;
    private boolean featuredImageSupported;
    private String maxImageWidth;

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getActivity().getPackageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout formatBar = new LinearLayout(getActivity());
        formatBar.setId(id("format_bar"));
        Button media = new Button(getActivity());
        media.setText("图片");
        media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditorFragmentListener != null) {
                    mEditorFragmentListener.onAddMediaClicked();
                }
            }
        });
        formatBar.addView(media);
        ToggleButton link = new ToggleButton(getActivity());
        link.setId(id("format_bar_button_link"));
        link.setTextOn("链接");
        link.setTextOff("链接");
        link.setChecked(false);
        formatBar.addView(link);
        ToggleButton html = new ToggleButton(getActivity());
        html.setId(id("format_bar_button_html"));
        html.setTextOn("HTML");
        html.setTextOff("HTML");
        html.setChecked(false);
        formatBar.addView(html);
        root.addView(formatBar);
        webView = new EditorWebView(getActivity());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs at once here, whereas the library waits for the page's own DOM-loaded callback
        // before showing content and telling the listener.
        onDomLoaded();
        if (mEditorFragmentListener != null) {
            mEditorFragmentListener.onEditorFragmentInitialized();
        }
    }

    /** Shows the content set so far in the editor. */
    public void onDomLoaded() {
        if (webView != null) {
            webView.setHtml(content.toString());
        }
    }

    public EditorWebView getWebView() {
        return webView;
    }

    @Override
    public CharSequence getContent() {
        return webView != null ? webView.html : content;
    }

    @Override
    public void setContent(CharSequence content) {
        // Only stored here; it reaches the web view at the next onDomLoaded, so getContent keeps
        // returning the earlier HTML. The library instead pushes new content into a page that has
        // already loaded.
        this.content = content == null ? "" : content;
    }

    public void setContentPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setFeaturedImageSupported(boolean supported) {
        featuredImageSupported = supported;
    }

    public void setBlogSettingMaxImageWidth(String width) {
        maxImageWidth = width;
    }
}
