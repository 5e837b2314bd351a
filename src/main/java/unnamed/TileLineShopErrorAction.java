/*
 * Routes Rx errors to the static TileLineShopListActivity.onError, with the activity bound by
 * create.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import rx.functions.Action1;

public final class TileLineShopErrorAction implements Action1 {
    private final TileLineShopListActivity activity;

    private TileLineShopErrorAction(TileLineShopListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TileLineShopListActivity activity) {
        return new TileLineShopErrorAction(activity);
    }

    private static Action1 newInstance(TileLineShopListActivity activity) {
        return new TileLineShopErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        // Values must be Throwable or null, otherwise the cast throws ClassCastException before
        // onError runs.
        TileLineShopListActivity.onError(activity, (Throwable) o);
    }
}
