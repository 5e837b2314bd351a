/*
 * DialogInterface.OnClickListener that, when a dialog button is clicked, passes the captured
 * activity, the dialog and the which code to the static ChatActivity.onBlacklistRemoveClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.activity.chat.BaseChatActivity;
import com.quanofen.main.activity.chat.ChatActivity;

public final class ChatDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The field is typed as BaseChatActivity, but onClick casts it to ChatActivity, so create must
     * be given a ChatActivity or the first click throws ClassCastException.
     */
    private final BaseChatActivity activity;

    private ChatDialogClickListener(final BaseChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link DialogInterface.OnClickListener}.
     * @param activity       'this' reference.
     */
    public static DialogInterface.OnClickListener create(final BaseChatActivity activity) {
        return new ChatDialogClickListener(activity);
    }

    private static DialogInterface.OnClickListener createPrivate(final BaseChatActivity activity) {
        return new ChatDialogClickListener(activity);
    }

    @Override public void onClick(final DialogInterface dialog, final int which) {

        // which is the value Android supplies for the pressed button or item, and it is passed on
        // unchanged.
        ChatActivity.onBlacklistRemoveClick((ChatActivity) activity, dialog, which);
    }
}
