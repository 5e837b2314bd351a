/*
 * Rx observer that receives group or activity members, converts them through GCCoreManager to
 * ActivityMyFriendEntity and fills the ContactMemberActivity picker with them. showMembers is also
 * called by FriendObserver, so every source is displayed the same way. Errors are reported as a
 * toast with the activity's error message.
 */
package unnamed;

import android.view.View;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.main.activity.contact.ContactMemberActivity;
import com.quanofen.main.adapter.PinnedContactMemberAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Members of a group (type 12) or activity loaded for the member picker: shown as a pickable list.
 */
public final class GroupUserObserver implements Observer<ArrayList<UIGroupUserEntity>> {
    private final ContactMemberActivity activity;

    public GroupUserObserver(ContactMemberActivity activity) {
        this.activity = activity;
    }

    /**
     * Marks the members already taken, then lists them with checkboxes and the letter bar.
     */
    static void showMembers(ContactMemberActivity activity, List<ActivityMyFriendEntity> friends) {
        // The list is stored on the activity before markMembers runs and before the adapter is
        // built, so both work on the same list object.
        ContactMemberActivity.setFriends(activity, friends);
        activity.markMembers();
        PinnedContactMemberAdapter adapter = new PinnedContactMemberAdapter(activity, friends);
        // Selection mode turns on the checkboxes; the letter bar and the confirm button become
        // usable only after the list has its adapter.
        adapter.setSelectionMode(true);
        ContactMemberActivity.setAdapter(activity, adapter);
        ContactMemberActivity.getListView(activity).setAdapter(adapter);
        ContactMemberActivity.getSidebar(activity).setVisibility(View.VISIBLE);
        ContactMemberActivity.getConfirmButton(activity).setEnabled(true);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.showToast(activity.getErrorMessage(e));
    }

    @Override
    public void onNext(ArrayList<UIGroupUserEntity> users) {
        // The activity's type picks the converter: 12 uses the group converter, and any other
        // value uses the activity converter.
        ArrayList<ActivityMyFriendEntity> friends = activity.type == 12
                ? GCCoreManager.getInstance().getGroupUserToMyFriendList(users)
                : GCCoreManager.getInstance().getActivityUserToMyFriendList(users);
        showMembers(activity, friends);
    }
}
