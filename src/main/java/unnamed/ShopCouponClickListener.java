package unnamed;

import android.view.View;

import com.quanofen.main.fragment.view.ShopCouponFragment;
import com.quanofen.model.entity.voucher.CouponUserManagerEntity;

/**
 * Routes a click to ShopCouponFragment.onCouponClicked with the entity captured at creation,
 * so the click always refers to that entity, even if the row is rebound later.
 */
public final class ShopCouponClickListener implements View.OnClickListener {
  private final ShopCouponFragment fragment;

  private final CouponUserManagerEntity entity;

  private ShopCouponClickListener(ShopCouponFragment fragment, CouponUserManagerEntity entity) {
    this.fragment = fragment;
    this.entity = entity;
  }

  public static View.OnClickListener create(ShopCouponFragment fragment, CouponUserManagerEntity entity) {
    return new ShopCouponClickListener(fragment, entity);
  }

  private static View.OnClickListener newInstance(ShopCouponFragment fragment, CouponUserManagerEntity entity) {
    return new ShopCouponClickListener(fragment, entity);
  }

  @Override public void onClick(View view) {
    // The view is forwarded after the entity, matching the dispatch method's parameter order.
    fragment.onCouponClicked(entity, view);
  }
}
