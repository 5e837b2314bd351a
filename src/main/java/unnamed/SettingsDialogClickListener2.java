package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.activity.chat.ChatSettingsActivity;

/**
 * Holds no state, so one shared listener instance is used for every dialog.
 */
public final class SettingsDialogClickListener2 implements DialogInterface.OnClickListener {
    private static final SettingsDialogClickListener2 instance = new SettingsDialogClickListener2();

    private SettingsDialogClickListener2() {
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
