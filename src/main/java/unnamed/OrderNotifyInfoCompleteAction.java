/*
 * Binds an OrderNotifyInfoActivity into a no-argument Rx Action0 whose call runs the static
 * OrderNotifyInfoActivity.onReload.
 */
package unnamed;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;

import rx.functions.Action0;

public final class OrderNotifyInfoCompleteAction implements Action0{
    private final OrderNotifyInfoActivity activity;

    private OrderNotifyInfoCompleteAction(OrderNotifyInfoActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(OrderNotifyInfoActivity activity) {
        return new OrderNotifyInfoCompleteAction(activity);
    }

    private static Action0 newInstance(OrderNotifyInfoActivity activity) {
        return new OrderNotifyInfoCompleteAction(activity);
    }

    @Override
    public void call() {
        // No value reaches this callback, so the activity captured at creation is all the handler
        // receives.
        OrderNotifyInfoActivity.onReload(activity);
    }
}
