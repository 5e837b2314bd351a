/*
 * Forwards each Boolean emitted by an Rx stream to the static
 * TileLineShopListActivity.onShopStatus for the activity bound by create.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import rx.functions.Action1;

public final class TileLineShopBooleanAction implements Action1 {
    private final TileLineShopListActivity activity;

    private TileLineShopBooleanAction(TileLineShopListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TileLineShopListActivity activity) {
        return new TileLineShopBooleanAction(activity);
    }

    private static Action1 newInstance(TileLineShopListActivity activity) {
        return new TileLineShopBooleanAction(activity);
    }

    @Override
    public void call(Object o) {
        // The cast accepts only Boolean or null; any other emitted type throws ClassCastException
        // here.
        TileLineShopListActivity.onShopStatus(activity, (Boolean) o);
    }
}
