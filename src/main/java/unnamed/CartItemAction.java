/*
 * Rx Action1 bound to one cart row. It holds an item view model and a CartFragment.CartItemHolder.
 * On each emission it casts the value to MyShoppingCartEntity and passes all three to the static
 * CartFragment.bindCartItemPrice.
 */
package unnamed;

import com.quanofen.main.fragment.order.CartFragment;
import com.quanofen.model.entity.order.MyShoppingCartEntity;
import com.quanofen.viewmodel.order.ShoppingCartDetailViewModel;

import rx.functions.Action1;

public final class CartItemAction implements Action1 {
  private final ShoppingCartDetailViewModel.ItemViewModel model;
  /**
   * Typed as the fragment's item holder despite its name. It goes second to bindCartItemPrice, and
   * a row that needs a different holder needs a new instance from of.
   */
  private final CartFragment.CartItemHolder action;

  private CartItemAction(ShoppingCartDetailViewModel.ItemViewModel model,
      CartFragment.CartItemHolder action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 of(ShoppingCartDetailViewModel.ItemViewModel model,
      CartFragment.CartItemHolder action) {
    return new CartItemAction(model, action);
  }

  private static Action1 wrap(ShoppingCartDetailViewModel.ItemViewModel model,
      CartFragment.CartItemHolder action) {
    return new CartItemAction(model, action);
  }

  @Override
  public void call(Object value) {
    CartFragment.bindCartItemPrice(model, action, (MyShoppingCartEntity) value);
  }
}
