/*
 * Adapts an Rx error callback to the static OrderNotifyInfoActivity.onLoadError, with the activity
 * fixed by create.
 */
package unnamed;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;

import rx.functions.Action1;

public final class OrderNotifyInfoErrorAction implements Action1 {
    private final OrderNotifyInfoActivity activity;

    private OrderNotifyInfoErrorAction(OrderNotifyInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(OrderNotifyInfoActivity activity) {
        return new OrderNotifyInfoErrorAction(activity);
    }

    private static Action1 newInstance(OrderNotifyInfoActivity activity) {
        return new OrderNotifyInfoErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        // Anything other than a Throwable makes this cast throw ClassCastException; null passes
        // through to the handler.
        OrderNotifyInfoActivity.onLoadError(activity, (Throwable) o);
    }
}
