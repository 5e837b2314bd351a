/*
 * Behaviour depends on the constructor used: with the member activity, each text change filters
 * that activity's adapter; with a search fragment, the fragment is held and text changes do
 * nothing.
 */
package unnamed;

import com.quanofen.main.activity.contact.ContactMemberActivity;
import com.quanofen.main.adapter.PinnedContactMemberAdapter;
import com.quanofen.main.fragment.SearchBaseFragment;

/**
 * Search field of the member picker (filters the members by the text) and of the search screens
 * (typing needs no action there; the search list reads the field itself).
 */
public final class SearchTextWatcher extends SimpleTextWatcher {
    private final ContactMemberActivity activity;
    /**
     * Exactly one of activity and fragment is non-null, set by whichever constructor ran.
     */
    private final SearchBaseFragment fragment;

    public SearchTextWatcher(ContactMemberActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public SearchTextWatcher(SearchBaseFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity != null) {
            PinnedContactMemberAdapter adapter = ContactMemberActivity.getAdapter(activity);
            // When the adapter does not exist yet, this change is skipped and only later edits
            // filter the list.
            if (adapter != null) {
                adapter.getMemberFilter().filter(s);
            }
        }
    }
}
