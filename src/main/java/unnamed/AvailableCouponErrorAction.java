/*
 * Routes each Throwable emitted to this Action1 into the static
 * AvailableCouponListFragment.onError, together with the fragment it was built for.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.AvailableCouponListFragment;

import rx.functions.Action1;

public final class AvailableCouponErrorAction implements Action1 {
  private final AvailableCouponListFragment fragment;
  
  private AvailableCouponErrorAction(AvailableCouponListFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Action1 create(AvailableCouponListFragment fragment) {
    return new AvailableCouponErrorAction(fragment);
  }
  
  private static Action1 newInstance(AvailableCouponListFragment fragment) {
    return new AvailableCouponErrorAction(fragment);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // The cast requires a Throwable; any other type fails with ClassCastException before onError
    // runs, and null passes through.
    AvailableCouponListFragment.onError(this.fragment, ((Throwable)t));
  }
}
