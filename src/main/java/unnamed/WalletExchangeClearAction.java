/*
 * Zero-argument Rx callback bound at creation to one WalletExchangeFragment. It carries no other
 * state and can run any number of times.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletExchangeFragment;

import rx.functions.Action0;

/**
 * Action0 that calls completeRefresh on the captured fragment when run.
 */
public final class WalletExchangeClearAction implements Action0 {
    private final WalletExchangeFragment fragment;

    private WalletExchangeClearAction(WalletExchangeFragment fragment) { this.fragment = fragment; }

    public static Action0 create(WalletExchangeFragment fragment) {
        return new WalletExchangeClearAction(fragment);
    }

    private static Action0 newInstance(WalletExchangeFragment fragment) {
        return new WalletExchangeClearAction(fragment);
    }

    @Override
    public void call() {
        // Runs on whichever thread the Rx chain invokes it from; this class does no thread
        // switching of its own.
        fragment.completeRefresh();
    }
}
