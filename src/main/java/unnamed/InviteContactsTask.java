/*
 * Thread that collects the user ids of the picked contacts and sends one invite request for them
 * through GCCoreManager, for either the screen's group or its activity. The outcome goes to an
 * InviteResultObserver bound to the same InviteMemberActivity, which hides the progress and shows
 * a toast.
 */
package unnamed;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.activity.contact.InviteMemberActivity;

import java.util.ArrayList;

/**
 * Invites the contacts picked on the invite screen into its group (share type 12) or activity.
 */
public final class InviteContactsTask extends Thread {
    private final InviteMemberActivity activity;
    private final ArrayList<ActivityMyFriendEntity> contacts;

    public InviteContactsTask(InviteMemberActivity activity, ArrayList<ActivityMyFriendEntity> contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        // Ids keep the order of the contacts list, and duplicates are not removed.
        ArrayList<Long> userIds = new ArrayList<Long>();
        for (ActivityMyFriendEntity contact : contacts) {
            userIds.add(contact.getUserId());
        }
        // shareType 12 uses the group entity's id; any other value uses the activity entity's id,
        // so that entity must be set.
        if (activity.shareType == 12) {
            GCCoreManager.getInstance().GetGropuAddUserInviteUser(new InviteResultObserver(activity), activity.groupEntity.getId(), userIds).Execute();
        } else {
            GCCoreManager.getInstance().GetActivityAddUserInviteUser(new InviteResultObserver(activity), activity.activityEntity.getId(), userIds).Execute();
        }
    }
}
