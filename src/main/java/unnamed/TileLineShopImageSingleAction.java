/*
 * A final Rx action. Once the image list arrives, it forwards the list together with the adapter
 * and row item it was built with to the static onStartShowActivity. The cast to a list of strings
 * is unchecked.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;
import com.quanofen.viewmodel.timeline.ShopTimeLineViewModel;

import java.util.List;

import rx.functions.Action1;

/**
 * A post with images opens the image view through TimeLineAdapter.onStartShowActivity.
 */
public final class TileLineShopImageSingleAction implements Action1 {
    private final TileLineShopListActivity.TimeLineAdapter adapter;
    /**
     * Bound at creation, so a call made later still opens the images of the item the action was
     * built for.
     */
    private final com.quanofen.viewmodel.timeline.ShopTimeLineViewModel.Item item;

    private TileLineShopImageSingleAction(TileLineShopListActivity.TimeLineAdapter adapter, com.quanofen.viewmodel.timeline.ShopTimeLineViewModel.Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static Action1 create(TileLineShopListActivity.TimeLineAdapter adapter, com.quanofen.viewmodel.timeline.ShopTimeLineViewModel.Item item) {
        return new TileLineShopImageSingleAction(adapter, item);
    }

    @Override
    public void call(Object o) {
        TileLineShopListActivity.TimeLineAdapter.onStartShowActivity(adapter, item, (List<String>) o);
    }
}
