/*
 * Runnable that carries a header view holder and a Drawable. When run, it applies the drawable to
 * that holder through the static SettingAdapter.TargetAdapter.applyDrawable, so it can be posted
 * and executed later.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.quanofen.main.fragment.MySettingsFragment;

public final class SettingsHeaderDrawableTask implements Runnable {
    private final MySettingsFragment.SettingAdapter.HeaderViewHolder holder;
    /**
     * Held by reference from creation until run. The same Drawable object given to create, not a
     * copy, is what reaches applyDrawable.
     */
    private final Drawable drawable;

    private SettingsHeaderDrawableTask(MySettingsFragment.SettingAdapter.HeaderViewHolder holder, Drawable drawable) {
        this.holder = holder;
        this.drawable = drawable;
    }

    private static Runnable get(MySettingsFragment.SettingAdapter.HeaderViewHolder holder, Drawable drawable) {
        return new SettingsHeaderDrawableTask(holder, drawable);
    }

    public static Runnable create(MySettingsFragment.SettingAdapter.HeaderViewHolder holder, Drawable drawable) {
        return new SettingsHeaderDrawableTask(holder, drawable);
    }

    @Override
    public void run() {
        MySettingsFragment.SettingAdapter.TargetAdapter.applyDrawable(this.holder, this.drawable);
    }
}
