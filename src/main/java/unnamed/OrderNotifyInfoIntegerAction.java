/*
 * Forwards each value emitted by an Rx stream to the static OrderNotifyInfoActivity.onLoadSuccess
 * for the activity bound by create.
 */
package unnamed;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;

import rx.functions.Action1;

public final class OrderNotifyInfoIntegerAction implements Action1 {
    private final OrderNotifyInfoActivity activity;

    private OrderNotifyInfoIntegerAction(OrderNotifyInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(OrderNotifyInfoActivity activity) {
        return new OrderNotifyInfoIntegerAction(activity);
    }

    private static Action1 newInstance(OrderNotifyInfoActivity activity) {
        return new OrderNotifyInfoIntegerAction(activity);
    }

    @Override
    public void call(Object o) {
        // Values are cast to Integer, so a stream emitting any other type fails here with
        // ClassCastException.
        OrderNotifyInfoActivity.onLoadSuccess(activity, (Integer) o);
    }
}
