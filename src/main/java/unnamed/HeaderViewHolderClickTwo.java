/*
 * View.OnClickListener bound to one MySettingsFragment.SettingAdapter.HeaderViewHolder. Each click
 * is passed, with its view, to that holder's onNameClick.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.MySettingsFragment;

public final class HeaderViewHolderClickTwo implements View.OnClickListener {
    private final MySettingsFragment.SettingAdapter.HeaderViewHolder holder;

    private HeaderViewHolderClickTwo(MySettingsFragment.SettingAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    private static View.OnClickListener get(MySettingsFragment.SettingAdapter.HeaderViewHolder holder) {
        return new HeaderViewHolderClickTwo(holder);
    }

    /**
     * Each call creates a separate listener. The holder given here is the only one it will ever
     * call, for as long as it lives.
     */
    public static View.OnClickListener create(MySettingsFragment.SettingAdapter.HeaderViewHolder holder) {
        return new HeaderViewHolderClickTwo(holder);
    }

    @Override
    public void onClick(View view) {
        this.holder.onNameClick(view);
    }
}
