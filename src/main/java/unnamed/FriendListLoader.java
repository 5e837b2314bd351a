/*
 * Background thread that reads the cached friends from ActivityService and hands them to the
 * contact adapter on the UI thread.
 */
package unnamed;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.adapter.PinnedContactAdapter;
import com.quanofen.main.fragment.contact.ContactPinnedListFragment;

import java.util.List;

/**
 * Puts the cached friends into the contact list (on the UI thread).
 */
public final class FriendListLoader extends Thread {
    private final ContactPinnedListFragment fragment;

    public FriendListLoader(ContactPinnedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final List<ActivityMyFriendEntity> friends = ActivityService.getInstance().getCachedFriends();
        // Stops when nothing is cached or the fragment has no activity, because runOnUiThread
        // needs an activity.
        if (friends == null || fragment.getActivity() == null) {
            return;
        }
        // The adapter must be changed on the UI thread, so the update is posted there.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PinnedContactAdapter adapter = SidebarTouchListener.contactAdapter(fragment);
                // The adapter is looked up when the posted task runs and is skipped if it is null.
                if (adapter != null) {
                    adapter.setContacts(friends);
                }
            }
        });
    }
}
