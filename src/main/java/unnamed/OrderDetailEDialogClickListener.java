/*
 * Dialog button listener bound to one order detail fragment. A click passes that fragment, the
 * dialog and the pressed button index to the static onEDialogClick handler. The private
 * constructor limits creation to the static factory methods.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

public final class OrderDetailEDialogClickListener
  implements DialogInterface.OnClickListener
{
  private final BaseOrderDetailFragment fragment;

  private OrderDetailEDialogClickListener(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  public static DialogInterface.OnClickListener create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailEDialogClickListener(baseOrderDetailFragment);
  }

  private static DialogInterface.OnClickListener createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailEDialogClickListener(baseOrderDetailFragment);
  }

  /**
   * The dialog supplies which as a button constant such as BUTTON_POSITIVE, or as a list item
   * position.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    BaseOrderDetailFragment.onEDialogClick(fragment, dialog, which);
  }
}
