/*
 * Keeps the row's view holder so that the static onBindTwoImages can bind into that row. call
 * casts its argument to a list of strings without a check and returns that method's result
 * unchanged.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import java.util.List;

import rx.functions.Func1;

/**
 * The second filter of the image chain, handed to TimeLineAdapter.onBindTwoImages.
 */
public final class TileLineShopTwoImagesFilter implements Func1 {
    private final TileLineShopListActivity.TimeLineViewHolder viewHolder;

    private TileLineShopTwoImagesFilter(TileLineShopListActivity.TimeLineViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public static Func1 create(TileLineShopListActivity.TimeLineViewHolder viewHolder) {
        return new TileLineShopTwoImagesFilter(viewHolder);
    }

    @Override
    public Object call(Object o) {
        return TileLineShopListActivity.TimeLineAdapter.onBindTwoImages(viewHolder, (List<String>) o);
    }
}
