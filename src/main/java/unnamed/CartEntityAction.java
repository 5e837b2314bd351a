/*
 * Adapts an Rx Action1 so each emitted shopping-cart entity is bound to one cart row: create
 * captures the row's holder and item view model, and call hands both, plus the emitted value, to
 * CartFragment.bindCartItem.
 */
package unnamed;

import com.quanofen.main.fragment.order.CartFragment;
import com.quanofen.model.entity.order.MyShoppingCartEntity;
import com.quanofen.viewmodel.order.ShoppingCartDetailViewModel;

import rx.functions.Action1;

public final class CartEntityAction implements Action1 {
  private final CartFragment.CartItemHolder callback;
  private final ShoppingCartDetailViewModel.ItemViewModel model;

  private CartEntityAction(CartFragment.CartItemHolder callback,
      ShoppingCartDetailViewModel.ItemViewModel model) {
    this.callback = callback;
    this.model = model;
  }

  public static Action1 create(CartFragment.CartItemHolder callback,
      ShoppingCartDetailViewModel.ItemViewModel model) {
    return new CartEntityAction(callback, model);
  }

  private static Action1 newInstance(CartFragment.CartItemHolder callback,
      ShoppingCartDetailViewModel.ItemViewModel model) {
    return new CartEntityAction(callback, model);
  }

  @Override
  public void call(Object o) {
    // The raw Object is cast to MyShoppingCartEntity, so any other emitted type fails with
    // ClassCastException before binding happens.
    CartFragment.bindCartItem(callback, model, (MyShoppingCartEntity) o);
  }
}
