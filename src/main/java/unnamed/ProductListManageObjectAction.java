/*
 * Action1 that keeps one ProductListManageFragment.CommodityHolder and passes each emitted value,
 * uncast, to its bindClickButton.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

public final class ProductListManageObjectAction implements Action1 {
    private final ProductListManageFragment.CommodityHolder holder;

    private ProductListManageObjectAction(ProductListManageFragment.CommodityHolder holder) {
        this.holder = holder;
    }

    public static Action1 of(ProductListManageFragment.CommodityHolder holder) {
        return new ProductListManageObjectAction(holder);
    }

    private static Action1 ofInternal(ProductListManageFragment.CommodityHolder holder) {
        return new ProductListManageObjectAction(holder);
    }

    @Override
    public void call(Object o) {
        // There is no cast, so any emitted type reaches bindClickButton and the check on it is
        // left to that method.
        holder.bindClickButton(o);
    }
}
