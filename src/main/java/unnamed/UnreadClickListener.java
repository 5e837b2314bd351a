/*
 * Reaches into the captured ChatActivity through its static accessors for the message list and the
 * unread counter view, so it works only while that activity's views exist.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.quanofen.main.activity.chat.ChatActivity;

/**
 * The unread-messages badge of the chat: jumps to the newest message and hides the badge.
 */
public final class UnreadClickListener implements View.OnClickListener {
    private final ChatActivity activity;

    public UnreadClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ListView list = ChatActivity.getMessageList(activity);
        // The last index, getCount() minus one, is the newest row.
        list.setSelection(list.getCount() - 1);
        ChatActivity.getUnreadCountView(activity).setVisibility(View.GONE);
    }
}
