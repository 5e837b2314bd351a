/*
 * Serves two separate delete paths through one class. Built with a contact fragment and a friend
 * id, it acts as a dialog button that removes the friend. Built with a timeline adapter and a
 * position, it acts as a row click that opens the adapter's delete dialog. Each constructor sets
 * the other path's fields to null or -1.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.adapter.ActivityGroupTimeLineAdapter;
import com.quanofen.main.fragment.contact.ContactPinnedListFragment;

/**
 * Delete in the contacts (confirms removing the friend) and on a timeline row (asks first, with
 * the row's id from the button's tag).
 */
public final class DeleteClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    private final ContactPinnedListFragment fragment;
    private final Long friendId;
    private final ActivityGroupTimeLineAdapter adapter;
    private final int position;

    /**
     * Contact path: only the dialog onClick works with an instance built this way.
     */
    public DeleteClickListener(ContactPinnedListFragment fragment, Long friendId) {
        this.fragment = fragment;
        this.friendId = friendId;
        this.adapter = null;
        this.position = -1;
    }

    /**
     * Timeline path: only the view onClick works with an instance built this way.
     */
    public DeleteClickListener(ActivityGroupTimeLineAdapter adapter, int position) {
        this.fragment = null;
        this.friendId = null;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed before the removal is sent. The result goes to the fragment's
        // shared booleanObserver.
        GCCoreManager.getInstance().GetFriendRemove(fragment.booleanObserver, friendId, false).Execute();
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold the row's Long id, or the cast fails.
        adapter.showDeleteDialog(position, (Long) v.getTag());
    }
}
