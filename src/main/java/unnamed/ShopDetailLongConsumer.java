/*
 * Binds an Rx callback to one shop detail fragment, held in a final field. Each emitted value is
 * cast to Long and passed to bindClicks, and a value of another type throws ClassCastException.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Action1;

public final class ShopDetailLongConsumer implements Action1 {

    private final ShopDetailFragment fragment;

    private ShopDetailLongConsumer(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static Action1 of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailLongConsumer(shopDetailFragment);
    }

    private static Action1 create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailLongConsumer(shopDetailFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.bindClicks((Long) obj);
    }
}
