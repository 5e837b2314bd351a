/*
 * Turns a BaseInfoFragment from the activity package into a View.OnClickListener whose clicks all
 * call onSettingsClicked with the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.activity.BaseInfoFragment;

/**
 * <p/>
 * Auto-generated OnClickListener.
 *
 * @see android.view.View.OnClickListener
 */
public final class BaseInfoSettingsClickListener
        implements View.OnClickListener {


    /**
     * Returns a new listener on every call; a view that keeps it also keeps the fragment
     * reachable.
     */
    public static View.OnClickListener create(BaseInfoFragment fragment) {
        return new BaseInfoSettingsClickListener(fragment);
    }

    /**
     * Builds the same listener as create.
     */
    private static View.OnClickListener createInternal(BaseInfoFragment fragment) {
        return new BaseInfoSettingsClickListener(fragment);
    }

    private final BaseInfoFragment fragment;

    private BaseInfoSettingsClickListener(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment is captured at creation; the clicked view is passed along to it.
        fragment.onSettingsClicked(view);
    }
}
