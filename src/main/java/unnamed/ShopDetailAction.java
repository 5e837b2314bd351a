/*
 * Binds a ShopDetailActivity into an Rx Action1 so each emission reaches that activity's showShop
 * instance method.
 */
package unnamed;

import com.quanofen.main.activity.shop.ShopDetailActivity;

import rx.functions.Action1;

/**
 * Rx callback forwarding each emitted value, uncast, to ShopDetailActivity.showShop.
 */
public final class ShopDetailAction implements Action1 {
    private final ShopDetailActivity activity;

    private ShopDetailAction(ShopDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ShopDetailActivity activity) {
        return new ShopDetailAction(activity);
    }

    private static Action1 newInstance(ShopDetailActivity activity) {
        return new ShopDetailAction(activity);
    }

    @Override
    public void call(Object o) {
        // This is an instance call, unlike the static forwards elsewhere, so a null activity fails
        // here with NullPointerException.
        activity.showShop(o);
    }
}
