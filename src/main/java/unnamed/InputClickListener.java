/*
 * Tap handler for the chat's text field: it hides the more panel and the emoji container, then
 * calls run on a ScrollToEndRunnable directly, on the clicking thread, rather than posting it.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.activity.chat.ChatActivity;

/**
 * A tap in the chat's text field closes the emoji and more panels and scrolls to the newest
 * message.
 */
public final class InputClickListener implements View.OnClickListener {
    private final ChatActivity activity;

    public InputClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChatActivity.getMoreLayout(activity).setVisibility(View.GONE);
        ChatActivity.getExpressionContainer(activity).setVisibility(View.GONE);
        new ScrollToEndRunnable(activity).run();
    }
}
