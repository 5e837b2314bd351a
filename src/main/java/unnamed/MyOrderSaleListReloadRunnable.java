/*
 * Packages a call to the static MyOrderSaleListActivity.onSearchViewExpand as a Runnable, so it
 * can be handed to any API that takes one.
 */
package unnamed;

import com.quanofen.main.activity.order.MyOrderSaleListActivity;

/**
 * Runnable that calls MyOrderSaleListActivity.onSearchViewExpand with the activity bound at
 * creation.
 */
public final class MyOrderSaleListReloadRunnable implements Runnable {
    /**
     * Bound by create and passed on each run; running the same instance twice calls the handler
     * twice with the same activity.
     */
    private final MyOrderSaleListActivity activity;

    private MyOrderSaleListReloadRunnable(MyOrderSaleListActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MyOrderSaleListActivity activity) {
        return new MyOrderSaleListReloadRunnable(activity);
    }

    private static Runnable newInstance(MyOrderSaleListActivity activity) {
        return new MyOrderSaleListReloadRunnable(activity);
    }

    @Override
    public void run() {
        MyOrderSaleListActivity.onSearchViewExpand(activity);
    }
}
