/*
 * View.OnClickListener bound to one MySettingsFragment.SettingAdapter.HeaderViewHolder. Each click
 * is handed, with its view, to that holder's onIdClick.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.MySettingsFragment;

public final class HeaderViewHolderClickThree implements View.OnClickListener {
    private final MySettingsFragment.SettingAdapter.HeaderViewHolder holder;

    private HeaderViewHolderClickThree(MySettingsFragment.SettingAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    private static View.OnClickListener get(MySettingsFragment.SettingAdapter.HeaderViewHolder holder) {
        return new HeaderViewHolderClickThree(holder);
    }

    /**
     * Returns a new listener on each call, tied for good to the holder passed in. Clicks never
     * reach any other holder.
     */
    public static View.OnClickListener create(MySettingsFragment.SettingAdapter.HeaderViewHolder holder) {
        return new HeaderViewHolderClickThree(holder);
    }

    @Override
    public void onClick(View view) {
        this.holder.onIdClick(view);
    }
}
