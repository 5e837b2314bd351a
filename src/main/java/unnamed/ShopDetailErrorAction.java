/*
 * Binds a ShopDetailActivity into an Rx Action1 whose call hands each error to that activity's
 * showError instance method.
 */
package unnamed;

import com.quanofen.main.activity.shop.ShopDetailActivity;

import rx.functions.Action1;

/**
 * Rx error callback routing failures to ShopDetailActivity.showError.
 */
public final class ShopDetailErrorAction implements Action1 {
    private final ShopDetailActivity activity;

    private ShopDetailErrorAction(ShopDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ShopDetailActivity activity) {
        return new ShopDetailErrorAction(activity);
    }

    private static Action1 newInstance(ShopDetailActivity activity) {
        return new ShopDetailErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        // Non-Throwable values fail the cast with ClassCastException, and a null activity makes
        // the call throw NullPointerException.
        activity.showError((Throwable) o);
    }
}
