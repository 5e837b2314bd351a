/*
 * Selecting the final row of the chat activity's message list brings the newest message into view.
 */
package unnamed;

import android.widget.ListView;

import com.quanofen.main.activity.chat.ChatActivity;

/**
 * Scrolls the chat's message list to its last row.
 */
public final class ScrollToEndRunnable implements Runnable {
    private final ChatActivity activity;

    public ScrollToEndRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ListView list = ChatActivity.getMessageList(activity);
        // The list is used without a null check, so getMessageList must return one; an empty list
        // makes this select -1.
        list.setSelection(list.getCount() - 1);
    }
}
