/*
 * Text watcher for the chat input. On every text change, including one that empties the field, it
 * hides the send-text button and shows the send button; the other TextWatcher callbacks are left
 * to SimpleTextWatcher.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.activity.chat.ChatActivity;

/**
 * While text is typed the chat shows its one send button that sends (btn_send) and hides
 * btn_send_text, which has no handler.
 */
public final class InputTextWatcher extends SimpleTextWatcher {
    private final ChatActivity activity;

    public InputTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ChatActivity.getSendTextButton(activity).setVisibility(View.GONE);
        ChatActivity.getSendButton(activity).setVisibility(View.VISIBLE);
    }
}
