/*
 * Bound to one activity when created. call casts the emitted value to Integer and passes it, with
 * the activity, to the static onPageCount; a value of any other type throws ClassCastException.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import rx.functions.Action1;

/**
 * Rx callback handing the page count to TileLineShopListActivity.onPageCount.
 */
public final class TileLineShopPageIntegerAction implements Action1 {
    private final TileLineShopListActivity activity;

    private TileLineShopPageIntegerAction(TileLineShopListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TileLineShopListActivity activity) {
        return new TileLineShopPageIntegerAction(activity);
    }

    @Override
    public void call(Object o) {
        TileLineShopListActivity.onPageCount(activity, (Integer) o);
    }
}
