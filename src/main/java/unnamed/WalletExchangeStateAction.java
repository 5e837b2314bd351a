/*
 * Rx callback bound to one WalletExchangeFragment through create; it keeps nothing between calls
 * except that reference.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletExchangeFragment;

import rx.functions.Action1;

/**
 * Action1 forwarding an emitted state with the captured fragment to applyLoadCount.
 */
public final class WalletExchangeStateAction implements Action1 {
    private final WalletExchangeFragment fragment;

    private WalletExchangeStateAction(WalletExchangeFragment fragment) { this.fragment = fragment; }

    public static Action1 create(WalletExchangeFragment fragment) { return new WalletExchangeStateAction( fragment ); }

    private static Action1 newInstance(WalletExchangeFragment fragment) { return new WalletExchangeStateAction( fragment ); }

    /**
     * Only a Boolean passes the cast; any other type throws ClassCastException before
     * applyLoadCount runs, while null goes through the cast unchanged.
     */
    @Override
    public void call(Object state) { fragment.applyLoadCount((Boolean) state); }
}
