/*
 * Action1 bound to one CategoryViewHolder and one ShopCatalogListViewModel.ItemNameBind; each
 * emitted Long is passed to the holder's onBindItem together with the holder itself and the bind.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;
import com.quanofen.viewmodel.shop.ShopCatalogListViewModel;

import rx.functions.Action1;

public final class ProductCategoryHolderBindAction implements Action1 {
    private final ProductCategoryListFragment.CategoryViewHolder holder;
    private final ShopCatalogListViewModel.ItemNameBind bind;

    private ProductCategoryHolderBindAction(ProductCategoryListFragment.CategoryViewHolder holder, ShopCatalogListViewModel.ItemNameBind bind) {
        this.holder = holder;
        this.bind = bind;
    }

    public static Action1 create(ProductCategoryListFragment.CategoryViewHolder holder, ShopCatalogListViewModel.ItemNameBind bind) {
        return new ProductCategoryHolderBindAction(holder, bind);
    }

    private static Action1 newInstance(ProductCategoryListFragment.CategoryViewHolder holder, ShopCatalogListViewModel.ItemNameBind bind) {
        return new ProductCategoryHolderBindAction(holder, bind);
    }

    @Override
    public void call(Object object) {
        // Called through holder, which is also passed as the first argument, so the same object
        // appears twice; a non-Long item fails the cast.
        holder.onBindItem(holder, bind, (Long) object);
    }
}
