/*
 * Action1 that casts each emitted value to String and forwards it, with the fragment captured at
 * creation, to the static MySettingsFragment.onNameUpdated.
 */
package unnamed;

import com.quanofen.main.fragment.MySettingsFragment;

import rx.functions.Action1;

public final class SettingsNameUpdateAction implements Action1 {
    private final MySettingsFragment fragment;

    private SettingsNameUpdateAction(MySettingsFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 get(MySettingsFragment fragment) {
        return new SettingsNameUpdateAction(fragment);
    }

    public static Action1 create(MySettingsFragment fragment) {
        return new SettingsNameUpdateAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A value of any type other than String throws ClassCastException, while null is passed on
        // unchanged.
        MySettingsFragment.onNameUpdated(this.fragment, (String) value);
    }
}
