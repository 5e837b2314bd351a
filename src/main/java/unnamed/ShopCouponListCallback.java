package unnamed;

import com.quanofen.main.fragment.view.ShopCouponFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Adapts an Action1 to ShopCouponFragment.showCoupons. The List is cast raw, so element
 * types are not checked here.
 */
public final class ShopCouponListCallback implements Action1 {
  private final ShopCouponFragment fragment;

  private ShopCouponListCallback(ShopCouponFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ShopCouponFragment fragment) {
    return new ShopCouponListCallback(fragment);
  }

  private static Action1 newInstance(ShopCouponFragment fragment) {
    return new ShopCouponListCallback(fragment);
  }

  @Override public void call(Object value) {
    // A non-List emission throws ClassCastException before the fragment is reached.
    fragment.showCoupons((List) value);
  }
}
