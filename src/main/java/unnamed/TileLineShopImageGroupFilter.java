/*
 * A Func1 call receives only the list, so this carries both the adapter and the row's view holder
 * into the static onBindImageGroup. call casts the argument to a list of strings and returns that
 * method's result unchanged.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import java.util.List;

import rx.functions.Func1;

/**
 * First filter of the image chain: lays out the image group of a row through TimeLineAdapter.onBindImageGroup.
 */
public final class TileLineShopImageGroupFilter implements Func1 {
    private final TileLineShopListActivity.TimeLineAdapter adapter;
    private final TileLineShopListActivity.TimeLineViewHolder viewHolder;

    /**
     * The constructor is private; create is the only way to build one, and it hands back the raw
     * Func1 type.
     */
    private TileLineShopImageGroupFilter(TileLineShopListActivity.TimeLineAdapter adapter, TileLineShopListActivity.TimeLineViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    public static Func1 create(TileLineShopListActivity.TimeLineAdapter adapter, TileLineShopListActivity.TimeLineViewHolder viewHolder) {
        return new TileLineShopImageGroupFilter(adapter, viewHolder);
    }

    @Override
    public Object call(Object o) {
        return TileLineShopListActivity.TimeLineAdapter.onBindImageGroup(adapter, viewHolder, (List<String>) o);
    }
}
