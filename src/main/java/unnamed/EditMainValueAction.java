/*
 * RxJava Action1 that passes each emitted value, uncast, to the fragment's onUploadSuccess. The
 * fragment's method decides how to read that value.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityEditMainFragment;

import rx.functions.Action1;

public final class EditMainValueAction implements Action1 {
    private final ActivityEditMainFragment fragment;

    private EditMainValueAction(ActivityEditMainFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 get(ActivityEditMainFragment fragment) {
        return new EditMainValueAction(fragment);
    }

    public static Action1 create(ActivityEditMainFragment fragment) {
        return new EditMainValueAction(fragment);
    }

    @Override
    public void call(Object result) {
        // No cast happens here, so a value of any type, or null, reaches onUploadSuccess
        // unchanged.
        this.fragment.onUploadSuccess(result);
    }
}
