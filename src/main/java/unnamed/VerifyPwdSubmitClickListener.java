/*
 * Adapts VerifyPwdFragment.submitPassword to View.OnClickListener, so a view can be wired with
 * create() instead of an inline listener.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.VerifyPwdFragment;

/**
 * Click listener that forwards clicks with the captured fragment to submitPassword.
 */
public final class VerifyPwdSubmitClickListener implements View.OnClickListener {
    private final VerifyPwdFragment fragment;

    private VerifyPwdSubmitClickListener( VerifyPwdFragment fragment ) { this.fragment = fragment; }

    /**
     * Makes a new instance per call; the fragment reference stays fixed for the listener's
     * lifetime.
     */
    public static View.OnClickListener create(VerifyPwdFragment fragment) {
        return new VerifyPwdSubmitClickListener(fragment);
    }

    private static View.OnClickListener newInstance( VerifyPwdFragment fragment) {
        return new VerifyPwdSubmitClickListener(fragment);
    }

    @Override
    public void onClick(View trigger) {
        // The handler gets the clicked view and the fragment captured at creation.
        fragment.submitPassword(trigger);
    }
}
