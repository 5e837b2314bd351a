/*
 * Adapts an RxJava Action1 callback to a static handler on the shop coupon adapter. An adapter and
 * a coupon entity are bound when the action is created, so every emitted value reaches the handler
 * together with both.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;
import com.quanofen.model.entity.voucher.CouponUserManagerEntity;

import rx.functions.Action1;

public final class CouponCenterEntityAction implements Action1 {
    private final CouponCenterFragment.ShopCouponAdapter adapter;
    private final CouponUserManagerEntity entity;

    private CouponCenterEntityAction(CouponCenterFragment.ShopCouponAdapter adapter, CouponUserManagerEntity entity) {
        super();
        this.adapter = adapter;
        this.entity = entity;
    }

    /**
     * Each call creates a new action through the private newInstance, and its two final fields
     * keep the same adapter and entity for every emission.
     */
    public static Action1 create(CouponCenterFragment.ShopCouponAdapter adapter, CouponUserManagerEntity entity) {
        return CouponCenterEntityAction.newInstance(adapter, entity);
    }

    private static Action1 newInstance(CouponCenterFragment.ShopCouponAdapter adapter, CouponUserManagerEntity entity) {
        return new CouponCenterEntityAction(adapter, entity);
    }

    @Override
    public void call(Object object) {
        // The emitted value goes on as a plain Object with no cast, after the captured adapter and
        // entity.
        CouponCenterFragment.ShopCouponAdapter.onReceiveResult(this.adapter, this.entity, object);
    }
}
