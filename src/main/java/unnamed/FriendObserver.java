/*
 * Rx observer that gets the friend list for the member picker and passes it to
 * GroupUserObserver.showMembers. Group and activity members are displayed through that same
 * method, so both sources end in one list setup.
 */
package unnamed;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.activity.contact.ContactMemberActivity;

import java.util.ArrayList;

import rx.Observer;

/**
 * Friends loaded for the member picker: shown as a pickable list.
 */
public final class FriendObserver implements Observer<ArrayList<ActivityMyFriendEntity>> {
    private final ContactMemberActivity activity;

    public FriendObserver(ContactMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors only show a toast with the activity's error message and leave the picker as it
        // was.
        activity.showToast(activity.getErrorMessage(e));
    }

    @Override
    public void onNext(ArrayList<ActivityMyFriendEntity> friends) {
        // Friends already arrive as ActivityMyFriendEntity, so no conversion is needed, unlike
        // GroupUserObserver.onNext.
        GroupUserObserver.showMembers(activity, friends);
    }
}
