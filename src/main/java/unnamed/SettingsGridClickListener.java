/*
 * View.OnClickListener that reports a click to the adapter's onGridClickDelegate. It uses the
 * clicked view for both view parameters, because it stores no separate target.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.MySettingsFragment;

public final class SettingsGridClickListener implements View.OnClickListener {
    private final MySettingsFragment.SettingAdapter adapter;

    private SettingsGridClickListener(MySettingsFragment.SettingAdapter adapter) {
        this.adapter = adapter;
    }

    private static View.OnClickListener get(MySettingsFragment.SettingAdapter adapter) {
        return new SettingsGridClickListener(adapter);
    }

    /**
     * Each call returns a new listener tied to the given adapter. One listener can be attached to
     * several views, because the view comes from the click itself.
     */
    public static View.OnClickListener create(MySettingsFragment.SettingAdapter adapter) {
        return new SettingsGridClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is forwarded.
        this.adapter.onGridClickDelegate(view, view);
    }
}
