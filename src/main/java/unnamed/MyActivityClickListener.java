/*
 * View click listener tied to one activity-list fragment that sends each click, with the clicked
 * view, to the fragment class's static dispatchFabClick.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.activity.MyActivityListFragment;

/**
 * <p/>
 * Auto-generated OnClickListener.
 *
 * @see android.view.View.OnClickListener
 */
public final class MyActivityClickListener
        implements View.OnClickListener {


    public static View.OnClickListener create(MyActivityListFragment fragment) {
        return new MyActivityClickListener(fragment);
    }

    private static View.OnClickListener createInternal(MyActivityListFragment fragment) {
        return new MyActivityClickListener(fragment);
    }

    private final MyActivityListFragment fragment;

    private MyActivityClickListener(MyActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Since dispatchFabClick is static, the captured fragment is passed in as an argument
        // instead of being used as the receiver.
        MyActivityListFragment.dispatchFabClick(fragment, view);
    }
}
