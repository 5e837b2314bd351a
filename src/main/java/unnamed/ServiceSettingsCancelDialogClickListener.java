/*
 * Forwards a dialog button click to the static ServiceSettingsFragment.dismissDialogNow, passing
 * the dialog and the click's int argument unchanged. The single instance is reached through
 * instance().
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

/**
 * This listener holds no state, so one shared instance serves every dialog.
 */
public final class ServiceSettingsCancelDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Created eagerly when the class loads. It has no fields, so sharing it across dialogs carries
     * no per-dialog data.
     */
    private static final ServiceSettingsCancelDialogClickListener INSTANCE = new ServiceSettingsCancelDialogClickListener();

    private ServiceSettingsCancelDialogClickListener() {
    }

    public static DialogInterface.OnClickListener instance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ServiceSettingsFragment.dismissDialogNow(dialogInterface, i);
    }
}
