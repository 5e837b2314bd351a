package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Action1;

/**
 * Passes a Boolean on to set the bottom view's visibility. Any other type throws
 * ClassCastException at the cast.
 */
public final class ShopDetailBooleanConsumerA implements Action1 {

    private final ShopDetailFragment fragment;

    private ShopDetailBooleanConsumerA(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static Action1 of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailBooleanConsumerA(shopDetailFragment);
    }

    private static Action1 create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailBooleanConsumerA(shopDetailFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.setBottomVisibility((Boolean) obj);
    }
}
