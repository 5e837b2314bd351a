/*
 * Bridges a View click to CartFragment.createOrderFromClick, passing the fragment captured by of
 * together with the clicked view. Each call to of builds a new listener holding its own fragment
 * reference.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.order.CartFragment;

/**
 * Holds no state but the fragment, so a single instance can serve more than one view of that
 * fragment.
 */
public final class CartClickListener implements View.OnClickListener {
  private final CartFragment fragment;

  private CartClickListener(CartFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener of(CartFragment fragment) {
    return new CartClickListener(fragment);
  }

  private static View.OnClickListener wrap(CartFragment fragment) {
    return new CartClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    CartFragment.createOrderFromClick(fragment, view);
  }
}
