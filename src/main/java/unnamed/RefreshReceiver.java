/*
 * Each received broadcast starts a friend-list load whose results are delivered to the captured
 * fragment's friendsObserver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanofen.main.fragment.contact.ContactPinnedListFragment;

/**
 * ACTION_REFRESH_CONTACT: reloads the friend list.
 */
public final class RefreshReceiver extends BroadcastReceiver {
    private final ContactPinnedListFragment fragment;

    public RefreshReceiver(ContactPinnedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are not read, so any broadcast this receiver is
        // registered for triggers the same reload.
        ActivityService.getInstance().loadFriends(fragment.friendsObserver).execute();
    }
}
