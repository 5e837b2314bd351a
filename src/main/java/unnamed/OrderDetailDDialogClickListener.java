/*
 * Dialog button listener holding one order detail fragment. Each click sends the fragment, the
 * dialog and the button index to the static onDDialogClick handler. Because the constructor is
 * private, callers get instances from create.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

public final class OrderDetailDDialogClickListener
  implements DialogInterface.OnClickListener
{
  private final BaseOrderDetailFragment fragment;

  private OrderDetailDDialogClickListener(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  public static DialogInterface.OnClickListener create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailDDialogClickListener(baseOrderDetailFragment);
  }

  private static DialogInterface.OnClickListener createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailDDialogClickListener(baseOrderDetailFragment);
  }

  /**
   * The button index arrives unchanged from the dialog, as a DialogInterface button constant or a
   * list item position.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    BaseOrderDetailFragment.onDDialogClick(fragment, dialog, which);
  }
}
