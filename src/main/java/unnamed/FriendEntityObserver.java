/*
 * Shows the number of pending friend requests on the contact list's header count view, and hides
 * the view when there are none.
 */
package unnamed;

import android.view.View;

import com.quanofen.lib.message.FriendEntity;
import com.quanofen.main.fragment.contact.ContactPinnedListFragment;

import java.util.ArrayList;

import rx.Observer;

/**
 * Pending friend requests: their number is shown on the new-friends header row.
 */
public final class FriendEntityObserver implements Observer<ArrayList<FriendEntity>> {
    private final ContactPinnedListFragment fragment;

    public FriendEntityObserver(ContactPinnedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Errors leave the shown count as it was.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(ArrayList<FriendEntity> requests) {
        // The header view may not exist yet; in that case the result is dropped.
        if (fragment.headerCountView == null) {
            return;
        }
        // A null list counts as 0. For example, 3 requests show "3" and make the view visible,
        // while 0 hides it.
        int count = requests == null ? 0 : requests.size();
        fragment.headerCountView.setText(String.valueOf(count));
        fragment.headerCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
