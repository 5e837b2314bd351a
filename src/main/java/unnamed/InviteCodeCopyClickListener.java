/*
 * Click listener bound to one InviteCodeFragment that forwards each click to the fragment's
 * copyInviteCode. The constructor is private, so instances come only from create, which goes
 * through newInstance.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.coupon.InviteCodeFragment;

/**
 * Click listener for the invite code fragment's copy handler.
 */
public final class InviteCodeCopyClickListener implements View.OnClickListener {
    private final InviteCodeFragment fragment;

    private InviteCodeCopyClickListener(InviteCodeFragment inviteCodeFragment) {
        super();
        this.fragment = inviteCodeFragment;
    }

    public static View.OnClickListener create(InviteCodeFragment inviteCodeFragment) {
        return InviteCodeCopyClickListener.newInstance(inviteCodeFragment);
    }

    private static View.OnClickListener newInstance(InviteCodeFragment inviteCodeFragment) {
        return new InviteCodeCopyClickListener(inviteCodeFragment);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed to the fragment unchanged.
        this.fragment.copyInviteCode(view);
    }
}
