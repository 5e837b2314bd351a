/*
 * Defers a shop re-binding for one cart item until an Rx signal fires. of() captures the cart
 * fragment and that item's view model, and call() hands both to the fragment's static
 * bindShopStatic.
 */
package unnamed;

import com.quanofen.main.fragment.order.CartFragment;
import com.quanofen.viewmodel.order.ShoppingCartDetailViewModel;

import rx.functions.Action0;

/**
 * Action0 that captures a fragment and an item model so bindShopStatic can refresh that item's
 * shop binding.
 */
public final class CartItemBindShopAction implements Action0 {
  private final CartFragment fragment;
  private final ShoppingCartDetailViewModel.ItemViewModel model;

  private CartItemBindShopAction(CartFragment fragment, ShoppingCartDetailViewModel.ItemViewModel model) {
    this.fragment = fragment;
    this.model = model;
  }

  /**
   * Each call returns a new action, so two cart items never share captured state.
   */
  public static Action0 of(CartFragment fragment, ShoppingCartDetailViewModel.ItemViewModel model) {
    return new CartItemBindShopAction(fragment, model);
  }

  /**
   * Builds the same kind of action as of(), but can only be reached from inside this class.
   */
  private static Action0 wrap(CartFragment fragment, ShoppingCartDetailViewModel.ItemViewModel model) {
    return new CartItemBindShopAction(fragment, model);
  }

  @Override
  public void call() {
    // Takes no emitted value; the captured fields supply all of the state.
    CartFragment.bindShopStatic(fragment, model);
  }
}
