/*
 * Connects the nickname dialog's buttons to the settings activity. create binds the activity and
 * its text input, and every click passes the activity, the input, the dialog and the button index
 * to the static saveNicknameFromDialog. The listener never inspects which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.activity.chat.ChatSettingsActivity;
import com.quanofen.main.view.text.MaterialEditText;

/**
 * Dialog click listener that captures the settings activity and its text input, so the nickname
 * can be read from the input when a button is clicked.
 */
public final class ChatSettingsNicknameDialogClickListener implements DialogInterface.OnClickListener {
    private final ChatSettingsActivity activity;
    /**
     * This is the field whose content the save routine receives, so it has to be the field shown
     * inside the dialog this listener is attached to.
     */
    private final MaterialEditText input;

    private ChatSettingsNicknameDialogClickListener(final ChatSettingsActivity activity,
                                             final MaterialEditText input) {
        this.activity = activity;
        this.input = input;
    }

    /**
     * Factory method to create a {@link DialogInterface.OnClickListener}.
     * @param activity       'this' reference.
     * @param input       Captured argument.
     */
    public static DialogInterface.OnClickListener create(final ChatSettingsActivity activity,
                                                         final MaterialEditText input) {
        // A fresh listener per dialog, so two open dialogs never share one input field.
        return new ChatSettingsNicknameDialogClickListener(activity, input);
    }

    /**
     * Private factory that gives the same listener as create.
     */
    private static DialogInterface.OnClickListener createPrivate(final ChatSettingsActivity activity,
                                                                 final MaterialEditText input) {
        // Can only be reached from inside this class; it builds the same listener as create.
        return new ChatSettingsNicknameDialogClickListener(activity, input);
    }

    @Override public void onClick(final DialogInterface dialog, final int which) {

        // The input is read at click time rather than at creation, so it sees whatever the user
        // typed last. All four values are passed on and the called routine decides what to do with
        // each button.
        ChatSettingsActivity.saveNicknameFromDialog(activity, input, dialog, which);
    }
}
