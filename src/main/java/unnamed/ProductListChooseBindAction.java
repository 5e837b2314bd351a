/*
 * Action1 that captures one ProductListChooseFragment.ProductHolder together with one
 * CommodityItemBind. On each emission it casts the value to Boolean and calls the holder's
 * updateCart with that bind and flag, so only the flag changes between calls.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListChooseFragment;
import com.quanofen.viewmodel.shop.OtherShopProductListViewModel;

import rx.functions.Action1;

public final class ProductListChooseBindAction implements Action1 {
    private final ProductListChooseFragment.ProductHolder holder;

    /**
     * Fixed at construction, so every emission reuses this same bind.
     */
    private final OtherShopProductListViewModel.CommodityItemBind bind;

    private ProductListChooseBindAction(ProductListChooseFragment.ProductHolder holder, OtherShopProductListViewModel.CommodityItemBind bind) {
        this.holder = holder;
        this.bind = bind;
    }

    public static Action1 of(ProductListChooseFragment.ProductHolder holder, OtherShopProductListViewModel.CommodityItemBind bind) {
        return new ProductListChooseBindAction(holder, bind);
    }

    private static Action1 ofInternal(ProductListChooseFragment.ProductHolder holder, OtherShopProductListViewModel.CommodityItemBind bind) {
        return new ProductListChooseBindAction(holder, bind);
    }

    @Override
    public void call(Object o) {
        // Any emitted type other than Boolean makes the cast throw ClassCastException.
        holder.updateCart(bind, (Boolean) o);
    }
}
