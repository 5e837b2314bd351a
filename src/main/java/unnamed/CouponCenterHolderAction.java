/*
 * Action1 callback that pairs a shop coupon adapter with a recycler coupon holder. It hands each
 * emitted coupon entity to the adapter's static loaded handler.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;
import com.quanofen.main.recycler.holder.CouponHolder;
import com.quanofen.model.entity.voucher.CouponUserManagerEntity;

import rx.functions.Action1;

public final class CouponCenterHolderAction implements Action1 {
    private final CouponCenterFragment.ShopCouponAdapter adapter;
    private final CouponHolder holder;

    private CouponCenterHolderAction(CouponCenterFragment.ShopCouponAdapter adapter, CouponHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Both captured references are final and fixed at creation, so one instance serves a single
     * holder binding for its whole life.
     */
    public static Action1 create(CouponCenterFragment.ShopCouponAdapter adapter, CouponHolder holder) {
        return CouponCenterHolderAction.newInstance(adapter, holder);
    }

    private static Action1 newInstance(CouponCenterFragment.ShopCouponAdapter adapter, CouponHolder holder) {
        return new CouponCenterHolderAction(adapter, holder);
    }

    @Override
    public void call(Object object) {
        // If the stream emits anything other than a CouponUserManagerEntity, this cast throws
        // ClassCastException. A null emission passes the cast unchanged.
        CouponCenterFragment.ShopCouponAdapter.onCouponEntityLoaded(this.adapter, this.holder, (CouponUserManagerEntity)object);
    }
}
