/*
 * A map step for Rx, tied to one adapter. call casts the incoming value to String and returns the
 * static onAppendYear result for that adapter and text, which lets the static method reach the
 * adapter.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import rx.functions.Func1;

/**
 * Maps the month text of a post to its title through TimeLineAdapter.onAppendYear.
 */
public final class TileLineShopMonthAction implements Func1 {
    private final TileLineShopListActivity.TimeLineAdapter adapter;

    private TileLineShopMonthAction(TileLineShopListActivity.TimeLineAdapter adapter) {
        this.adapter = adapter;
    }

    public static Func1 create(TileLineShopListActivity.TimeLineAdapter adapter) {
        return new TileLineShopMonthAction(adapter);
    }

    @Override
    public Object call(Object o) {
        return TileLineShopListActivity.TimeLineAdapter.onAppendYear(adapter, (String) o);
    }
}
