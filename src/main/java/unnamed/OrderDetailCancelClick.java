/*
 * Stateless dialog listener shared as a single instance. It holds no fragment and passes the
 * dialog and button index straight to the static BaseOrderDetailFragment.closeDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

public final class OrderDetailCancelClick implements DialogInterface.OnClickListener {
  private static final OrderDetailCancelClick INSTANCE = new OrderDetailCancelClick();

  private OrderDetailCancelClick() {
  }

  public static DialogInterface.OnClickListener instance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseOrderDetailFragment.closeDialog(dialog, which);
  }
}
