/*
 * Turns a long press on a cart row into a call to CartFragment.onLongClickItem with the fragment
 * and item view model captured at creation, so the listener keeps no other state.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.order.CartFragment;
import com.quanofen.viewmodel.order.ShoppingCartDetailViewModel;

public final class CartItemLongClickListener implements View.OnLongClickListener {
  private final CartFragment fragment;
  private final ShoppingCartDetailViewModel.ItemViewModel model;

  private CartItemLongClickListener(CartFragment fragment,
      ShoppingCartDetailViewModel.ItemViewModel model) {
    this.fragment = fragment;
    this.model = model;
  }

  public static View.OnLongClickListener create(CartFragment fragment,
      ShoppingCartDetailViewModel.ItemViewModel model) {
    return new CartItemLongClickListener(fragment, model);
  }

  private static View.OnLongClickListener newInstance(CartFragment fragment,
      ShoppingCartDetailViewModel.ItemViewModel model) {
    return new CartItemLongClickListener(fragment, model);
  }

  @Override
  public boolean onLongClick(View view) {
    // The boolean from onLongClickItem is returned unchanged; under Android's contract, true marks
    // the long click as consumed.
    return CartFragment.onLongClickItem(fragment, model, view);
  }
}
