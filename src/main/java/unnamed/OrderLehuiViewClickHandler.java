/*
 * View click listener bound to one OrderLehuiFragment, which passes a click on any view it is set
 * on to that fragment's showInfoFragment.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

public final class OrderLehuiViewClickHandler implements View.OnClickListener {
  private final OrderLehuiFragment fragment;

  private OrderLehuiViewClickHandler(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new listener on each call; one listener can be set on several views, because the
   * clicked view arrives as the argument.
   */
  public static View.OnClickListener create(OrderLehuiFragment fragment) {
    return new OrderLehuiViewClickHandler(fragment);
  }

  private static View.OnClickListener createPrivate(OrderLehuiFragment fragment) {
    return new OrderLehuiViewClickHandler(fragment);
  }

  @Override
  public void onClick(
          View v) {
    // Hands the clicked view to the bound fragment's showInfoFragment.
    fragment.showInfoFragment( v );
  }
}
