/*
 * View.OnClickListener bound to one MySettingsFragment.SettingAdapter.HeaderViewHolder. Each click
 * is forwarded, with its view, to that holder's onAvatarClick.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.MySettingsFragment;

public final class HeaderViewHolderClickOne implements View.OnClickListener {
    private final MySettingsFragment.SettingAdapter.HeaderViewHolder holder;

    private HeaderViewHolderClickOne(MySettingsFragment.SettingAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    private static View.OnClickListener get(MySettingsFragment.SettingAdapter.HeaderViewHolder holder) {
        return new HeaderViewHolderClickOne(holder);
    }

    /**
     * Each call creates a separate listener. The holder given here is fixed for the listener's
     * lifetime and is the only one it notifies.
     */
    public static View.OnClickListener create(MySettingsFragment.SettingAdapter.HeaderViewHolder holder) {
        return new HeaderViewHolderClickOne(holder);
    }

    @Override
    public void onClick(View view) {
        this.holder.onAvatarClick(view);
    }
}
