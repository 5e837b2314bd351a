/*
 * Dialog button listener for removing one cart item. It captures the fragment and the item view
 * model when of is called and forwards every button press to the fragment's deleteItem.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.CartFragment;
import com.quanofen.viewmodel.order.ShoppingCartDetailViewModel;

public final class CartItemDialogClick implements DialogInterface.OnClickListener {
  private final CartFragment fragment;
  /**
   * The item chosen when the dialog was built. It never changes afterwards, so each item's dialog
   * needs its own listener.
   */
  private final ShoppingCartDetailViewModel.ItemViewModel model;

  private CartItemDialogClick(CartFragment fragment,
      ShoppingCartDetailViewModel.ItemViewModel model) {
    this.fragment = fragment;
    this.model = model;
  }

  public static DialogInterface.OnClickListener of(CartFragment fragment,
      ShoppingCartDetailViewModel.ItemViewModel model) {
    return new CartItemDialogClick(fragment, model);
  }

  private static DialogInterface.OnClickListener wrap(CartFragment fragment,
      ShoppingCartDetailViewModel.ItemViewModel model) {
    return new CartItemDialogClick(fragment, model);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The item model, the dialog and the button index are all passed to the fragment's
    // deleteItem.
    fragment.deleteItem(model, dialog, which);
  }
}
