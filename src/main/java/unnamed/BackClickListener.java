/*
 * Holds the fragment and, on click, calls onBackPressed on whatever activity the fragment has at
 * that moment.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.TabHostLocationBaseFragment;

/**
 * The back button of the tabbed location screens: goes back as the system back key does.
 */
public final class BackClickListener implements View.OnClickListener {
    private final TabHostLocationBaseFragment fragment;

    public BackClickListener(TabHostLocationBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If the fragment has no activity when clicked, getActivity returns null and this call
        // throws NullPointerException.
        fragment.getActivity().onBackPressed();
    }
}
