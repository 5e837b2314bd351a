/*
 * RxJava Action1 that treats its input as an error. It casts the input to Throwable and passes it
 * to the fragment's showErrorMessage.
 */
package unnamed;

import com.quanofen.main.fragment.MySettingsFragment;

import rx.functions.Action1;

public final class SettingsLoadErrorAction implements Action1 {
    private final MySettingsFragment fragment;

    private SettingsLoadErrorAction(MySettingsFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 get(MySettingsFragment fragment) {
        return new SettingsLoadErrorAction(fragment);
    }

    public static Action1 create(MySettingsFragment fragment) {
        return new SettingsLoadErrorAction(fragment);
    }

    @Override
    public void call(Object error) {
        // A value that is not a Throwable throws ClassCastException here rather than inside the
        // fragment.
        this.fragment.showErrorMessage((Throwable) error);
    }
}
