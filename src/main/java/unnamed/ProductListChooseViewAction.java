/*
 * Action1 that pairs one ProductListChooseFragment.ProductHolder with a fixed View. On each
 * emission it casts the value to ProductEntity and calls the holder's bindClick with that view and
 * entity.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.product.ProductListChooseFragment;
import com.quanofen.model.entity.product.ProductEntity;

import rx.functions.Action1;

public final class ProductListChooseViewAction implements Action1 {
    private final ProductListChooseFragment.ProductHolder holder;

    /**
     * Captured at construction, so every emission binds to the same view.
     */
    private final View view;

    private ProductListChooseViewAction(ProductListChooseFragment.ProductHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    public static Action1 of(ProductListChooseFragment.ProductHolder holder, View view) {
        return new ProductListChooseViewAction(holder, view);
    }

    private static Action1 ofInternal(ProductListChooseFragment.ProductHolder holder, View view) {
        return new ProductListChooseViewAction(holder, view);
    }

    @Override
    public void call(Object o) {
        // A non-ProductEntity value throws ClassCastException before bindClick runs.
        holder.bindClick(view, (ProductEntity) o);
    }
}
