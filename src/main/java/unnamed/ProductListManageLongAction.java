/*
 * Action1 that captures one ProductListManageFragment.CommodityHolder with a fixed id. On each
 * emission it calls the static CommodityHolder.bindId with the holder, that id and the emitted
 * value.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

public final class ProductListManageLongAction implements Action1 {
    private final ProductListManageFragment.CommodityHolder holder;

    /**
     * Boxed Long kept exactly as given, so it may be null.
     */
    private final Long id;

    private ProductListManageLongAction(ProductListManageFragment.CommodityHolder holder, Long id) {
        this.holder = holder;
        this.id = id;
    }

    public static Action1 of(ProductListManageFragment.CommodityHolder holder, Long id) {
        return new ProductListManageLongAction(holder, id);
    }

    private static Action1 ofInternal(ProductListManageFragment.CommodityHolder holder, Long id) {
        return new ProductListManageLongAction(holder, id);
    }

    @Override
    public void call(Object o) {
        // bindId is static, so the holder is passed as an explicit argument, and the emitted value
        // goes through uncast.
        ProductListManageFragment.CommodityHolder.bindId(holder, id, o);
    }
}
