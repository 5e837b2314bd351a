/*
 * Defers applying a Fresco CloseableBitmap to a settings header. The task stores a TargetAdapter,
 * the bitmap and a HeaderViewHolder, and run() passes all three to the static
 * TargetAdapter.applyBitmap.
 */
package unnamed;

import com.facebook.imagepipeline.image.CloseableBitmap;
import com.quanofen.main.fragment.MySettingsFragment;

public final class SettingsHeaderImageTask implements Runnable {
    private final MySettingsFragment.SettingAdapter.TargetAdapter target;
    /**
     * Kept as given until run. This class never closes the bitmap, so releasing it is left to
     * applyBitmap or to the code that created the task.
     */
    private final CloseableBitmap bitmap;
    private final MySettingsFragment.SettingAdapter.HeaderViewHolder holder;

    private SettingsHeaderImageTask(MySettingsFragment.SettingAdapter.TargetAdapter target, CloseableBitmap bitmap,
            MySettingsFragment.SettingAdapter.HeaderViewHolder holder) {
        this.target = target;
        this.bitmap = bitmap;
        this.holder = holder;
    }

    private static Runnable get(MySettingsFragment.SettingAdapter.TargetAdapter target, CloseableBitmap bitmap,
            MySettingsFragment.SettingAdapter.HeaderViewHolder holder) {
        return new SettingsHeaderImageTask(target, bitmap, holder);
    }

    public static Runnable create(MySettingsFragment.SettingAdapter.TargetAdapter target, CloseableBitmap bitmap,
            MySettingsFragment.SettingAdapter.HeaderViewHolder holder) {
        return new SettingsHeaderImageTask(target, bitmap, holder);
    }

    @Override
    public void run() {
        // The arguments are passed in the order target, bitmap, holder, matching the constructor,
        // to the static method.
        MySettingsFragment.SettingAdapter.TargetAdapter.applyBitmap(this.target, this.bitmap, this.holder);
    }
}
