/*
 * Toolbar menu listener that passes each item click to the captured single-chat create fragment's
 * menu handler and returns that handler's answer.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.coupon.SingleChatCreateCouponFragment;

public final class SingleChatCreateMenuListener implements Toolbar.OnMenuItemClickListener {
    private final SingleChatCreateCouponFragment fragment;

    private SingleChatCreateMenuListener(SingleChatCreateCouponFragment singleChatCreateCouponFragment) {
        super();
        this.fragment = singleChatCreateCouponFragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment, which it keeps reachable while
     * registered.
     */
    public static Toolbar.OnMenuItemClickListener create(SingleChatCreateCouponFragment singleChatCreateCouponFragment) {
        return SingleChatCreateMenuListener.newInstance(singleChatCreateCouponFragment);
    }

    private static Toolbar.OnMenuItemClickListener newInstance(SingleChatCreateCouponFragment singleChatCreateCouponFragment) {
        return new SingleChatCreateMenuListener(singleChatCreateCouponFragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Under the Toolbar.OnMenuItemClickListener contract, returning true reports the click as
        // handled and false as not handled.
        return this.fragment.handleMenuItem(menuItem);
    }
}
