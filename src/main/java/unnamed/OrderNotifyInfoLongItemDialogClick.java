/*
 * Turns a dialog button press into a call to the static OrderNotifyInfoAdapter.onDeleteConfirmed,
 * carrying an adapter, a Long and an OrderMessageItem captured by create.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;
import com.quanofen.viewmodel.order.OrderMessageListViewModel;

public final class OrderNotifyInfoLongItemDialogClick implements DialogInterface.OnClickListener {
    private final OrderNotifyInfoActivity.OrderNotifyInfoAdapter target;
    private final Long value;
    /**
     * All three fields are final, so the listener keeps the same references it was created with
     * even if the caller's variables later change.
     */
    private final OrderMessageListViewModel.OrderMessageItem item;

    private OrderNotifyInfoLongItemDialogClick(
            OrderNotifyInfoActivity.OrderNotifyInfoAdapter target,
            Long value,
            OrderMessageListViewModel.OrderMessageItem item) {
        this.target = target;
        this.value = value;
        this.item = item;
    }

    public static DialogInterface.OnClickListener create(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target, Long value,
            OrderMessageListViewModel.OrderMessageItem item) {
        return new OrderNotifyInfoLongItemDialogClick(target, value, item);
    }

    private static DialogInterface.OnClickListener newInstance(OrderNotifyInfoActivity.OrderNotifyInfoAdapter target, Long value,
            OrderMessageListViewModel.OrderMessageItem item) {
        return new OrderNotifyInfoLongItemDialogClick(target, value, item);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The bound values come first, then the dialog and the which code of the pressed button or
        // item, all forwarded unchanged.
        OrderNotifyInfoActivity.OrderNotifyInfoAdapter.onDeleteConfirmed(target, value, item, dialog, which);
    }
}
