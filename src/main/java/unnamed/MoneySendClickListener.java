/*
 * Sends a view click to the fragment captured by create; the listener holds no state besides that
 * reference.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.MoneySendFragment;

/**
 * Click listener that forwards clicks with the captured fragment to handleConfirm.
 */
public final class MoneySendClickListener implements View.OnClickListener {

    private final MoneySendFragment fragment;

    private MoneySendClickListener(MoneySendFragment fragment) { this.fragment = fragment; }

    public static View.OnClickListener create(MoneySendFragment fragment) {
        return new MoneySendClickListener(fragment);
    }

    private static View.OnClickListener newInstance(MoneySendFragment fragment) {
        return new MoneySendClickListener(fragment);
    }

    @Override
    public void onClick(View trigger) {
        // The clicked view is passed on as received. Nothing is checked or filtered here, so every
        // click reaches handleConfirm.
        fragment.handleConfirm( trigger );
    }
}
