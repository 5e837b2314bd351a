/*
 * Action1 capturing a CategoryViewHolder, a Long categoryId and an ItemNameBind; each emission
 * calls the holder's onEditClicked with the holder, the id, the bind and the emitted item.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;
import com.quanofen.viewmodel.shop.ShopCatalogListViewModel;

import rx.functions.Action1;

public final class ProductCategoryHolderLongBindAction implements Action1 {
    private final ProductCategoryListFragment.CategoryViewHolder holder;
    /**
     * Boxed Long, so null can be captured and will be forwarded as null.
     */
    private final Long categoryId;
    private final ShopCatalogListViewModel.ItemNameBind bind;

    private ProductCategoryHolderLongBindAction(ProductCategoryListFragment.CategoryViewHolder holder, Long categoryId, ShopCatalogListViewModel.ItemNameBind bind) {
        this.holder = holder;
        this.categoryId = categoryId;
        this.bind = bind;
    }

    public static Action1 create(ProductCategoryListFragment.CategoryViewHolder holder, Long categoryId, ShopCatalogListViewModel.ItemNameBind bind) {
        return new ProductCategoryHolderLongBindAction(holder, categoryId, bind);
    }

    private static Action1 newInstance(ProductCategoryListFragment.CategoryViewHolder holder, Long categoryId, ShopCatalogListViewModel.ItemNameBind bind) {
        return new ProductCategoryHolderLongBindAction(holder, categoryId, bind);
    }

    @Override
    public void call(Object object) {
        // The emitted item goes through uncast, so its type is checked, if at all, only inside
        // onEditClicked.
        holder.onEditClicked(holder, categoryId, bind, object);
    }
}
