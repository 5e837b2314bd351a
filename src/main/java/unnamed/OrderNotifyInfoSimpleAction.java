/*
 * Wraps the static OrderNotifyInfoAdapter.onReloadList in a no-argument Rx Action0 bound to one
 * adapter.
 */
package unnamed;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;

import rx.functions.Action0;

public final class OrderNotifyInfoSimpleAction implements Action0 {
    /**
     * The adapter handed to create is the only input, since Action0.call takes no value.
     */
    private final OrderNotifyInfoActivity.OrderNotifyInfoAdapter target;

    private OrderNotifyInfoSimpleAction(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target) {
        this.target = target;
    }

    public static Action0 create(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target) {
        return new OrderNotifyInfoSimpleAction(target);
    }

    private static Action0 newInstance(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target) {
        return new OrderNotifyInfoSimpleAction(target);
    }

    @Override
    public void call() {
        // Each call forwards to the same adapter, so calling twice invokes the handler twice.
        OrderNotifyInfoActivity.OrderNotifyInfoAdapter.onReloadList(target);
    }
}
