/*
 * A map step for Rx that keeps no state. call casts its argument to UITimeLineEntity and returns
 * what idOf yields, so any argument of another type throws ClassCastException.
 */
package unnamed;

import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.main.activity.shop.TileLineShopListActivity;

import rx.functions.Func1;

/**
 * Maps a post to its id (TimeLineAdapter.idOf).
 */
public final class TileLineShopEntityIdMapper implements Func1 {
    private TileLineShopEntityIdMapper() {
    }

    public static Func1 create() {
        return new TileLineShopEntityIdMapper();
    }

    @Override
    public Object call(Object o) {
        return TileLineShopListActivity.TimeLineAdapter.idOf((UITimeLineEntity) o);
    }
}
