/*
 * Action1 that pairs one ProductListManageFragment.CommodityHolder with a fixed View. On each
 * emission it casts the value to Long and calls bindItemClick with that view and id.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

public final class ProductListManageViewAction implements Action1 {
    private final ProductListManageFragment.CommodityHolder holder;

    /**
     * Fixed at construction, so every emission binds to this same view.
     */
    private final View view;

    private ProductListManageViewAction(ProductListManageFragment.CommodityHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    public static Action1 of(ProductListManageFragment.CommodityHolder holder, View view) {
        return new ProductListManageViewAction(holder, view);
    }

    private static Action1 ofInternal(ProductListManageFragment.CommodityHolder holder, View view) {
        return new ProductListManageViewAction(holder, view);
    }

    @Override
    public void call(Object o) {
        // A non-Long value throws ClassCastException before bindItemClick is reached.
        holder.bindItemClick(view, (Long) o);
    }
}
