/*
 * Subscriber action holding one ShopDetailFragment. It hands each emitted value to
 * setBottomVisibility after casting it to Boolean. Build it through of, which returns a new
 * instance on every call.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Action1;

/**
 * Passes a Boolean on to set the bottom view's visibility. Any other type throws
 * ClassCastException at the cast.
 */
public final class ShopDetailBottomVisibilityConsumer implements Action1 {

    private final ShopDetailFragment fragment;

    private ShopDetailBottomVisibilityConsumer(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static Action1 of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailBottomVisibilityConsumer(shopDetailFragment);
    }

    private static Action1 create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailBottomVisibilityConsumer(shopDetailFragment);
    }

    @Override
    public void call(Object obj) {
        // The cast lets null through, so a null emission reaches setBottomVisibility as a null
        // Boolean.
        this.fragment.setBottomVisibility((Boolean) obj);
    }
}
