/*
 * Stateless dialog click listener shared through one static instance. Each click forwards the
 * dialog and button index to BaseOrderDetailFragment.closeRefundDialog, and no fragment reference
 * is held.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

public final class OrderDetailBDialogClickListener
  implements DialogInterface.OnClickListener
{
  private static final OrderDetailBDialogClickListener instance = new OrderDetailBDialogClickListener();

  private OrderDetailBDialogClickListener()
  {
  }

  public static DialogInterface.OnClickListener getInstance()
  {
    return instance;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    BaseOrderDetailFragment.closeRefundDialog(dialog, which);
  }
}
