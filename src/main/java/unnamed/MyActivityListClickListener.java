/*
 * Wraps MyActivityListActivity.onBackClick as a view click listener, calling it with the activity
 * given to create and the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.activity.group.MyActivityListActivity;

public final class MyActivityListClickListener implements View.OnClickListener {
    /**
     * Stored once and never reassigned; each click reuses it as the first argument.
     */
    private final MyActivityListActivity activity;

    private MyActivityListClickListener(MyActivityListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyActivityListActivity activity) {
        return new MyActivityListClickListener(activity);
    }

    private static View.OnClickListener newInstance(MyActivityListActivity activity) {
        return new MyActivityListClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        MyActivityListActivity.onBackClick(activity, view);
    }
}
