/*
 * Wraps a BaseInfoFragment from the activity package as a raw Action1 that passes each emitted
 * value, cast to String, to setRegistrationInfo.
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
public final class BaseInfoRegistrationInfoAction
        implements Action1 {


    /**
     * Each call yields a new action; with the constructor private, a factory method is the only
     * way to build one.
     */
    public static Action1 create(BaseInfoFragment fragment) {
        return new BaseInfoRegistrationInfoAction(fragment);
    }

    /**
     * Builds the same action as create.
     */
    private static Action1 createInternal(BaseInfoFragment fragment) {
        return new BaseInfoRegistrationInfoAction(fragment);
    }

    private final BaseInfoFragment fragment;

    private BaseInfoRegistrationInfoAction(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object args) {
        // Emitted values must be Strings or null; anything else throws ClassCastException.
        fragment.setRegistrationInfo((String) args);
    }
}
