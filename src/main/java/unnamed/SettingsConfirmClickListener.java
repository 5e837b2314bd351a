/*
 * A single shared DialogInterface.OnClickListener with no fields, so one instance can serve every
 * dialog. Each press goes to the static MySettingsFragment.dismissDialogNow.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.MySettingsFragment;

public final class SettingsConfirmClickListener implements DialogInterface.OnClickListener {
    private static final SettingsConfirmClickListener instance = new SettingsConfirmClickListener();

    private SettingsConfirmClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which are forwarded unchanged; nothing is read from them here.
        MySettingsFragment.dismissDialogNow(dialog, which);
    }
}
