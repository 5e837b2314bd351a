/*
 * On a friend list result, stores the list in GCCoreManager and starts a FriendListLoader thread
 * to show it.
 */
package unnamed;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.fragment.contact.ContactPinnedListFragment;

import java.util.ArrayList;

import rx.Observer;

/**
 * Friends loaded: kept as the cached friend list and shown.
 */
public final class FriendListObserver implements Observer<ArrayList<ActivityMyFriendEntity>> {
    private final ContactPinnedListFragment fragment;

    public FriendListObserver(ContactPinnedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors show a toast with the message and leave the stored list unchanged.
        fragment.showToast(fragment.getErrorMessage(e));
    }

    @Override
    public void onNext(ArrayList<ActivityMyFriendEntity> friends) {
        // The list is stored first, and then a new loader thread starts, one for each result
        // delivered.
        GCCoreManager.getInstance().setListMyFriendEntity(friends);
        new FriendListLoader(fragment).start();
    }
}
