/*
 * Dialog button listener built per fragment by of. On a press it passes that fragment, the dialog
 * and the button index to the static BaseOrderDetailFragment.onNegativeClick, which decides what
 * the press does.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

public final class OrderDetailNegativeClick implements DialogInterface.OnClickListener {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailNegativeClick(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener of(BaseOrderDetailFragment fragment) {
    return new OrderDetailNegativeClick(fragment);
  }

  private static DialogInterface.OnClickListener wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailNegativeClick(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseOrderDetailFragment.onNegativeClick(fragment, dialog, which);
  }
}
