/*
 * Forwards each dialog click, with its button index, to ChatSettingsActivity.dismissDialogQuietly.
 * getInstance always returns the single instance built at class load, and the private constructor
 * prevents any other instance from being made.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.activity.chat.ChatSettingsActivity;

/**
 * Holds no state, so one shared listener instance is used for every dialog.
 */
public final class ChatSettingsDismissDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Built eagerly during class initialization, so getInstance needs no locking or null check.
     */
    private static final ChatSettingsDismissDialogClickListener instance = new ChatSettingsDismissDialogClickListener();

    private ChatSettingsDismissDialogClickListener() {
    }

    /**
     * Factory method to create a {@link DialogInterface.OnClickListener}.
     */
    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    /**
     * No activity is involved; the dialog and the button index alone decide the outcome.
     */
    @Override public void onClick(final DialogInterface dialog, final int which) {

        ChatSettingsActivity.dismissDialogQuietly(dialog, which);
    }
}
