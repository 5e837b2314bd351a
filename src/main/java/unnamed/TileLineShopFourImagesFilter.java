/*
 * Keeps the row's view holder so that the static onBindFourImages can bind into that row. call
 * casts its argument to a list of strings without a check and returns the static method's result
 * unchanged as the step's output.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import java.util.List;

import rx.functions.Func1;

/**
 * The fourth filter of the image chain, handed to TimeLineAdapter.onBindFourImages.
 */
public final class TileLineShopFourImagesFilter implements Func1 {
    private final TileLineShopListActivity.TimeLineViewHolder viewHolder;

    private TileLineShopFourImagesFilter(TileLineShopListActivity.TimeLineViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public static Func1 create(TileLineShopListActivity.TimeLineViewHolder viewHolder) {
        return new TileLineShopFourImagesFilter(viewHolder);
    }

    @Override
    public Object call(Object o) {
        return TileLineShopListActivity.TimeLineAdapter.onBindFourImages(viewHolder, (List<String>) o);
    }
}
