/*
 * Wraps a BaseInfoFragment from the activity package as a raw Action1 that hands each emitted
 * value, cast to List, to showSettingsDialog.
 */
package unnamed;

import com.quanofen.main.fragment.activity.BaseInfoFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * <p/>
 * Auto-generated action.
 *
 * @see Action1
 */
public final class BaseInfoSettingsDialogAction
        implements Action1 {


    public static Action1 create(BaseInfoFragment fragment) {
        return new BaseInfoSettingsDialogAction(fragment);
    }

    /**
     * Builds the same action as create.
     */
    private static Action1 createInternal(BaseInfoFragment fragment) {
        return new BaseInfoSettingsDialogAction(fragment);
    }

    private final BaseInfoFragment fragment;

    private BaseInfoSettingsDialogAction(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A value that is not a List throws ClassCastException at the cast, while null passes through
     * to showSettingsDialog.
     */
    @Override
    public void call(Object args) {
        // Uses a raw List, so element types are not checked when the value is passed on.
        fragment.showSettingsDialog((List) args);
    }
}
