/*
 * Sends each click to the static SettingAdapter.onHeaderClick, passing the adapter captured at
 * creation and the view that was clicked.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.MySettingsFragment;

public final class SettingsHeaderClickListener implements View.OnClickListener {
    private final MySettingsFragment.SettingAdapter adapter;

    private SettingsHeaderClickListener(MySettingsFragment.SettingAdapter adapter) {
        this.adapter = adapter;
    }

    private static View.OnClickListener get(MySettingsFragment.SettingAdapter adapter) {
        return new SettingsHeaderClickListener(adapter);
    }

    public static View.OnClickListener create(MySettingsFragment.SettingAdapter adapter) {
        return new SettingsHeaderClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        // The handler is static rather than an instance method, so the adapter is given as an
        // explicit first argument.
        MySettingsFragment.SettingAdapter.onHeaderClick(this.adapter, view);
    }
}
