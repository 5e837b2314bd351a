/*
 * RxJava Action1 for error notifications: the received object is cast to Throwable and passed to
 * the fragment's showErrorMessage.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityEditMainFragment;

import rx.functions.Action1;

public final class EditMainErrorAction implements Action1 {
    private final ActivityEditMainFragment fragment;

    private EditMainErrorAction(ActivityEditMainFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 get(ActivityEditMainFragment fragment) {
        return new EditMainErrorAction(fragment);
    }

    public static Action1 create(ActivityEditMainFragment fragment) {
        return new EditMainErrorAction(fragment);
    }

    @Override
    public void call(Object error) {
        // A value that is not a Throwable raises ClassCastException here. Null passes through to
        // showErrorMessage.
        this.fragment.showErrorMessage((Throwable) error);
    }
}
