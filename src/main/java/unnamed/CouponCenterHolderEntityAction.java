/*
 * An Action1 built for one GridyCouponAdapter and one CouponHolder; each emitted
 * CouponUserManagerEntity is passed with both to the static GridyCouponAdapter.applyEntityAction.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;
import com.quanofen.main.recycler.holder.CouponHolder;
import com.quanofen.model.entity.voucher.CouponUserManagerEntity;

import rx.functions.Action1;

public final class CouponCenterHolderEntityAction implements Action1 {
  private final CouponCenterFragment.GridyCouponAdapter handler;
  
  /**
   * The holder is fixed at creation, so one action serves one holder; applying entities to another
   * holder needs a new action from create.
   */
  private final CouponHolder holder;
  
  private CouponCenterHolderEntityAction(CouponCenterFragment.GridyCouponAdapter handler, CouponHolder holder) {
    this.handler = handler;
    this.holder = holder;
  }
  
  public static Action1 create(CouponCenterFragment.GridyCouponAdapter handler, CouponHolder holder) {
    return new CouponCenterHolderEntityAction(handler, holder);
  }
  
  private static Action1 newInstance(CouponCenterFragment.GridyCouponAdapter handler, CouponHolder holder) {
    return new CouponCenterHolderEntityAction(handler, holder);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // The value must be a CouponUserManagerEntity or the cast throws ClassCastException before
    // applyEntityAction runs; null passes through to it unchanged.
    CouponCenterFragment.GridyCouponAdapter.applyEntityAction(this.handler, this.holder, ((CouponUserManagerEntity)t));
  }
}
