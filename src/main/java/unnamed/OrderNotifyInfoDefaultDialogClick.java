/*
 * Supplies one shared dialog click listener that forwards to the static
 * OrderNotifyInfoAdapter.onDialogDismiss and holds no bound state.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;

public final class OrderNotifyInfoDefaultDialogClick implements DialogInterface.OnClickListener {
    /**
     * Built once when the class loads, so every getInstance call returns this same object.
     */
    private static final OrderNotifyInfoDefaultDialogClick instance = new OrderNotifyInfoDefaultDialogClick();

    private OrderNotifyInfoDefaultDialogClick(){}

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OrderNotifyInfoActivity.OrderNotifyInfoAdapter.onDialogDismiss(dialog, which);
    }
}
