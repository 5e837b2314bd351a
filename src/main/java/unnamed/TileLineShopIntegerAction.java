/*
 * Forwards each Integer emitted by an Rx stream to the static TileLineShopListActivity.onCount for
 * the activity given to create.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import rx.functions.Action1;

public final class TileLineShopIntegerAction implements Action1 {
    private final TileLineShopListActivity activity;

    private TileLineShopIntegerAction(TileLineShopListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TileLineShopListActivity activity) {
        return new TileLineShopIntegerAction(activity);
    }

    private static Action1 newInstance(TileLineShopListActivity activity) {
        return new TileLineShopIntegerAction(activity);
    }

    @Override
    public void call(Object o) {
        // The cast accepts only Integer or null; other types throw ClassCastException before
        // onCount is reached.
        TileLineShopListActivity.onCount(activity, (Integer) o);
    }
}
