/*
 * Key listener for the chat input. It forwards only the Delete key's down event to
 * ChatActivity.onDeleteKey and returns its result, so true consumes the key and false lets the
 * field delete normally. The up event and all other keys return false.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.quanofen.main.activity.chat.ChatActivity;

/**
 * Delete in the chat's text field removes a whole @mention at once (ChatActivity.onDeleteKey).
 */
public final class KeyListener implements View.OnKeyListener {
    private final ChatActivity activity;

    public KeyListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            return ChatActivity.onDeleteKey(activity);
        }
        return false;
    }
}
