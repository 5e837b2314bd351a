/*
 * Dialog button listener that hands each press to the static
 * OrderLehuiFragment.clearCouponAndNotify, along with the fragment and the Action1 captured at
 * creation.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

public final class OrderLehuiClearCouponClickHandler implements DialogInterface.OnClickListener {
  private final OrderLehuiFragment fragment;
  /**
   * Captured at creation and passed on unchanged with every click; this listener never invokes it
   * itself.
   */
  private final Action1 action;

  private OrderLehuiClearCouponClickHandler(OrderLehuiFragment fragment, Action1 action) {
    this.fragment = fragment;
    this.action = action;
  }

  public static DialogInterface.OnClickListener create(OrderLehuiFragment fragment, Action1 action) {
    return new OrderLehuiClearCouponClickHandler(fragment, action);
  }

  private static DialogInterface.OnClickListener createPrivate(OrderLehuiFragment fragment,
      Action1 action) {
    return new OrderLehuiClearCouponClickHandler(fragment, action);
  }

  @Override
  public void onClick(
          DialogInterface dialog,
      int which) {
    // The method is static, so the fragment goes in as an explicit first argument instead of being
    // the receiver.
    OrderLehuiFragment.clearCouponAndNotify(fragment , action , dialog , which );
  }
}
