/*
 * Action1 that remembers a CategoryViewHolder and a Long categoryId, and on each emission calls
 * the holder's onDeleteClicked with the holder, that id and the emitted item.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.functions.Action1;

public final class ProductCategoryHolderLongAction implements Action1 {
    private final ProductCategoryListFragment.CategoryViewHolder holder;
    private final Long categoryId;

    private ProductCategoryHolderLongAction(ProductCategoryListFragment.CategoryViewHolder holder, Long categoryId) {
        this.holder = holder;
        this.categoryId = categoryId;
    }

    public static Action1 create(ProductCategoryListFragment.CategoryViewHolder holder, Long categoryId) {
        return new ProductCategoryHolderLongAction(holder, categoryId);
    }

    private static Action1 newInstance(ProductCategoryListFragment.CategoryViewHolder holder, Long categoryId) {
        return new ProductCategoryHolderLongAction(holder, categoryId);
    }

    @Override
    public void call(Object object) {
        // The item is forwarded uncast, so any type reaches onDeleteClicked; the categoryId is the
        // one captured at creation, not read from the item.
        holder.onDeleteClicked(holder, categoryId, object);
    }
}
