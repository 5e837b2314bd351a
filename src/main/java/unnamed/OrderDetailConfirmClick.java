/*
 * Dialog button listener that hands the fragment captured by of, the dialog and the button index
 * to the static BaseOrderDetailFragment.onConfirmClick. Unlike OrderDetailCancelClick it holds a
 * fragment, so of returns a new instance on each call.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

public final class OrderDetailConfirmClick implements DialogInterface.OnClickListener {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailConfirmClick(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener of(BaseOrderDetailFragment fragment) {
    return new OrderDetailConfirmClick(fragment);
  }

  private static DialogInterface.OnClickListener wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailConfirmClick(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseOrderDetailFragment.onConfirmClick(fragment, dialog, which);
  }
}
