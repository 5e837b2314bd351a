/*
 * Builds the long-press context menu for a friend row, with three items in group 0 and order 0.
 * The ids 1, 2 and 3 are what the fragment switches on when an item is picked, so changing an id
 * here needs the same change there.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.fragment.contact.ContactPinnedListFragment;

/**
 * Long press on a friend: remark name (1), tags (2) or delete (3), handled in the fragment's
 * onContextItemSelected.
 */
public final class ContextMenuListener implements View.OnCreateContextMenuListener {
    private final ContactPinnedListFragment fragment;

    public ContextMenuListener(ContactPinnedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 1, 0, R.string.title_marker_name);
        menu.add(0, 2, 0, R.string.title_add_tag);
        menu.add(0, 3, 0, R.string.btn_del_contact);
    }
}
