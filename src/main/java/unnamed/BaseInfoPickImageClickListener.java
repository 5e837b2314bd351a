/*
 * Turns a BaseInfoFragment from the activity package into a View.OnClickListener whose clicks all
 * call pickImage with the clicked view.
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
public final class BaseInfoPickImageClickListener
        implements View.OnClickListener {


    /**
     * Returns a new listener on every call; the fragment is not checked here, so a null fragment
     * only fails once a click arrives.
     */
    public static View.OnClickListener create(BaseInfoFragment fragment) {
        return new BaseInfoPickImageClickListener(fragment);
    }

    /**
     * Builds the same listener as create.
     */
    private static View.OnClickListener createInternal(BaseInfoFragment fragment) {
        return new BaseInfoPickImageClickListener(fragment);
    }

    private final BaseInfoFragment fragment;

    private BaseInfoPickImageClickListener(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment is captured at creation; the listener keeps a reference to it for as long
        // as the view holds the listener.
        fragment.pickImage(view);
    }
}
