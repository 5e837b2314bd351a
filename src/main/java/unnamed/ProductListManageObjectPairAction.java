/*
 * Action1 that pairs one ProductListManageFragment.CommodityHolder with an extra value of any
 * type. Each emission calls setRecommends with that captured value first and the emitted item
 * second.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

/**
 * Captures an extra untyped value and calls setRecommends with it and each emitted item.
 */
public final class ProductListManageObjectPairAction implements Action1 {
    private final ProductListManageFragment.CommodityHolder holder;

    /**
     * Untyped and fixed at construction; the same object is passed on every call.
     */
    private final Object value;

    private ProductListManageObjectPairAction(ProductListManageFragment.CommodityHolder holder, Object value) {
        this.holder = holder;
        this.value = value;
    }

    public static Action1 of(ProductListManageFragment.CommodityHolder holder, Object value) {
        return new ProductListManageObjectPairAction(holder, value);
    }

    private static Action1 ofInternal(ProductListManageFragment.CommodityHolder holder, Object value) {
        return new ProductListManageObjectPairAction(holder, value);
    }

    @Override
    public void call(Object o) {
        // The argument order is captured value first, then emitted item, and neither one is cast.
        holder.setRecommends(value, o);
    }
}
