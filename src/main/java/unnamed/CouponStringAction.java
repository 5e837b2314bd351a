/*
 * Shows an error dialog on the captured coupon list fragment for each String emitted by an Rx
 * stream.
 */
package unnamed;

import com.quanofen.main.fragment.order.CouponListFragment;

import rx.functions.Action1;

public final class CouponStringAction implements Action1 {
  private final CouponListFragment fragment;

  private CouponStringAction(CouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CouponListFragment fragment) {
    return new CouponStringAction(fragment);
  }

  private static Action1 newInstance(CouponListFragment fragment) {
    return new CouponStringAction(fragment);
  }

  @Override
  public void call(Object o) {
    // The emitted value must be a String or null; other types throw ClassCastException at this
    // cast.
    fragment.showErrorDialog((String) o);
  }
}
