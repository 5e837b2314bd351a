/*
 * An Rx Action1 that holds one ActivityRegisterManageFragment and, on every emission, writes the
 * emitted count to that fragment through setIdCountText.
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
public final class RegisterManageIdCountAction
        implements Action1 {

    /**
     * Create an instance of RegisterManageIdCountAction.
     */
    public static Action1 create(ActivityRegisterManageFragment fragment) {
        // Nothing is cached, so two calls with the same fragment give two distinct actions.
        return new RegisterManageIdCountAction(fragment);
    }

    /**
     * Builds the same action as create.
     */
    private static Action1 createInternal(ActivityRegisterManageFragment fragment) {
        return new RegisterManageIdCountAction(fragment);
    }

    /**
     * Set once by the private constructor; create is the only public way to supply it.
     */
    private final ActivityRegisterManageFragment fragment;

    private RegisterManageIdCountAction(ActivityRegisterManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object args) {
        // Throws ClassCastException if the emitted value is not an Integer; a null Integer is
        // passed through.
        fragment.setIdCountText((Integer) args);
    }
}
