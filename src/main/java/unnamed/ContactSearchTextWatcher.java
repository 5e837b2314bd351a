/*
 * Text watcher for the contact search field. On each text change it looks up the fragment's
 * PinnedContactAdapter through SidebarTouchListener and runs the contact filter on the new text.
 */
package unnamed;

import com.quanofen.main.adapter.PinnedContactAdapter;
import com.quanofen.main.fragment.contact.ContactPinnedListFragment;

/**
 * The contacts' search field: filters the friends by the typed text.
 */
public final class ContactSearchTextWatcher extends SimpleTextWatcher {
    private final ContactPinnedListFragment fragment;

    public ContactSearchTextWatcher(ContactPinnedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        PinnedContactAdapter adapter = SidebarTouchListener.contactAdapter(fragment);
        // When no adapter is found the change is skipped; the next text change filters again on
        // the full text.
        if (adapter != null) {
            adapter.getContactFilter().filter(s);
        }
    }
}
