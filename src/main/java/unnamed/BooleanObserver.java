/*
 * Reacts to the outcome of a friend-removal request for one contact list fragment. A true result
 * confirms the removal and starts a fresh friend load that reports to the fragment's
 * friendsObserver. A false result does nothing.
 */
package unnamed;

import com.quanofen.main.R;
import com.quanofen.main.fragment.contact.ContactPinnedListFragment;

import rx.Observer;

/**
 * A friend was removed: says so and reloads the friend list.
 */
public final class BooleanObserver implements Observer<Boolean> {
    private final ContactPinnedListFragment fragment;

    public BooleanObserver(ContactPinnedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The fragment turns the error into message text and shows it as a toast. Under the Rx
        // contract, no onNext follows this call.
        fragment.showToast(fragment.getErrorMessage(e));
    }

    @Override
    public void onNext(Boolean removed) {
        if (removed) {
            fragment.showToastRes(R.string.msg_remove_contact);
            // execute() is what starts the reload, and the refreshed list is delivered to the
            // fragment's own observer.
            ActivityService.getInstance().loadFriends(fragment.friendsObserver).execute();
        }
    }
}
