/*
 * Finds the contact adapter behind the fragment's list and scans its sections for the touched
 * letter. It stops at the first title that matches ignoring case, so a later section with the same
 * title is never reached.
 */
package unnamed;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.quanofen.main.adapter.PinnedContactAdapter;
import com.quanofen.main.fragment.contact.ContactPinnedListFragment;
import com.quanofen.main.view.Sidebar;

/**
 * The letter bar of the contacts: jumps the list to the section of the touched letter.
 */
public final class SidebarTouchListener implements Sidebar.OnTouchingLetterChangedListener {
    private final ContactPinnedListFragment fragment;

    public SidebarTouchListener(ContactPinnedListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The contact adapter behind the list's header rows.
     */
    static PinnedContactAdapter contactAdapter(ContactPinnedListFragment fragment) {
        ListAdapter adapter = fragment.listView.getAdapter();
        // A list with header or footer views reports a HeaderViewListAdapter wrapper, so the
        // adapter inside it has to be taken out before the type check.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Any other adapter type, or no adapter at all, gives null, which onTouchingLetterChanged
        // treats as nothing to jump to.
        return adapter instanceof PinnedContactAdapter ? (PinnedContactAdapter) adapter : null;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        PinnedContactAdapter adapter = contactAdapter(fragment);
        if (adapter == null || adapter.getSectionArray() == null) {
            return;
        }
        for (ContactItem section : adapter.getSectionArray()) {
            if (section != null && letter.equalsIgnoreCase(section.title)) {
                fragment.listView.setSelection(section.position);
                return;
            }
        }
    }
}
