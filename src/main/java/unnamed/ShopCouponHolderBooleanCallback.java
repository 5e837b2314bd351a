package unnamed;

import com.quanofen.main.fragment.view.ShopCouponFragment;
import com.quanofen.main.recycler.holder.CouponHolder;

import rx.functions.Action1;

/**
 * Adapts an Action1 to ShopCouponFragment.updateStateImage for one CouponHolder. It captures the
 * holder and not the fragment, because the state belongs to that row.
 */
public final class ShopCouponHolderBooleanCallback implements Action1 {
  private final CouponHolder holder;

  private ShopCouponHolderBooleanCallback(CouponHolder holder) {
    this.holder = holder;
  }

  public static Action1 create(CouponHolder holder) {
    return new ShopCouponHolderBooleanCallback(holder);
  }

  private static Action1 newInstance(CouponHolder holder) {
    return new ShopCouponHolderBooleanCallback(holder);
  }

  @Override public void call(Object value) {
    // A null Boolean is forwarded as is; any unboxing happens in updateStateImage.
    ShopCouponFragment.updateStateImage(holder, (java.lang.Boolean) value);
  }
}
