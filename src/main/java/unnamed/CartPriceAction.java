/*
 * Receives order price results from an Rx stream and shows them on one cart fragment. Each call to
 * of creates a fresh action that holds its fragment.
 */
package unnamed;

import com.quanofen.main.fragment.order.CartFragment;
import com.quanofen.model.entity.order.OrderPriceEntity;

import rx.functions.Action1;

/**
 * Forwards an OrderPriceEntity emission to showOrderPrice for the bound cart fragment.
 */
public final class CartPriceAction implements Action1 {
  private final CartFragment fragment;

  private CartPriceAction(CartFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(CartFragment fragment) {
    return new CartPriceAction(fragment);
  }

  private static Action1 wrap(CartFragment fragment) {
    return new CartPriceAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A value that is not an OrderPriceEntity fails the cast with ClassCastException before
    // showOrderPrice runs.
    fragment.showOrderPrice((OrderPriceEntity) value);
  }
}
