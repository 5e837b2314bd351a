/*
 * A map step for Rx, tied to one adapter. call casts the emitted value to Long and returns
 * onFormatDate for it and the adapter. An Integer value throws ClassCastException instead of being
 * widened.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import rx.functions.Func1;

/**
 * Maps the send time of a post to its text through TimeLineAdapter.onFormatDate.
 */
public final class TileLineShopTimeAction implements Func1 {
    private final TileLineShopListActivity.TimeLineAdapter adapter;

    private TileLineShopTimeAction(TileLineShopListActivity.TimeLineAdapter adapter) {
        this.adapter = adapter;
    }

    public static Func1 create(TileLineShopListActivity.TimeLineAdapter adapter) {
        return new TileLineShopTimeAction(adapter);
    }

    @Override
    public Object call(Object o) {
        return TileLineShopListActivity.TimeLineAdapter.onFormatDate(adapter, (Long) o);
    }
}
