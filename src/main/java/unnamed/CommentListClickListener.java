/*
 * View.OnClickListener that forwards every click, together with the clicked view and the
 * CommentListActivity captured by create, to the static CommentListActivity.handleNavigationClick,
 * so the click logic stays in the activity class.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.activity.contact.CommentListActivity;

public final class CommentListClickListener implements View.OnClickListener {
    /**
     * This is final and set once, and the listener keeps the activity reachable for as long as the
     * listener is referenced.
     */
    private final CommentListActivity activity;

    private CommentListClickListener(final CommentListActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link View.OnClickListener}.
     * @param activity       'this' reference.
     */
    public static View.OnClickListener create(final CommentListActivity activity) {
        return new CommentListClickListener(activity);
    }

    private static View.OnClickListener createPrivate(final CommentListActivity activity) {
        return new CommentListClickListener(activity);
    }

    @Override public void onClick(final View v) {

        CommentListActivity.handleNavigationClick(activity, v);
    }
}
