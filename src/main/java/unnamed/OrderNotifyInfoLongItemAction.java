/*
 * Captures an adapter, a Long and an OrderMessageItem, then on each call forwards them, with the
 * emitted object, to the static OrderNotifyInfoAdapter.onItemLongClick.
 */
package unnamed;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;
import com.quanofen.viewmodel.order.OrderMessageListViewModel;

import rx.functions.Action1;

public final class OrderNotifyInfoLongItemAction implements Action1 {
    private final OrderNotifyInfoActivity.OrderNotifyInfoAdapter target;
    private final Long value;
    /**
     * Value and item are set only in the constructor, so every call of one instance sends the same
     * pair.
     */
    private final OrderMessageListViewModel.OrderMessageItem item;
    private OrderNotifyInfoLongItemAction(
            OrderNotifyInfoActivity.OrderNotifyInfoAdapter target,
            Long value,
            OrderMessageListViewModel.OrderMessageItem item) {
        this.target = target;
        this.value = value;
        this.item = item;
    }

    public static Action1 create(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target, Long value,
            OrderMessageListViewModel.OrderMessageItem item) {
        return new OrderNotifyInfoLongItemAction(target, value, item);
    }

    private static Action1 newInstance(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target, Long value,
            OrderMessageListViewModel.OrderMessageItem item) {
        return new OrderNotifyInfoLongItemAction(target, value, item);
    }

    @Override
    public void call(Object o) {
        // The emitted object is passed uncast, so its type is checked, if at all, by
        // onItemLongClick rather than here.
        OrderNotifyInfoActivity.OrderNotifyInfoAdapter.onItemLongClick(target, value, item, o);
    }
}
