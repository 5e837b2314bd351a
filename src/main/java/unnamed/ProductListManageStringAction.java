/*
 * Action1 that keeps one ProductListManageFragment.CommodityHolder and casts each emitted value to
 * String for its loadAvatar.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

/**
 * Per-row action that passes each emitted String to that CommodityHolder's loadAvatar.
 */
public final class ProductListManageStringAction implements Action1 {
    /**
     * Captured once, so the holder stays the same across emissions.
     */
    private final ProductListManageFragment.CommodityHolder holder;

    private ProductListManageStringAction(ProductListManageFragment.CommodityHolder holder) {
        this.holder = holder;
    }

    public static Action1 of(ProductListManageFragment.CommodityHolder holder) {
        return new ProductListManageStringAction(holder);
    }

    private static Action1 ofInternal(ProductListManageFragment.CommodityHolder holder) {
        return new ProductListManageStringAction(holder);
    }

    @Override
    public void call(Object o) {
        // A non-String value makes the cast throw ClassCastException, and null passes through to
        // loadAvatar.
        holder.loadAvatar((String) o);
    }
}
