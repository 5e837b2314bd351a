/*
 * Stateless Action0 shared through getInstance; each run calls the static
 * MoneySendFragment.tintStatusBar.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneySendFragment;

import rx.functions.Action0;

public final class MoneySendEmptyAction implements Action0 {
    /**
     * Created eagerly; since the class has no fields, one instance serves every subscriber.
     */
    private static final MoneySendEmptyAction INSTANCE = new MoneySendEmptyAction();

    private MoneySendEmptyAction() { }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        MoneySendFragment.tintStatusBar();
    }

}
