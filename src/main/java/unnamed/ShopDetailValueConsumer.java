/*
 * Rx callback that pairs each emitted value with a Long fixed at creation and passes both to the
 * fragment's subscribeTel. The emitted value is not cast, so it arrives as whatever type the
 * source emits.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Action1;

public final class ShopDetailValueConsumer implements Action1 {
    private final ShopDetailFragment fragment;
    private final Long value;

    private ShopDetailValueConsumer(ShopDetailFragment shopDetailFragment, Long l) {
        this.fragment = shopDetailFragment;
        this.value = l;
    }

    public static Action1 of(ShopDetailFragment shopDetailFragment, Long l) {
        return new ShopDetailValueConsumer(shopDetailFragment, l);
    }

    private static Action1 create(ShopDetailFragment shopDetailFragment, Long l) {
        return new ShopDetailValueConsumer(shopDetailFragment, l);
    }

    @Override
    public void call(Object obj) {
        this.fragment.subscribeTel(this.value, obj);
    }
}
