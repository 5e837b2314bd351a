/*
 * Binds the adapter and the row's item when created. It forwards them, together with whatever the
 * click stream emits, to the static onItemClick, and the emitted value goes on as a plain Object
 * without a cast.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;
import com.quanofen.viewmodel.timeline.ShopTimeLineViewModel;

import rx.functions.Action1;

/**
 * Row click of a post, handed with its item to TimeLineAdapter.onItemClick.
 */
public final class TileLineShopItemClickAction implements Action1 {
    private final TileLineShopListActivity.TimeLineAdapter adapter;
    private final com.quanofen.viewmodel.timeline.ShopTimeLineViewModel.Item item;

    /**
     * The constructor is private; create returns the action as a raw Action1, ready to subscribe.
     */
    private TileLineShopItemClickAction(TileLineShopListActivity.TimeLineAdapter adapter, com.quanofen.viewmodel.timeline.ShopTimeLineViewModel.Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static Action1 create(TileLineShopListActivity.TimeLineAdapter adapter, com.quanofen.viewmodel.timeline.ShopTimeLineViewModel.Item item) {
        return new TileLineShopItemClickAction(adapter, item);
    }

    @Override
    public void call(Object o) {
        TileLineShopListActivity.TimeLineAdapter.onItemClick(adapter, item, o);
    }
}
