package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.quanofen.main.activity.chat.ChatActivity;

/**
 * Shows the chat's send-text button while there is text to send.
 */
public final class InputTextWatcher extends SimpleTextWatcher {
    private final ChatActivity activity;

    public InputTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ChatActivity.getSendTextButton(activity).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
