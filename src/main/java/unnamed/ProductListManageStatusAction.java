/*
 * Action1 that keeps one ProductListManageFragment.CommodityHolder and passes each emitted value,
 * cast to ProductStatusEntity, to its updateStatus.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;
import com.quanofen.model.entity.product.ProductStatusEntity;

import rx.functions.Action1;

/**
 * Per-row action that passes each emitted ProductStatusEntity to updateStatus.
 */
public final class ProductListManageStatusAction implements Action1 {
    /**
     * Set once through of, so every status update goes to the same row holder.
     */
    private final ProductListManageFragment.CommodityHolder holder;

    private ProductListManageStatusAction(ProductListManageFragment.CommodityHolder holder) {
        this.holder = holder;
    }

    public static Action1 of(ProductListManageFragment.CommodityHolder holder) {
        return new ProductListManageStatusAction(holder);
    }

    private static Action1 ofInternal(ProductListManageFragment.CommodityHolder holder) {
        return new ProductListManageStatusAction(holder);
    }

    @Override
    public void call(Object o) {
        // Any type other than ProductStatusEntity throws ClassCastException before updateStatus
        // runs, and null passes through unchanged.
        holder.updateStatus((ProductStatusEntity) o);
    }
}
