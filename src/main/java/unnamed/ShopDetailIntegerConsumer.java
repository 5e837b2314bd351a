/*
 * Binds an Rx callback to one shop detail fragment, held in a final field. Each emitted value is
 * cast to Integer and passed to updateCartCount, and a value of another type throws
 * ClassCastException.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Action1;

public final class ShopDetailIntegerConsumer implements Action1 {

    private final ShopDetailFragment fragment;

    private ShopDetailIntegerConsumer(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static Action1 of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailIntegerConsumer(shopDetailFragment);
    }

    private static Action1 create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailIntegerConsumer(shopDetailFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.updateCartCount((Integer) obj);
    }
}
