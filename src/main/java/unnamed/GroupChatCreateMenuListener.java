/*
 * Toolbar menu listener from the v7 support library. It passes each item click to the captured
 * group-chat create fragment's menu handler and returns that handler's answer.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.coupon.GroupChatCreateCouponFragment;

public final class GroupChatCreateMenuListener implements Toolbar.OnMenuItemClickListener {
    private final GroupChatCreateCouponFragment fragment;

    private GroupChatCreateMenuListener(GroupChatCreateCouponFragment groupChatCreateCouponFragment) {
        super();
        this.fragment = groupChatCreateCouponFragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment.
     */
    public static Toolbar.OnMenuItemClickListener create(GroupChatCreateCouponFragment groupChatCreateCouponFragment) {
        return GroupChatCreateMenuListener.newInstance(groupChatCreateCouponFragment);
    }

    private static Toolbar.OnMenuItemClickListener newInstance(GroupChatCreateCouponFragment groupChatCreateCouponFragment) {
        return new GroupChatCreateMenuListener(groupChatCreateCouponFragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Under the Toolbar.OnMenuItemClickListener contract, returning true reports the click as
        // handled and false as not handled.
        return this.fragment.handleMenuItem(menuItem);
    }
}
