/*
 * A Runnable holding one search fragment; each run calls its hideKeyboard, so it can be posted to
 * run after other pending work.
 */
package unnamed;

import com.quanofen.main.fragment.SearchBaseFragment;

/**
 * Posted after a back step on the search screens: hides the keyboard.
 */
public final class SearchRunnable implements Runnable {
    private final SearchBaseFragment fragment;

    public SearchRunnable(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideKeyboard();
    }
}
