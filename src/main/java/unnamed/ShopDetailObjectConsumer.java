/*
 * Binds an Rx callback to one shop detail fragment and passes each emitted value to bindVideo
 * without any cast. Unlike the typed consumers beside it, this callback lets a value of any type
 * reach the fragment.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Action1;

public final class ShopDetailObjectConsumer implements Action1 {

    private final ShopDetailFragment fragment;

    private ShopDetailObjectConsumer(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static Action1 of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailObjectConsumer(shopDetailFragment);
    }

    private static Action1 create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailObjectConsumer(shopDetailFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.bindVideo(obj);
    }
}
