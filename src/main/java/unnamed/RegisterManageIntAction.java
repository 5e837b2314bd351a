package unnamed;

import com.quanofen.main.fragment.activity.ActivityRegisterManageFragment;

import rx.functions.Action1;

/**
 * <p/>
 * Auto-generated action.
 *
 * @see Action1
 */
public final class RegisterManageIntAction
        implements Action1 {

    /**
     * Create an instance of RegisterManageIntAction.
     */
    public static Action1 create(ActivityRegisterManageFragment fragment) {
        return new RegisterManageIntAction(fragment);
    }

    /**
     * Builds the same action as create.
     */
    private static Action1 createInternal(ActivityRegisterManageFragment fragment) {
        return new RegisterManageIntAction(fragment);
    }

    private final ActivityRegisterManageFragment fragment;

    private RegisterManageIntAction(ActivityRegisterManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object args) {
        // Throws ClassCastException if the emitted value is not an Integer; a null Integer is
        // passed through.
        fragment.setIdCountText((Integer) args);
    }
}
