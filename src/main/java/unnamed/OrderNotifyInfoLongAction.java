/*
 * Binds an adapter and a Long into an Action1 whose call forwards both, with the emitted value, to
 * the static OrderNotifyInfoAdapter.openDetail.
 */
package unnamed;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;

import rx.functions.Action1;

public final class OrderNotifyInfoLongAction implements Action1 {
    private final OrderNotifyInfoActivity.OrderNotifyInfoAdapter target;
    /**
     * Fixed when create runs, unlike the emitted object, which arrives with each call.
     */
    private final Long value;

    private OrderNotifyInfoLongAction(
            OrderNotifyInfoActivity.OrderNotifyInfoAdapter target,
            Long value) {
        this.target = target;
        this.value = value;
    }

    public static Action1 create(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target, Long value) {
        return new OrderNotifyInfoLongAction(target, value);
    }

    private static Action1 newInstance(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target, Long value) {
        return new OrderNotifyInfoLongAction(target, value);
    }

    @Override
    public void call(Object o) {
        // The emitted object is passed on uncast, so a value of any type, including null, reaches
        // openDetail.
        OrderNotifyInfoActivity.OrderNotifyInfoAdapter.openDetail(target, value, o);
    }
}
