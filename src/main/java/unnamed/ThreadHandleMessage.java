package unnamed;

import com.easemob.chat.EMMessage;
import com.quanofen.main.R;
import com.quanofen.main.activity.shop.ShareActivity;

import java.util.ArrayList;

/**
 * Sends the shared shop's card to each chat picked on the share screen; ids longer than 12
 * characters are group chats.
 */
public final class ThreadHandleMessage extends Thread {
    private final ShareActivity activity;
    private final ArrayList<String> ids;
    private boolean failed;

    public ThreadHandleMessage(ShareActivity activity, ArrayList<String> ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public void run() {
        for (String id : ids) {
            EMMessage message = MessageFactory.createShopCardMessage(activity.shopInfo);
            if (id.length() > 12) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            message.setReceipt(id);
            failed |= !MessageFactory.sendMessage(message);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showToastRes(failed ? R.string.send_fail : R.string.share_send_friend);
            }
        });
    }
}
