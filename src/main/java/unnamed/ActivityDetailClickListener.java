/*
 * Adapts an ActivityDetailActivity to Android's View.OnClickListener. The activity is captured
 * once by create. Each click then passes that activity and the clicked view to the static
 * ActivityDetailActivity.finishOnClick, so the click handling itself lives in the activity class.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.activity.group.ActivityDetailActivity;

public final class ActivityDetailClickListener implements View.OnClickListener {
    /**
     * This is set once and never changes, and the listener keeps the activity reachable for as
     * long as the listener itself is referenced.
     */
    private final ActivityDetailActivity activity;

    private ActivityDetailClickListener(final ActivityDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link View.OnClickListener}.
     * @param activity       'this' reference.
     */
    public static View.OnClickListener create(final ActivityDetailActivity activity) {
        return new ActivityDetailClickListener(activity);
    }

    private static View.OnClickListener createPrivate(final ActivityDetailActivity activity) {
        return new ActivityDetailClickListener(activity);
    }

    @Override public void onClick(final View v) {

        ActivityDetailActivity.finishOnClick(activity, v);
    }
}
