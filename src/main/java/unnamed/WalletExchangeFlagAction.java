/*
 * Rx callback bound to one WalletExchangeFragment through create, with no state of its own beyond
 * that reference.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletExchangeFragment;

import rx.functions.Action1;

/**
 * Action1 forwarding an emitted flag with the captured fragment to resetLoadCount.
 */
public final class WalletExchangeFlagAction implements Action1 {
    private final WalletExchangeFragment fragment;

    private WalletExchangeFlagAction(WalletExchangeFragment fragment) { this.fragment = fragment; }

    public static Action1 create(WalletExchangeFragment fragment) { return new WalletExchangeFlagAction( fragment ); }

    private static Action1 newInstance(WalletExchangeFragment fragment) { return new WalletExchangeFlagAction( fragment ); }

    @Override
    public void call(Object flag) {
        // Only a Boolean passes the cast; any other type throws ClassCastException before
        // resetLoadCount runs, while null goes through the cast unchanged.
        fragment.resetLoadCount((Boolean) flag);
    }
}
