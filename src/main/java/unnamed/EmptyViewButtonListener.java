/*
 * Retries loading when the empty-list button is tapped, by calling the captured fragment's
 * handleData with 0.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.BaseFragment;

/**
 * The button of an empty list: asks the fragment for its data again (handleData, as the search
 * screens do on return to the list).
 */
public final class EmptyViewButtonListener implements View.OnClickListener {
    /**
     * Held for as long as the button keeps this listener, so the fragment stays reachable that
     * long.
     */
    private final BaseFragment fragment;

    public EmptyViewButtonListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleData(0);
    }
}
