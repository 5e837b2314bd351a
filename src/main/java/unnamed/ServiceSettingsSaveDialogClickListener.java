/*
 * Binds a ServiceSettingsFragment into a dialog click listener. of creates one listener per
 * fragment, and each click calls dismissAndSave on that fragment with the dialog and the click's
 * int argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

/**
 * Sends the dialog's save confirmation to the fragment, passing along both the dialog and the
 * button index. Unlike the shared dismiss listener, it needs the fragment, so each call creates a
 * new instance.
 */
public final class ServiceSettingsSaveDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * The fragment this listener serves. It stays referenced for as long as the dialog holds the
     * listener.
     */
    private final ServiceSettingsFragment fragment;

    private ServiceSettingsSaveDialogClickListener(ServiceSettingsFragment serviceSettingsFragment) {
        this.fragment = serviceSettingsFragment;
    }

    public static DialogInterface.OnClickListener of(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsSaveDialogClickListener(serviceSettingsFragment);
    }

    private static DialogInterface.OnClickListener create(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsSaveDialogClickListener(serviceSettingsFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Both arguments are passed on unchanged, so dismissAndSave sees whichever button of the
        // dialog was pressed and decides what to do with it.
        this.fragment.dismissAndSave(dialogInterface, i);
    }
}
