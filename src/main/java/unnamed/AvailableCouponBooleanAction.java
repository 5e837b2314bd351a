/*
 * An RxJava Action1 that casts each emitted value to Boolean and hands it, with the bound
 * fragment, to the static AvailableCouponListFragment.onLoadCount.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.AvailableCouponListFragment;

import rx.functions.Action1;

public final class AvailableCouponBooleanAction implements Action1 {
  private final AvailableCouponListFragment fragment;
  
  private AvailableCouponBooleanAction(AvailableCouponListFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Action1 create(AvailableCouponListFragment fragment) {
    return new AvailableCouponBooleanAction(fragment);
  }
  
  private static Action1 newInstance(AvailableCouponListFragment fragment) {
    return new AvailableCouponBooleanAction(fragment);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // Action1 is used raw, so the value arrives as Object; a non-Boolean throws ClassCastException
    // here, while null passes the cast unchanged.
    AvailableCouponListFragment.onLoadCount(this.fragment, ((Boolean)t));
  }
}
