/*
 * Builds the long-press context menu for an activity row, with a single delete entry.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.fragment.MyActivityExpiredListFragment;

/**
 * Long press on one of my activities offers removal (menu id 2, handled in the fragment's
 * onContextItemSelected).
 */
public final class ExpiredContextMenuListener implements View.OnCreateContextMenuListener {
    private final MyActivityExpiredListFragment fragment;

    public ExpiredContextMenuListener(MyActivityExpiredListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The label is the bt_delete string resource; group 0 and order 0 make it the only entry
        // and the first.
        menu.add(0, 2, 0, R.string.bt_delete);
    }
}
