/*
 * Builds the long-press context menu for the activity list in MyActivityListFragment, which holds
 * a single delete entry.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.fragment.MyActivityListFragment;

/**
 * Long press on one of my activities offers removal (menu id 1, handled in the fragment's
 * onContextItemSelected).
 */
public final class ActivityContextMenuListener implements View.OnCreateContextMenuListener {
    private final MyActivityListFragment fragment;

    public ActivityContextMenuListener(MyActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Group 0, item id 1, order 0. The item id is the value the selection handler matches, so
        // change the two together.
        menu.add(0, 1, 0, R.string.bt_delete);
    }
}
