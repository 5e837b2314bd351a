/*
 * Action1 that casts each emitted value to Integer and passes it to the captured group-chat create
 * fragment's group count updater.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.GroupChatCreateCouponFragment;

import rx.functions.Action1;

public final class GroupChatCountAction implements Action1 {
    private final GroupChatCreateCouponFragment fragment;

    private GroupChatCountAction(GroupChatCreateCouponFragment groupChatCreateCouponFragment) {
        super();
        this.fragment = groupChatCreateCouponFragment;
    }

    /**
     * Each call returns a new action tied to the given fragment.
     */
    public static Action1 create(GroupChatCreateCouponFragment groupChatCreateCouponFragment) {
        return GroupChatCountAction.newInstance(groupChatCreateCouponFragment);
    }

    private static Action1 newInstance(GroupChatCreateCouponFragment groupChatCreateCouponFragment) {
        return new GroupChatCountAction(groupChatCreateCouponFragment);
    }

    @Override
    public void call(Object object) {
        // A value that is not an Integer throws ClassCastException, while null passes the cast.
        this.fragment.updateGroupCount((Integer)object);
    }
}
