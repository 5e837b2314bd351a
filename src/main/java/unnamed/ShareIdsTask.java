package unnamed;

import com.easemob.chat.EMMessage;
import com.quanofen.main.R;
import com.quanofen.main.activity.contact.InviteMemberActivity;

import java.util.ArrayList;

/**
 * Sends the card of the invite screen's group (share type 12) or activity to each picked chat;
 * ids longer than 12 characters are group chats.
 */
public final class ShareIdsTask extends Thread {
    private final InviteMemberActivity activity;
    private final ArrayList<String> ids;
    private boolean failed;

    public ShareIdsTask(InviteMemberActivity activity, ArrayList<String> ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public void run() {
        for (String id : ids) {
            EMMessage message = activity.shareType == 12
                    ? MessageFactory.createGroupCardMessage(activity.groupEntity)
                    : MessageFactory.createActivityCardMessage(activity.activityEntity);
            if (id.length() > 12) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            message.setReceipt(id);
            failed |= !MessageFactory.sendMessage(message);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setProgressVisible(false);
                activity.showToastRes(failed ? R.string.toast_send_error : R.string.toast_send_success);
            }
        });
    }
}
