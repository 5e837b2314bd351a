package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.VerifyPwdFragment;

/**
 * Second click listener on the same fragment, routing to openForgotPwd instead of submitPassword.
 */
public final class VerifyPwdAltClickListener implements View.OnClickListener {
    private final VerifyPwdFragment fragment;

    private VerifyPwdAltClickListener( VerifyPwdFragment fragment ) { this.fragment = fragment; }

    public static View.OnClickListener create(VerifyPwdFragment fragment) {
        return new VerifyPwdAltClickListener(fragment);
    }

    private static View.OnClickListener newInstance( VerifyPwdFragment fragment) {
        return new VerifyPwdAltClickListener(fragment);
    }

    @Override
    public void onClick(View trigger) {
        // The trigger view is passed on unchanged.
        fragment.openForgotPwd(trigger);
    }
}
