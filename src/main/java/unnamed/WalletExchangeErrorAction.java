/*
 * Built per fragment through create and holding nothing but that reference, so each subscription
 * that needs it gets its own instance.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletExchangeFragment;

import rx.functions.Action1;

/**
 * Error callback that forwards the failure with the captured fragment to showErrorToast.
 */
public final class WalletExchangeErrorAction implements Action1 {
    private final WalletExchangeFragment fragment;

    private WalletExchangeErrorAction(WalletExchangeFragment fragment) { this.fragment = fragment; }

    public static Action1 create(WalletExchangeFragment fragment) { return new WalletExchangeErrorAction( fragment ); }

    private static Action1 newInstance(WalletExchangeFragment fragment) { return new WalletExchangeErrorAction( fragment ); }

    /**
     * Rx delivers a Throwable to error callbacks, which this cast assumes; any other object throws
     * ClassCastException before showErrorToast runs.
     */
    @Override
    public void call(Object thrown) { fragment.showErrorToast((Throwable) thrown); }

}
