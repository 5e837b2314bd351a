/*
 * An Rx Action1 that holds one ActivityRegisterManageFragment and, on every emission, writes the
 * emitted count to that fragment through setPeopleCountText.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityRegisterManageFragment;

import rx.functions.Action1;

/**
 * <p/>
 * Auto-generated action.
 *
 * @see Action1
 */
public final class RegisterManagePeopleCountAction
        implements Action1 {

    /**
     * Create an instance of RegisterManagePeopleCountAction.
     */
    public static Action1 create(ActivityRegisterManageFragment fragment) {
        // Nothing is cached, so two calls with the same fragment give two distinct actions.
        return new RegisterManagePeopleCountAction(fragment);
    }

    /**
     * Builds the same action as create.
     */
    private static Action1 createInternal(ActivityRegisterManageFragment fragment) {
        return new RegisterManagePeopleCountAction(fragment);
    }

    /**
     * Set once by the private constructor; create is the only public way to supply it.
     */
    private final ActivityRegisterManageFragment fragment;

    private RegisterManagePeopleCountAction(ActivityRegisterManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object args) {
        // The emitted value must be an Integer or null, or the cast throws.
        fragment.setPeopleCountText((Integer) args);
    }
}
