package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes an emitted List on to the fragment. Any other type throws ClassCastException at the cast.
 */
public final class ShopDetailListConsumer implements Action1 {

    private final ShopDetailFragment fragment;

    private ShopDetailListConsumer(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static Action1 of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailListConsumer(shopDetailFragment);
    }

    private static Action1 create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailListConsumer(shopDetailFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.playVideo((List) obj);
    }
}
