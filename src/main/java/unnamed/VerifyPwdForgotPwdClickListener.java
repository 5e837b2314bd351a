/*
 * Binds a click to openForgotPwd on the captured VerifyPwdFragment. The fragment is kept in a
 * final field, so one listener instance always serves the same fragment.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.VerifyPwdFragment;

/**
 * Click listener on the same fragment as VerifyPwdSubmitClickListener, routing to openForgotPwd
 * instead of submitPassword.
 */
public final class VerifyPwdForgotPwdClickListener implements View.OnClickListener {
    private final VerifyPwdFragment fragment;

    private VerifyPwdForgotPwdClickListener( VerifyPwdFragment fragment ) { this.fragment = fragment; }

    /**
     * Returns a new listener on each call, so listeners made for different fragments never share
     * state.
     */
    public static View.OnClickListener create(VerifyPwdFragment fragment) {
        return new VerifyPwdForgotPwdClickListener(fragment);
    }

    private static View.OnClickListener newInstance( VerifyPwdFragment fragment) {
        return new VerifyPwdForgotPwdClickListener(fragment);
    }

    @Override
    public void onClick(View trigger) {
        // The trigger view is passed on unchanged.
        fragment.openForgotPwd(trigger);
    }
}
