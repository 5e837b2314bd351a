/*
 * Wraps the static MyOrderSaleListActivity.onSearchBarExpand in a Runnable bound to one activity,
 * for code that accepts a Runnable.
 */
package unnamed;

import com.quanofen.main.activity.order.MyOrderSaleListActivity;

/**
 * Runnable that calls MyOrderSaleListActivity.onSearchBarExpand on the activity bound at creation.
 */
public final class MyOrderSaleListRunnable implements Runnable {
    private final MyOrderSaleListActivity activity;

    private MyOrderSaleListRunnable(MyOrderSaleListActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MyOrderSaleListActivity activity) {
        return new MyOrderSaleListRunnable(activity);
    }

    private static Runnable newInstance(MyOrderSaleListActivity activity) {
        return new MyOrderSaleListRunnable(activity);
    }

    @Override
    public void run() {
        // Takes no input of its own; the activity stored by create is the only argument each run
        // passes.
        MyOrderSaleListActivity.onSearchBarExpand(activity);
    }
}
