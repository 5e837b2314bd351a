/*
 * Error callback built per fragment through create; it holds only that fragment reference and
 * keeps no other state between calls.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.VerifyPwdFragment;

import rx.functions.Action1;

/**
 * Error callback that forwards the failure with the captured fragment to showErrorToast.
 */
public final class VerifyPwdErrorAction implements Action1 {
    private final VerifyPwdFragment fragment;

    private VerifyPwdErrorAction( VerifyPwdFragment fragment ) { this.fragment = fragment; }

    public static Action1 create(VerifyPwdFragment fragment) {
        return new VerifyPwdErrorAction(fragment);
    }

    private static Action1 newInstance(VerifyPwdFragment fragment) {
        return new VerifyPwdErrorAction(fragment);
    }

    @Override
    public void call(Object thrown) {
        // An Rx error callback receives a Throwable, and this cast relies on that; any other
        // object throws ClassCastException.
        fragment.showErrorToast((Throwable) thrown);
    }
}
