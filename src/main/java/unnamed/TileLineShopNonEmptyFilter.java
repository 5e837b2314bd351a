/*
 * A filter step for Rx that keeps no state, the opposite of TileLineShopEmptyFilter. call casts
 * its argument to a list of strings and returns the boxed result of hasImages.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import java.util.List;

import rx.functions.Func1;

/**
 * Passes an image list that holds images (TimeLineAdapter.hasImages).
 */
public final class TileLineShopNonEmptyFilter implements Func1 {
    private TileLineShopNonEmptyFilter() {
    }

    public static Func1 create() {
        return new TileLineShopNonEmptyFilter();
    }

    @Override
    public Object call(Object o) {
        return TileLineShopListActivity.TimeLineAdapter.hasImages((List<String>) o);
    }
}
