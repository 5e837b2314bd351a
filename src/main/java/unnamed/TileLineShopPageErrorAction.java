/*
 * Bound to one activity when created. call casts the emitted value to Throwable and passes it,
 * with the activity, to the static onPageError, so this action fits only where errors are
 * delivered.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import rx.functions.Action1;

/**
 * Rx error callback handing a failed page load to TileLineShopListActivity.onPageError.
 */
public final class TileLineShopPageErrorAction implements Action1 {
    private final TileLineShopListActivity activity;

    private TileLineShopPageErrorAction(TileLineShopListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TileLineShopListActivity activity) {
        return new TileLineShopPageErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        TileLineShopListActivity.onPageError(activity, (Throwable) o);
    }
}
