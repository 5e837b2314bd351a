/*
 * Handles a broadcast that carries a message id for the open chat screen. The message is looked up
 * in EMChatManager by the msgid extra and flagged as acknowledged, and then the activity's message
 * adapter is told to redraw.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.quanofen.main.activity.chat.ChatActivity;

/**
 * Read receipts of the open chat: marks the acknowledged message as read by the other side and
 * redraws the list.
 */
public final class AckBroadcastReceiver extends BroadcastReceiver {
    private final ChatActivity activity;

    public AckBroadcastReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stops an ordered broadcast from reaching lower-priority receivers. It runs before the
        // lookup, so the receiver consumes every ack, including those for unknown ids.
        abortBroadcast();
        EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
        if (message != null) {
            message.isAcked = true;
            // May be null, for example before the activity has built its adapter; the flag set
            // above stays on the message either way.
            ChatMessageAdapter adapter = ChatActivity.getMessageAdapter(activity);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
