package unnamed;

import com.quanofen.main.fragment.wallet.WalletExchangeFragment;

import rx.functions.Action1;

/**
 * Action1 forwarding an emitted flag with the captured fragment to refreshLoadCount.
 */
public final class WalletExchangeEmptyStateAction implements Action1 {
    private final WalletExchangeFragment fragment;

    private WalletExchangeEmptyStateAction(WalletExchangeFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(WalletExchangeFragment fragment) {
        return new WalletExchangeEmptyStateAction(fragment);
    }

    private static Action1 newInstance(WalletExchangeFragment fragment) {
        return new WalletExchangeEmptyStateAction(fragment);
    }

    @Override
    public void call(Object empty) {
        // Non-Boolean emissions fail the cast before refreshLoadCount runs.
        fragment.refreshLoadCount((Boolean) empty);
    }
}
