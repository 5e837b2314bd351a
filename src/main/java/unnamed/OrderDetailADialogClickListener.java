/*
 * Dialog button listener bound to one order detail fragment. Each click passes that fragment, the
 * dialog and the pressed button index to the static onADialogClick handler. The constructor is
 * private, so instances come only from the static factory methods.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

public final class OrderDetailADialogClickListener
  implements DialogInterface.OnClickListener
{
  private final BaseOrderDetailFragment fragment;

  private OrderDetailADialogClickListener(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  public static DialogInterface.OnClickListener create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailADialogClickListener(baseOrderDetailFragment);
  }

  private static DialogInterface.OnClickListener createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailADialogClickListener(baseOrderDetailFragment);
  }

  /**
   * which is a DialogInterface button constant such as BUTTON_POSITIVE, or an item position when
   * the dialog shows a list.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    BaseOrderDetailFragment.onADialogClick(fragment, dialog, which);
  }
}
