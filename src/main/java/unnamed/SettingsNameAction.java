/*
 * Action1 that casts each emitted value to String and gives it, with the fragment captured at
 * creation, to the static MySettingsFragment.onNameLoaded.
 */
package unnamed;

import com.quanofen.main.fragment.MySettingsFragment;

import rx.functions.Action1;

public final class SettingsNameAction implements Action1 {
    private final MySettingsFragment fragment;

    private SettingsNameAction(MySettingsFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 get(MySettingsFragment fragment) {
        return new SettingsNameAction(fragment);
    }

    public static Action1 create(MySettingsFragment fragment) {
        return new SettingsNameAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A null emission is passed on as null, because casting null never fails.
        MySettingsFragment.onNameLoaded(this.fragment, (String) value);
    }
}
