/*
 * Action1 that captures one ProductListFragment.ProductItemHolder together with one
 * CommodityItemBind. On each emission it casts the value to Boolean and calls bindShoppingCart
 * with the fixed bind and that flag.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListFragment;
import com.quanofen.viewmodel.shop.OtherShopProductListViewModel;

import rx.functions.Action1;

public final class ProductListItemBindAction implements Action1 {
    private final ProductListFragment.ProductItemHolder holder;

    /**
     * Set once, so only the Boolean differs from one call to the next.
     */
    private final OtherShopProductListViewModel.CommodityItemBind bind;

    private ProductListItemBindAction(ProductListFragment.ProductItemHolder holder, OtherShopProductListViewModel.CommodityItemBind bind) {
        this.holder = holder;
        this.bind = bind;
    }

    public static Action1 of(ProductListFragment.ProductItemHolder holder, OtherShopProductListViewModel.CommodityItemBind bind) {
        return new ProductListItemBindAction(holder, bind);
    }

    private static Action1 ofInternal(ProductListFragment.ProductItemHolder holder, OtherShopProductListViewModel.CommodityItemBind bind) {
        return new ProductListItemBindAction(holder, bind);
    }

    @Override
    public void call(Object o) {
        // A value of any type other than Boolean makes this cast throw ClassCastException.
        holder.bindShoppingCart(bind, (Boolean) o);
    }
}
