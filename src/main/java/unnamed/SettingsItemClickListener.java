/*
 * View.OnClickListener that hands each click to the adapter's onClickDelegate. That delegate takes
 * only the clicked view, unlike onGridClickDelegate, which takes two views.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.MySettingsFragment;

public final class SettingsItemClickListener implements View.OnClickListener {
    private final MySettingsFragment.SettingAdapter adapter;

    private SettingsItemClickListener(MySettingsFragment.SettingAdapter adapter) {
        this.adapter = adapter;
    }

    private static View.OnClickListener get(MySettingsFragment.SettingAdapter adapter) {
        return new SettingsItemClickListener(adapter);
    }

    /**
     * Returns a new instance per call that stores only the adapter. Attaching it to many item
     * views gives them all the same routing.
     */
    public static View.OnClickListener create(MySettingsFragment.SettingAdapter adapter) {
        return new SettingsItemClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        // The clicked view tells the handler which item was clicked.
        this.adapter.onClickDelegate(view);
    }
}
