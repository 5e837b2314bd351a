/*
 * A predicate for an Rx filter step that keeps no state. call casts its argument to a list of
 * strings and returns hasNoImages for it, boxed as an Object.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import java.util.List;

import rx.functions.Func1;

/**
 * Passes an image list that holds none (TimeLineAdapter.hasNoImages).
 */
public final class TileLineShopEmptyFilter implements Func1 {
    private TileLineShopEmptyFilter() {
    }

    public static Func1 create() {
        return new TileLineShopEmptyFilter();
    }

    @Override
    public Object call(Object o) {
        return TileLineShopListActivity.TimeLineAdapter.hasNoImages((List<String>) o);
    }
}
