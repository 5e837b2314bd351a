/*
 * Keeps the row's view holder so that the static onBindThreeImages can bind into that row. call
 * casts its argument to a list of strings without a check and passes the static method's result on
 * as its output.
 */
package unnamed;

import com.quanofen.main.activity.shop.TileLineShopListActivity;

import java.util.List;

import rx.functions.Func1;

/**
 * The third filter of the image chain, handed to TimeLineAdapter.onBindThreeImages.
 */
public final class TileLineShopThreeImagesFilter implements Func1 {
    private final TileLineShopListActivity.TimeLineViewHolder viewHolder;

    private TileLineShopThreeImagesFilter(TileLineShopListActivity.TimeLineViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public static Func1 create(TileLineShopListActivity.TimeLineViewHolder viewHolder) {
        return new TileLineShopThreeImagesFilter(viewHolder);
    }

    @Override
    public Object call(Object o) {
        return TileLineShopListActivity.TimeLineAdapter.onBindThreeImages(viewHolder, (List<String>) o);
    }
}
