/*
 * Dialog button listener bound to one order detail fragment. Each click forwards the fragment, the
 * dialog and the button index to the static onAltDialogClick handler. The constructor is private,
 * and create reaches it through createPrivate.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

public final class OrderDetailAltDialogClickListener
  implements DialogInterface.OnClickListener
{
  /**
   * Fixed at creation; every click routed through this listener uses this same fragment.
   */
  private final BaseOrderDetailFragment fragment;

  private OrderDetailAltDialogClickListener(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  private static DialogInterface.OnClickListener createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailAltDialogClickListener(baseOrderDetailFragment);
  }

  public static DialogInterface.OnClickListener create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return createPrivate(baseOrderDetailFragment);
  }

  public void onClick(DialogInterface dialog, int which)
  {
    BaseOrderDetailFragment.onAltDialogClick(fragment, dialog, which);
  }
}
