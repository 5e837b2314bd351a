/*
 * Holds the views of one recent-order list row so the adapter can fill them without looking each
 * one up again.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import com.quanofen.main.adapter.OrderRecentAdapter;

/**
 * Views of one recent-order row, kept in the row's tag.
 */
public final class OrderRecentViewHolder {
    /**
     * All view fields stay null until they are assigned from outside this class.
     */
    public CheckBox checkBox;
    public ImageView logo;
    public TextView name;
    public TextView time;
    public TextView id;
    public TextView address;
    public TextView description;
    public TextView price;

    private final OrderRecentAdapter adapter;

    public OrderRecentViewHolder(OrderRecentAdapter adapter) {
        this.adapter = adapter;
    }
}
