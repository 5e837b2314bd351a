/*
 * Click listener that stores a target view at creation. On click, it gives the adapter's
 * onGridClickDelegate both that stored target and the view that was actually clicked.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.MySettingsFragment;

public final class SettingsAdapterViewClickListener implements View.OnClickListener {
    private final MySettingsFragment.SettingAdapter adapter;
    private final View targetView;

    private SettingsAdapterViewClickListener(MySettingsFragment.SettingAdapter adapter, View targetView) {
        this.adapter = adapter;
        this.targetView = targetView;
    }

    private static View.OnClickListener get(MySettingsFragment.SettingAdapter adapter, View targetView) {
        return new SettingsAdapterViewClickListener(adapter, targetView);
    }

    public static View.OnClickListener create(MySettingsFragment.SettingAdapter adapter, View targetView) {
        return new SettingsAdapterViewClickListener(adapter, targetView);
    }

    @Override
    public void onClick(View view) {
        // The first argument is the stored view, which can differ from the clicked view passed
        // second. Two listeners on the same view can therefore report different targets.
        this.adapter.onGridClickDelegate(this.targetView, view);
    }
}
