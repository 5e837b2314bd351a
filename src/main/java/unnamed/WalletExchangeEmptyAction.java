/*
 * Stateless Action0 shared through getInstance; each run calls the static
 * WalletExchangeFragment.noOp without needing any fragment reference.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletExchangeFragment;

import rx.functions.Action0;

public final class WalletExchangeEmptyAction implements Action0 {
    /**
     * Created eagerly; with no fields, sharing this one instance across subscriptions carries no
     * state between runs.
     */
    private static final WalletExchangeEmptyAction INSTANCE = new WalletExchangeEmptyAction();

    private WalletExchangeEmptyAction() { }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        WalletExchangeFragment.noOp();
    }
}
