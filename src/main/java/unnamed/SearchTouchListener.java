/*
 * Every touch event on the field switches the fragment into search mode before the field handles
 * the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quanofen.main.fragment.SearchBaseFragment;

/**
 * A touch on the search field enters search mode; the field still gets the touch.
 */
public final class SearchTouchListener implements View.OnTouchListener {
    private final SearchBaseFragment fragment;

    public SearchTouchListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs for every event of a gesture, such as press, move and release, so
        // setSearchMode(true) is called several times per touch.
        fragment.setSearchMode(true);
        return false;
    }
}
