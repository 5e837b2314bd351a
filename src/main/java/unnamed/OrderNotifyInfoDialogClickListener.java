/*
 * Converts a dialog button click into a call to the static
 * OrderNotifyInfoActivity.onDeleteAllConfirmed, using the activity bound by create.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;

public final class OrderNotifyInfoDialogClickListener implements DialogInterface.OnClickListener {
    private final OrderNotifyInfoActivity activity;

    private OrderNotifyInfoDialogClickListener(OrderNotifyInfoActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(OrderNotifyInfoActivity activity) {
        return new OrderNotifyInfoDialogClickListener(activity);
    }

    private static DialogInterface.OnClickListener newInstance(OrderNotifyInfoActivity activity) {
        return new OrderNotifyInfoDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the which code are passed unchanged; which is the framework's identifier
        // for the pressed button or item, and the handler decides what each one means.
        OrderNotifyInfoActivity.onDeleteAllConfirmed(activity, dialog, which);
    }
}
