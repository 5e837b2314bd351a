// Stand-in for the WordPress editor library's EditorFragmentAbstract: an editor screen and the
// listener of its host.
package org.wordpress.android.editor;

import android.app.Fragment;

import org.wordpress.android.util.helpers.MediaFile;

public abstract class EditorFragmentAbstract extends Fragment {
    protected EditorFragmentListener mEditorFragmentListener;

    public interface EditorFragmentListener {
        void onEditorFragmentInitialized();

        void onSettingsClicked();

        void onAddMediaClicked();

        void saveMediaFile(MediaFile mediaFile);
    }

    public void setEditorFragmentListener(EditorFragmentListener listener) {
        mEditorFragmentListener = listener;
    }

    public abstract CharSequence getContent();

    public abstract void setContent(CharSequence content);
}
