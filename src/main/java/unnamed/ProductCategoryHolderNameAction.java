/*
 * Action1 bound to one CategoryViewHolder that passes each emitted String to the holder's
 * onTitleChanged, with the holder itself as the first argument.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.functions.Action1;

public final class ProductCategoryHolderNameAction implements Action1 {
    private final ProductCategoryListFragment.CategoryViewHolder holder;

    private ProductCategoryHolderNameAction(ProductCategoryListFragment.CategoryViewHolder holder) {
        this.holder = holder;
    }

    public static Action1 create(ProductCategoryListFragment.CategoryViewHolder holder) {
        return new ProductCategoryHolderNameAction(holder);
    }

    private static Action1 newInstance(ProductCategoryListFragment.CategoryViewHolder holder) {
        return new ProductCategoryHolderNameAction(holder);
    }

    @Override
    public void call(Object object) {
        // Only String or null passes the cast; other CharSequence types throw ClassCastException.
        holder.onTitleChanged(holder, (String) object);
    }
}
