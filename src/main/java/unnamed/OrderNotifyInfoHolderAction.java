/*
 * Binds an adapter, a TitleTextHolder and an OrderMessageItem into an Rx Action1 whose call passes
 * them, with the emitted Long, to the static OrderNotifyInfoAdapter.onBindClicks.
 */
package unnamed;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;
import com.quanofen.main.recycler.holder.TitleTextHolder;
import com.quanofen.viewmodel.order.OrderMessageListViewModel;

import rx.functions.Action1;

public final class OrderNotifyInfoHolderAction implements Action1 {
    private final OrderNotifyInfoActivity.OrderNotifyInfoAdapter target;
    /**
     * Holder and item are captured together at creation and never reassigned, so each call of one
     * instance refers to the same pair.
     */
    private final TitleTextHolder holder;
    private final OrderMessageListViewModel.OrderMessageItem item;

    private OrderNotifyInfoHolderAction(
            OrderNotifyInfoActivity.OrderNotifyInfoAdapter target,
            TitleTextHolder holder,
            OrderMessageListViewModel.OrderMessageItem item) {
        this.target = target;
        this.holder = holder;
        this.item = item;
    }

    public static Action1 create(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target, TitleTextHolder holder,
            OrderMessageListViewModel.OrderMessageItem item) {
        return new OrderNotifyInfoHolderAction(target, holder, item);
    }

    private static Action1 newInstance(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target, TitleTextHolder holder,
            OrderMessageListViewModel.OrderMessageItem item) {
        return new OrderNotifyInfoHolderAction(target, holder, item);
    }

    @Override
    public void call(Object o) {
        // The emitted value must be a Long or null; any other type makes this cast throw
        // ClassCastException before the handler runs.
        OrderNotifyInfoActivity.OrderNotifyInfoAdapter.onBindClicks(target, holder, item, (Long) o);
    }
}
