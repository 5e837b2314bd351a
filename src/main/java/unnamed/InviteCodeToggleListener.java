/*
 * ToggleCallback that forwards each boolean result to the captured invite-code fragment's
 * send-result display method.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.InviteCodeFragment;

public final class InviteCodeToggleListener implements ToggleCallback {
    private final InviteCodeFragment fragment;

    private InviteCodeToggleListener(InviteCodeFragment inviteCodeFragment) {
        super();
        this.fragment = inviteCodeFragment;
    }

    public static ToggleCallback create(InviteCodeFragment inviteCodeFragment) {
        return InviteCodeToggleListener.newInstance(inviteCodeFragment);
    }

    private static ToggleCallback newInstance(InviteCodeFragment inviteCodeFragment) {
        return new InviteCodeToggleListener(inviteCodeFragment);
    }

    @Override
    public void onResult(boolean success) {
        // The primitive flag is passed on unchanged, and nothing held here changes between calls.
        this.fragment.showSendResult(success);
    }
}
