/*
 * Turns a dialog click into a call to the adapter's static onDeleteItemClick. The row position is
 * fixed when the action is created, and the dialog and the button index are passed through
 * unchanged.
 */
package unnamed;

import android.content.DialogInterface;
import com.quanofen.main.activity.shop.TileLineShopListActivity;

/**
 * Menu click on a post row, handed with the row position to TimeLineAdapter.onDeleteItemClick.
 */
public final class TileLineShopDeleteAction implements DialogInterface.OnClickListener {
    private final TileLineShopListActivity.TimeLineAdapter adapter;
    private final int position;

    /**
     * The constructor is private, so create is the only way in, and it hands back the plain
     * OnClickListener type.
     */
    private TileLineShopDeleteAction(TileLineShopListActivity.TimeLineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static DialogInterface.OnClickListener create(TileLineShopListActivity.TimeLineAdapter adapter, int position) {
        return new TileLineShopDeleteAction(adapter, position);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TileLineShopListActivity.TimeLineAdapter.onDeleteItemClick(adapter, position, dialog, which);
    }
}
