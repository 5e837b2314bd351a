/*
 * Dialog button listener built per fragment by of. On a press it forwards that fragment, the
 * dialog and the button index to the static BaseOrderDetailFragment.onPositiveClick, which decides
 * what the press does.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

public final class OrderDetailPositiveClick implements DialogInterface.OnClickListener {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailPositiveClick(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener of(BaseOrderDetailFragment fragment) {
    return new OrderDetailPositiveClick(fragment);
  }

  private static DialogInterface.OnClickListener wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailPositiveClick(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseOrderDetailFragment.onPositiveClick(fragment, dialog, which);
  }
}
