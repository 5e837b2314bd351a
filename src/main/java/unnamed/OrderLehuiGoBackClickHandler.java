/*
 * Dialog button listener that keeps one OrderLehuiFragment and calls its dismissAndGoBack when a
 * button it is set on is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

public final class OrderLehuiGoBackClickHandler implements DialogInterface.OnClickListener {
  /**
   * Final and fixed at construction; the fragment stays reachable for as long as this listener is.
   */
  private final OrderLehuiFragment fragment;

  private OrderLehuiGoBackClickHandler(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call creates a new listener rather than sharing one, since each is tied to its own
   * fragment.
   */
  public static DialogInterface.OnClickListener create(OrderLehuiFragment fragment) {
    return new OrderLehuiGoBackClickHandler(fragment);
  }

  private static DialogInterface.OnClickListener createPrivate(OrderLehuiFragment fragment) {
    return new OrderLehuiGoBackClickHandler(fragment);
  }

  @Override
  public void onClick(
          DialogInterface dialog,
      int which) {
    // Passes the dialog and the button index to the bound fragment's dismissAndGoBack.
    fragment.dismissAndGoBack( dialog , which );
  }
}
