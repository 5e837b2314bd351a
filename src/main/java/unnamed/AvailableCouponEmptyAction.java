/*
 * An RxJava Action0, invoked with no value, that runs the static
 * AvailableCouponListFragment.refresh on the fragment given to create.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.AvailableCouponListFragment;

import rx.functions.Action0;

public final class AvailableCouponEmptyAction implements Action0 {
  private final AvailableCouponListFragment fragment;
  
  private AvailableCouponEmptyAction(AvailableCouponListFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Action0 create(AvailableCouponListFragment fragment) {
    return new AvailableCouponEmptyAction(fragment);
  }
  
  private static Action0 newInstance(AvailableCouponListFragment fragment) {
    return new AvailableCouponEmptyAction(fragment);
  }
  
  @java.lang.Override
  public void call() {
    // Because refresh is static, the stored fragment passed as its argument is the only way the
    // call reaches an instance.
    AvailableCouponListFragment.refresh(this.fragment);
  }
}
