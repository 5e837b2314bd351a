/*
 * When a sidebar letter is touched, this fetches the member adapter through the activity's static
 * accessor. It scans the section array and selects the list position of the first section whose
 * title matches. A missing adapter, a missing array or no match leaves the list where it is.
 */
package unnamed;

import com.quanofen.main.activity.contact.ContactMemberActivity;
import com.quanofen.main.adapter.PinnedContactMemberAdapter;
import com.quanofen.main.view.Sidebar;

/**
 * The letter bar of the member picker: jumps the list to the section of the touched letter.
 */
public final class SidebarLetterListener implements Sidebar.OnTouchingLetterChangedListener {
    private final ContactMemberActivity activity;

    public SidebarLetterListener(ContactMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        PinnedContactMemberAdapter adapter = ContactMemberActivity.getAdapter(activity);
        if (adapter == null || adapter.getSectionArray() == null) {
            return;
        }
        for (ContactItem section : adapter.getSectionArray()) {
            // Null entries are skipped, and case is ignored, so touching "a" also finds a section
            // titled "A".
            if (section != null && letter.equalsIgnoreCase(section.title)) {
                ContactMemberActivity.getListView(activity).setSelection(section.position);
                return;
            }
        }
    }
}
