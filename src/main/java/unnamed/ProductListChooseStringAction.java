/*
 * Action1 that keeps one ProductListChooseFragment.ProductHolder and calls its loadAvatar with
 * each emitted value cast to String.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListChooseFragment;

import rx.functions.Action1;

public final class ProductListChooseStringAction implements Action1 {
    private final ProductListChooseFragment.ProductHolder holder;

    private ProductListChooseStringAction(ProductListChooseFragment.ProductHolder holder) {
        this.holder = holder;
    }

    public static Action1 of(ProductListChooseFragment.ProductHolder holder) {
        return new ProductListChooseStringAction(holder);
    }

    private static Action1 ofInternal(ProductListChooseFragment.ProductHolder holder) {
        return new ProductListChooseStringAction(holder);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException for any non-String value, and null reaches loadAvatar
        // unchanged.
        holder.loadAvatar((String) o);
    }
}
