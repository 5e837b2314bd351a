/*
 * Binds an Rx callback to one shop detail fragment, held in a final field. Each emitted value is
 * cast to Byte and passed to applyShopType, and a value of another type throws ClassCastException.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Action1;

public final class ShopDetailByteConsumer implements Action1 {

    private final ShopDetailFragment fragment;

    private ShopDetailByteConsumer(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static Action1 of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailByteConsumer(shopDetailFragment);
    }

    private static Action1 create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailByteConsumer(shopDetailFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.applyShopType((Byte) obj);
    }
}
