/*
 * The fragment's search mode follows the field's focus state on every change, whether focus moves
 * by touch, by keyboard or from code.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.SearchBaseFragment;

/**
 * Gaining focus in the search field enters search mode, losing it leaves.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    private final SearchBaseFragment fragment;

    public SearchFocusListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.setSearchMode(hasFocus);
    }
}
