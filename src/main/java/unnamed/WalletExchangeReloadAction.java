/*
 * Zero-argument Rx callback bound through create to one fragment; each run calls onSetupRecycler
 * on it again.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletExchangeFragment;

import rx.functions.Action0;

public final class WalletExchangeReloadAction implements Action0 {
    private final WalletExchangeFragment fragment;

    private WalletExchangeReloadAction(WalletExchangeFragment fragment) { this.fragment = fragment; }

    public static Action0 create(WalletExchangeFragment fragment) {
        return new WalletExchangeReloadAction(fragment);
    }

    private static Action0 newInstance(WalletExchangeFragment fragment) {
        return new WalletExchangeReloadAction(fragment);
    }

    /**
     * Runs on whichever thread the Rx chain invokes it from; the action does not switch threads.
     */
    @Override
    public void call() { fragment.onSetupRecycler(); }

}
