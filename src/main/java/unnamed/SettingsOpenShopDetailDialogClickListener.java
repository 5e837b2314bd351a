/*
 * Hands a dialog button press to the settings fragment by calling its openCustomerServiceShop with
 * the dialog and the pressed button. The fragment is fixed when the listener is built, and each
 * listener is bound to that one fragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.MySettingsFragment;

/**
 * Dialog button listener bound to one settings fragment.
 */
public final class SettingsOpenShopDetailDialogClickListener implements DialogInterface.OnClickListener {
    private final MySettingsFragment fragment;

    private SettingsOpenShopDetailDialogClickListener(MySettingsFragment fragment) {
        this.fragment = fragment;
    }

    private static DialogInterface.OnClickListener get(MySettingsFragment fragment) {
        return new SettingsOpenShopDetailDialogClickListener(fragment);
    }

    /**
     * Public factory. Every call builds a new listener, and nothing is cached between calls.
     */
    public static DialogInterface.OnClickListener create(MySettingsFragment fragment) {
        return new SettingsOpenShopDetailDialogClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is forwarded as the dialog reported it.
        this.fragment.openCustomerServiceShop(dialog, which);
    }
}
