/*
 * RxJava Action1 that casts the received object to Throwable and reports it through the fragment's
 * showErrorToast.
 */
package unnamed;

import com.quanofen.main.fragment.MySettingsFragment;

import rx.functions.Action1;

public final class SettingsErrorAction implements Action1 {
    private final MySettingsFragment fragment;

    private SettingsErrorAction(MySettingsFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 get(MySettingsFragment fragment) {
        return new SettingsErrorAction(fragment);
    }

    public static Action1 create(MySettingsFragment fragment) {
        return new SettingsErrorAction(fragment);
    }

    @Override
    public void call(Object error) {
        // A value that is not a Throwable throws ClassCastException inside this callback, before
        // the fragment is reached.
        this.fragment.showErrorToast((Throwable) error);
    }
}
