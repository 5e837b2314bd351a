/*
 * Action1 that casts each emitted value to a String array and passes it to the captured group-chat
 * create fragment's confirm button updater.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.GroupChatCreateCouponFragment;

import rx.functions.Action1;

public final class GroupChatCreateStringsAction implements Action1 {
    private final GroupChatCreateCouponFragment fragment;

    private GroupChatCreateStringsAction(GroupChatCreateCouponFragment groupChatCreateCouponFragment) {
        super();
        this.fragment = groupChatCreateCouponFragment;
    }

    public static Action1 create(GroupChatCreateCouponFragment groupChatCreateCouponFragment) {
        return GroupChatCreateStringsAction.newInstance(groupChatCreateCouponFragment);
    }

    private static Action1 newInstance(GroupChatCreateCouponFragment groupChatCreateCouponFragment) {
        return new GroupChatCreateStringsAction(groupChatCreateCouponFragment);
    }

    @Override
    public void call(Object object) {
        // The cast needs a real String[]. An Object[] that holds only Strings still throws
        // ClassCastException, while null passes.
        this.fragment.updateConfirmButton((String[])object);
    }
}
