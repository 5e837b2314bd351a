/*
 * Wraps a deferred call to VerifyPwdFragment.openWalletPwd as an RxJava Action0. Code that accepts
 * a no-argument callback can then trigger it later, with its arguments fixed up front.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.VerifyPwdFragment;

import rx.functions.Action0;

/**
 * Action0 that holds the text fixed at creation and hands it to openWalletPwd when run.
 */
public final class VerifyPwdOpenWalletPwdAction implements Action0 {
    private final VerifyPwdFragment fragment;
    private final String            text;

    private VerifyPwdOpenWalletPwdAction( VerifyPwdFragment fragment, String text ) {
        this.fragment = fragment;
        this.text     = text;
    }

    /**
     * Each call makes a new action, and its fragment and text cannot change after this.
     */
    public static Action0 create(VerifyPwdFragment fragment, String text) {
        return new VerifyPwdOpenWalletPwdAction(fragment, text);
    }

    private static Action0 newInstance(VerifyPwdFragment fragment, String text) {
        return new VerifyPwdOpenWalletPwdAction(fragment, text);
    }

    @Override
    public void call() {
        // The text is the value captured in create, not one read when call runs.
        fragment.openWalletPwd(text);
    }
}
