package unnamed;

import com.quanofen.main.fragment.wallet.WalletExchangeFragment;

import rx.functions.Action0;

/**
 * Action0 that calls completeRefreshAgain on the captured fragment when the sequence it is attached to
 * runs it.
 */
public final class WalletExchangeFetchAction implements Action0 {
    private final WalletExchangeFragment fragment;

    private WalletExchangeFetchAction( WalletExchangeFragment fragment ) { this.fragment = fragment; }

    public static Action0 create(WalletExchangeFragment fragment) {
        return new WalletExchangeFetchAction(fragment);
    }

    private static Action0 newInstance(WalletExchangeFragment fragment) {
        return new WalletExchangeFetchAction(fragment);
    }

    @Override
    public void call() {
        fragment.completeRefreshAgain();
    }
}
