/*
 * Forwards view clicks to the static GroupDetailActivity.onStatusViewClick, passing the activity
 * bound by create and the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.activity.group.GroupDetailActivity;

public final class GroupDetailClickListener implements View.OnClickListener {
    private final GroupDetailActivity activity;

    private GroupDetailClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GroupDetailActivity activity) {
        return new GroupDetailClickListener(activity);
    }

    private static View.OnClickListener newInstance(GroupDetailActivity activity) {
        return new GroupDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // Because the clicked view is passed along, one instance can be set on several views and
        // the handler receives each source.
        GroupDetailActivity.onStatusViewClick(activity, view);
    }
}
