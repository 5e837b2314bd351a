/*
 * RxJava Action0 that calls the fragment's onSaveFinished when invoked, with no value. Action0 is
 * the shape RxJava uses for completion callbacks such as onCompleted.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityEditMainFragment;

import rx.functions.Action0;

public final class EditMainCompletionAction implements Action0 {
    private final ActivityEditMainFragment fragment;

    private EditMainCompletionAction(ActivityEditMainFragment fragment) {
        this.fragment = fragment;
    }

    private static Action0 get(ActivityEditMainFragment fragment) {
        return new EditMainCompletionAction(fragment);
    }

    /**
     * Each call returns a new instance, and the captured fragment is what the callback reaches
     * when it fires.
     */
    public static Action0 create(ActivityEditMainFragment fragment) {
        return new EditMainCompletionAction(fragment);
    }

    @Override
    public void call() {
        this.fragment.onSaveFinished();
    }
}
