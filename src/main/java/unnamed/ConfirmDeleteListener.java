/*
 * Confirm listener of the delete dialog for one group timeline row. It closes the dialog, records
 * the row's position and id on the adapter, then sends the removal request for that row's target
 * and id.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.adapter.ActivityGroupTimeLineAdapter;

/**
 * Delete confirmed on a group timeline row: remembers the row and asks the server to remove it;
 * the adapter's loadingObserver drops the row once the server agrees.
 */
public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final ActivityGroupTimeLineAdapter adapter;
    private final int position;
    private final long id;

    public ConfirmDeleteListener(ActivityGroupTimeLineAdapter adapter, int position, long id) {
        this.adapter = adapter;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Recorded before the request is executed so that the loadingObserver can find the row
        // when the response comes back.
        adapter.setSelectedPosition(position);
        adapter.setSelectedId(id);
        GCCoreManager.getInstance().GetTimeLineGroupRemove(adapter.loadingObserver,
                adapter.getItem(position).targetId, id).Execute();
    }
}
