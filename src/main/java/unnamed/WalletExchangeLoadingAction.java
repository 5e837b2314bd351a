/*
 * Rx callback bound to one WalletExchangeFragment through create; the emitted value is the only
 * input that varies between calls.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletExchangeFragment;

import rx.functions.Action1;

/**
 * Action1 forwarding an emitted flag with the captured fragment to updateLoadCount.
 */
public final class WalletExchangeLoadingAction implements Action1 {
    private final WalletExchangeFragment fragment;

    private WalletExchangeLoadingAction(WalletExchangeFragment fragment) { this.fragment = fragment; }

    public static Action1 create(WalletExchangeFragment fragment) { return new WalletExchangeLoadingAction( fragment ); }

    private static Action1 newInstance(WalletExchangeFragment fragment) { return new WalletExchangeLoadingAction( fragment ); }

    /**
     * A non-Boolean emission throws ClassCastException before updateLoadCount runs, while null
     * goes through the cast unchanged.
     */
    @Override
    public void call(Object load) { fragment.updateLoadCount((Boolean) load); }
}
