/*
 * View click listener that forwards each click, with the clicked view, to the captured group-chat
 * create fragment's confirm handler.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.coupon.GroupChatCreateCouponFragment;

public final class GroupChatCreateClickListener implements View.OnClickListener {
    private final GroupChatCreateCouponFragment fragment;

    private GroupChatCreateClickListener(GroupChatCreateCouponFragment groupChatCreateCouponFragment) {
        super();
        this.fragment = groupChatCreateCouponFragment;
    }

    /**
     * Each call builds a listener bound to one fragment. The listener keeps that fragment
     * reachable for as long as it stays registered on a view.
     */
    public static View.OnClickListener create(GroupChatCreateCouponFragment groupChatCreateCouponFragment) {
        return GroupChatCreateClickListener.newInstance(groupChatCreateCouponFragment);
    }

    private static View.OnClickListener newInstance(GroupChatCreateCouponFragment groupChatCreateCouponFragment) {
        return new GroupChatCreateClickListener(groupChatCreateCouponFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.handleConfirm(view);
    }
}
