/*
 * Action1 that casts each emitted value to Long and passes it, with the stored fragment, to the
 * static MySettingsFragment.onSizeLoaded.
 */
package unnamed;

import com.quanofen.main.fragment.MySettingsFragment;

import rx.functions.Action1;

public final class SettingsSizeAction implements Action1 {
    private final MySettingsFragment fragment;

    private SettingsSizeAction(MySettingsFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 get(MySettingsFragment fragment) {
        return new SettingsSizeAction(fragment);
    }

    public static Action1 create(MySettingsFragment fragment) {
        return new SettingsSizeAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A cast never widens boxed values, so an emitted Integer such as 5 throws
        // ClassCastException instead of becoming 5L.
        MySettingsFragment.onSizeLoaded(this.fragment, (Long) value);
    }
}
