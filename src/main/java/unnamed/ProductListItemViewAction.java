/*
 * Action1 that pairs one ProductListFragment.ProductItemHolder with a fixed View. On each emission
 * it casts the value to Long and calls bindClickListener with that view and id.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.product.ProductListFragment;

import rx.functions.Action1;

public final class ProductListItemViewAction implements Action1 {
    private final ProductListFragment.ProductItemHolder holder;

    /**
     * Captured once, so every emission targets the same view.
     */
    private final View view;

    private ProductListItemViewAction(ProductListFragment.ProductItemHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    public static Action1 of(ProductListFragment.ProductItemHolder holder, View view) {
        return new ProductListItemViewAction(holder, view);
    }

    private static Action1 ofInternal(ProductListFragment.ProductItemHolder holder, View view) {
        return new ProductListItemViewAction(holder, view);
    }

    @Override
    public void call(Object o) {
        // A non-Long value throws ClassCastException before bindClickListener runs.
        holder.bindClickListener(view, (Long) o);
    }
}
