/*
 * Cancel listener for delete dialogs, shared by the contact list fragment and the group timeline
 * adapter. Either constructor can be used because a click does the same thing in both cases.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.adapter.ActivityGroupTimeLineAdapter;
import com.quanofen.main.fragment.contact.ContactPinnedListFragment;

/**
 * Cancel of a delete dialog: closes it.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    private final Object owner;

    public CancelClickListener(ContactPinnedListFragment fragment) {
        this.owner = fragment;
    }

    public CancelClickListener(ActivityGroupTimeLineAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing the dialog is the whole effect, whatever button index arrives, so nothing in
        // the owner changes.
        dialog.dismiss();
    }
}
