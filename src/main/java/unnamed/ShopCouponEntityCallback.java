package unnamed;

import com.quanofen.main.fragment.view.ShopCouponFragment;
import com.quanofen.main.recycler.holder.CouponHolder;
import com.quanofen.model.entity.voucher.CouponUserManagerEntity;

import rx.functions.Action1;

/**
 * Adapts an Action1 to ShopCouponFragment.setItemClick. It captures both the fragment and the row
 * holder, so each emitted entity is bound to the holder that was current when the callback was
 * created.
 */
public final class ShopCouponEntityCallback implements Action1 {
  private final ShopCouponFragment fragment;

  private final CouponHolder holder;

  private ShopCouponEntityCallback(ShopCouponFragment fragment, CouponHolder holder) {
    this.fragment = fragment;
    this.holder = holder;
  }

  public static Action1 create(ShopCouponFragment fragment, CouponHolder holder) {
    return new ShopCouponEntityCallback(fragment, holder);
  }

  private static Action1 newInstance(ShopCouponFragment fragment, CouponHolder holder) {
    return new ShopCouponEntityCallback(fragment, holder);
  }

  @Override public void call(Object value) {
    // A recycled holder keeps this captured reference, so a late emission binds to whatever row
    // the holder now shows.
    fragment.setItemClick(holder, (CouponUserManagerEntity) value);
  }
}
