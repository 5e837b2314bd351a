/*
 * Dialog button listener that hands the dialog and the pressed button index to dismissAndClearCart
 * on the fragment captured by of. The listener keeps nothing but that fragment, so the fragment's
 * method decides what each button does.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.CartFragment;

public final class CartDialogClick implements DialogInterface.OnClickListener {
  private final CartFragment fragment;

  private CartDialogClick(CartFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener of(CartFragment fragment) {
    return new CartDialogClick(fragment);
  }

  private static DialogInterface.OnClickListener wrap(CartFragment fragment) {
    return new CartDialogClick(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.dismissAndClearCart(dialog, which);
  }
}
