/*
 * A map step for Rx that keeps no state. call casts its argument to String and returns spannedOf
 * for it, which needs no adapter or row.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import rx.functions.Func1;

/**
 * Maps HTML text to a Spanned (TimeLineAdapter.spannedOf).
 */
public final class TileLineShopSpannableMapper implements Func1 {
    private TileLineShopSpannableMapper() {
    }

    public static Func1 create() {
        return new TileLineShopSpannableMapper();
    }

    @Override
    public Object call(Object o) {
        return TileLineShopListActivity.TimeLineAdapter.spannedOf((String) o);
    }
}
