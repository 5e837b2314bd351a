/*
 * Exposes the static OrderNotifyInfoAdapter.formatOrderId as an Rx Func1 bound to one adapter,
 * returning that method's result for each input.
 */
package unnamed;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;

import rx.functions.Func1;

public final class OrderNotifyInfoStringFunc implements Func1 {
    private final OrderNotifyInfoActivity.OrderNotifyInfoAdapter target;

    private OrderNotifyInfoStringFunc(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target) {
        this.target = target;
    }

    public static Func1 create(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target) {
        return new OrderNotifyInfoStringFunc(target);
    }

    private static Func1 newInstance(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target) {
        return new OrderNotifyInfoStringFunc(target);
    }

    @Override
    public Object call(Object o) {
        // Input must be a String or null, else the cast throws ClassCastException; the handler's
        // result is returned as a plain Object.
        return OrderNotifyInfoActivity.OrderNotifyInfoAdapter.formatOrderId(target, (String) o);
    }
}
