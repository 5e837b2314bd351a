/*
 * Passes a click to the adapter's onGridClickDelegate with the clicked view in both argument
 * positions, so a single instance works for any cell it is set on.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.MySettingsFragment;

public final class SettingsGridItemClickListener implements View.OnClickListener {
    private final MySettingsFragment.SettingAdapter adapter;

    private SettingsGridItemClickListener(MySettingsFragment.SettingAdapter adapter) {
        this.adapter = adapter;
    }

    private static View.OnClickListener get(MySettingsFragment.SettingAdapter adapter) {
        return new SettingsGridItemClickListener(adapter);
    }

    /**
     * Returns a new instance bound to the adapter. Creating one per cell or sharing one across
     * cells behaves the same, since only the adapter is stored.
     */
    public static View.OnClickListener create(MySettingsFragment.SettingAdapter adapter) {
        return new SettingsGridItemClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        // The clicked view tells it which cell was clicked.
        this.adapter.onGridClickDelegate(view, view);
    }
}
