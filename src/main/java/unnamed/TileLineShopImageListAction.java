/*
 * A final Rx action. The adapter and the row's item are bound when it is created, so the static
 * onStartDetail receives all three values once the image list arrives. call casts that list to a
 * list of strings without a check.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;
import com.quanofen.viewmodel.timeline.ShopTimeLineViewModel;

import java.util.List;

import rx.functions.Action1;

/**
 * A post without images opens its detail through TimeLineAdapter.onStartDetail.
 */
public final class TileLineShopImageListAction implements Action1 {
    private final TileLineShopListActivity.TimeLineAdapter adapter;
    /**
     * Fixed at creation, so the action always opens the item it was built for, however late it is
     * called.
     */
    private final com.quanofen.viewmodel.timeline.ShopTimeLineViewModel.Item item;

    private TileLineShopImageListAction(TileLineShopListActivity.TimeLineAdapter adapter, com.quanofen.viewmodel.timeline.ShopTimeLineViewModel.Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static Action1 create(TileLineShopListActivity.TimeLineAdapter adapter, com.quanofen.viewmodel.timeline.ShopTimeLineViewModel.Item item) {
        return new TileLineShopImageListAction(adapter, item);
    }

    @Override
    public void call(Object o) {
        TileLineShopListActivity.TimeLineAdapter.onStartDetail(adapter, item, (List<String>) o);
    }
}
