/*
 * An Action1 that binds a GridyCouponAdapter and one CouponUserManagerEntity at creation, then for
 * each emitted value calls the static GridyCouponAdapter.applyEntityObject with the adapter, that
 * entity and the value.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;
import com.quanofen.model.entity.voucher.CouponUserManagerEntity;

import rx.functions.Action1;

public final class CouponCenterEntityObjectAction implements Action1 {
  private final CouponCenterFragment.GridyCouponAdapter handler;
  
  /**
   * Captured at construction; every value later emitted is applied to this same entity object
   * rather than one looked up per call, so each entity needs its own action from create.
   */
  private final CouponUserManagerEntity entity;
  
  private CouponCenterEntityObjectAction(CouponCenterFragment.GridyCouponAdapter handler, CouponUserManagerEntity entity) {
    this.handler = handler;
    this.entity = entity;
  }
  
  public static Action1 create(CouponCenterFragment.GridyCouponAdapter handler, CouponUserManagerEntity entity) {
    return new CouponCenterEntityObjectAction(handler, entity);
  }
  
  private static Action1 newInstance(CouponCenterFragment.GridyCouponAdapter handler, CouponUserManagerEntity entity) {
    return new CouponCenterEntityObjectAction(handler, entity);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // The emitted value goes through uncast as Object, so this action accepts any type, including
    // null, and leaves checking to applyEntityObject.
    CouponCenterFragment.GridyCouponAdapter.applyEntityObject(this.handler, this.entity, t);
  }
}
