/*
 * Turns a BaseInfoFragment from the activity package into a View.OnClickListener whose clicks all
 * call openGroupList with the clicked view.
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
public final class BaseInfoGroupListClickListener
        implements View.OnClickListener {


    /**
     * Returns a new listener on every call; since it holds the fragment, a view keeping this
     * listener also keeps that fragment reachable.
     */
    public static View.OnClickListener create(BaseInfoFragment fragment) {
        return new BaseInfoGroupListClickListener(fragment);
    }

    /**
     * Builds the same listener as create.
     */
    private static View.OnClickListener createInternal(BaseInfoFragment fragment) {
        return new BaseInfoGroupListClickListener(fragment);
    }

    private final BaseInfoFragment fragment;

    private BaseInfoGroupListClickListener(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment is captured at creation; the clicked view is passed along to it.
        fragment.openGroupList(view);
    }
}
