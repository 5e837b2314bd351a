package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.MySettingsFragment;

/**
 * Dialog button listener bound to one settings fragment.
 */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    private final MySettingsFragment fragment;

    private SettingsDialogClickListener(MySettingsFragment fragment) {
        this.fragment = fragment;
    }

    private static DialogInterface.OnClickListener get(MySettingsFragment fragment) {
        return new SettingsDialogClickListener(fragment);
    }

    public static DialogInterface.OnClickListener create(MySettingsFragment fragment) {
        return new SettingsDialogClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is forwarded as the dialog reported it.
        this.fragment.finishAfterDialog(dialog, which);
    }
}
