/*
 * Forwards item clicks from an adapter view to the static GroupDetailActivity.onStatusItemClick
 * for the activity captured by create.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quanofen.main.activity.group.GroupDetailActivity;

public final class GroupDetailItemClickListener implements AdapterView.OnItemClickListener {
    private final GroupDetailActivity activity;

    private GroupDetailItemClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(GroupDetailActivity activity) {
        return new GroupDetailItemClickListener(activity);
    }

    private static AdapterView.OnItemClickListener newInstance(GroupDetailActivity activity) {
        return new GroupDetailItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Parent, row view, position and row id are passed through unchanged; position is the
        // index within the adapter, and id is the adapter's id for that row.
        GroupDetailActivity.onStatusItemClick(activity, parent, view, position, id);
    }
}
