/*
 * Touch listener for the message list that hides the keyboard and both bottom panels on every
 * touch event, including moves.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quanofen.main.activity.chat.ChatActivity;

/**
 * A touch on the message list closes the keyboard and the emoji and more panels; the list still
 * scrolls.
 */
public final class ListTouchListener implements View.OnTouchListener {
    private final ChatActivity activity;

    public ListTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        ChatActivity.getMoreLayout(activity).setVisibility(View.GONE);
        ChatActivity.getExpressionContainer(activity).setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
}
