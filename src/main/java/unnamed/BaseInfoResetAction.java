package unnamed;

import com.quanofen.main.fragment.activity.BaseInfoFragment;

import rx.functions.Action0;

/**
 * <p/>
 * Auto-generated action.
 *
 * @see Action0
 */
public final class BaseInfoResetAction
        implements Action0 {

    /**
     * The shared instance of BaseInfoResetAction.
     */
    private static final BaseInfoResetAction INSTANCE = new BaseInfoResetAction();

    /**
     * Return an instance of BaseInfoResetAction.
     */
    public static Action0 getInstance() {
        // The action holds no state, so a single shared instance serves every caller.
        return INSTANCE;
    }

    private BaseInfoResetAction() {
    }

    @Override
    public void call() {
        // Forwards to the fragment's static method and uses no fragment instance.
        BaseInfoFragment.noOp();
    }
}
