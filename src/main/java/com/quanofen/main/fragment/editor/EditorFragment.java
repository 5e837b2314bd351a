/*
 * Customizes the WordPress editor fragment: once the view exists it hides the link and HTML toggle
 * buttons on the format bar and keeps a handle on the bar, and it stores each listener locally
 * after the parent has registered it.
 */
package com.quanofen.main.fragment.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.quanofen.main.R;

import org.wordpress.android.editor.EditorFragmentAbstract;

public class EditorFragment extends org.wordpress.android.editor.EditorFragment {

    EditorFragmentAbstract.EditorFragmentListener      editorFragmentListener;
    private static final String                  nativeCallbackHandlerName   = "nativeCallbackHandler";
    private View formatBar;

    @Override
    public void onDomLoaded() {
        super.onDomLoaded();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ids come from the parent's layout; if either is absent, findViewById returns null
        // and the setVisibility call below throws.
        ToggleButton   linkButton                = (ToggleButton) view.findViewById(R.id.format_bar_button_link);
        ToggleButton   htmlButton                = (ToggleButton) view.findViewById(R.id.format_bar_button_html);
        linkButton.setVisibility(View.GONE);
        htmlButton.setVisibility(View.GONE);
        formatBar = view.findViewById(R.id.format_bar);
    }
    @Override
    public void setEditorFragmentListener(EditorFragmentAbstract.EditorFragmentListener editorFragmentAbstract) {

        super.setEditorFragmentListener(editorFragmentAbstract);
        // Kept alongside the parent's own copy so this subclass can reach the listener directly.
        editorFragmentListener = editorFragmentAbstract;
    }
}
