/*
 * Subscriber action holding one ShopDetailFragment. It hands each emitted value to playVideo after
 * a raw List cast. Build it through of, which returns a new instance on every call.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes an emitted List on to the fragment. Any other type throws ClassCastException at the cast.
 */
public final class ShopDetailPlayVideoConsumer implements Action1 {

    private final ShopDetailFragment fragment;

    private ShopDetailPlayVideoConsumer(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static Action1 of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailPlayVideoConsumer(shopDetailFragment);
    }

    private static Action1 create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailPlayVideoConsumer(shopDetailFragment);
    }

    @Override
    public void call(Object obj) {
        // The raw cast does not check element types, so a List with the wrong elements fails only
        // inside playVideo.
        this.fragment.playVideo((List) obj);
    }
}
