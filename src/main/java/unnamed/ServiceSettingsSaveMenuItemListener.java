/*
 * Binds a ServiceSettingsFragment into a Toolbar menu click listener. of creates one listener per
 * fragment, and each click is passed to validateAndSave on that fragment together with the clicked
 * MenuItem.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

/**
 * Sends toolbar menu clicks to the fragment. The return value tells the toolbar whether the click
 * was consumed.
 */
public final class ServiceSettingsSaveMenuItemListener implements Toolbar.OnMenuItemClickListener {

    /**
     * Kept for the listener's lifetime. All menu items of the toolbar reach this one fragment.
     */
    private final ServiceSettingsFragment fragment;

    private ServiceSettingsSaveMenuItemListener(ServiceSettingsFragment serviceSettingsFragment) {
        this.fragment = serviceSettingsFragment;
    }

    public static Toolbar.OnMenuItemClickListener of(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsSaveMenuItemListener(serviceSettingsFragment);
    }

    private static Toolbar.OnMenuItemClickListener create(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsSaveMenuItemListener(serviceSettingsFragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Items are not filtered here, so validateAndSave receives every menu item the toolbar
        // reports, and its boolean is returned as given.
        return this.fragment.validateAndSave(menuItem);
    }
}
