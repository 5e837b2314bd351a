/*
 * Exposes the static OrderNotifyInfoAdapter.getTimeText as an Rx Func1 bound to one adapter,
 * returning whatever that method produces for each input.
 */
package unnamed;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;

import rx.functions.Func1;

public final class OrderNotifyInfoLongFunc implements Func1 {
    private final OrderNotifyInfoActivity.OrderNotifyInfoAdapter target;

    private OrderNotifyInfoLongFunc(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target) {
        this.target = target;
    }

    public static Func1 create(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target) {
        return new OrderNotifyInfoLongFunc(target);
    }

    private static Func1 newInstance(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target) {
        return new OrderNotifyInfoLongFunc(target);
    }

    @Override
    public Object call(Object o) {
        // Input must be a Long or null, otherwise the cast throws ClassCastException; the result
        // is returned uncast as Object.
        return OrderNotifyInfoActivity.OrderNotifyInfoAdapter.getTimeText(target, (Long) o);
    }
}
