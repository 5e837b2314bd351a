/*
 * Action1 for an Rx error path that holds one fragment and passes each emitted Throwable to that
 * fragment's showErrorToast.
 */
package unnamed;

import com.quanofen.main.fragment.activity.BaseInfoFragment;

import rx.functions.Action1;

/**
 * <p/>
 * Auto-generated action.
 *
 * @see Action1
 */
public final class BaseInfoErrorAction
        implements Action1 {


    public static Action1 create(BaseInfoFragment fragment) {
        return new BaseInfoErrorAction(fragment);
    }

    private static Action1 createInternal(BaseInfoFragment fragment) {
        return new BaseInfoErrorAction(fragment);
    }

    private final BaseInfoFragment fragment;

    private BaseInfoErrorAction(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object args) {
        // Because of the cast to Throwable, only error values belong here, and any other object
        // throws ClassCastException.
        fragment.showErrorToast((Throwable) args);
    }
}
