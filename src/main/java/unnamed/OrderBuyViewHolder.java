/*
 * Caches the views of one bought-order row so the adapter can rebind a reused row without looking
 * them up again. The fields start null and are public for the adapter to fill.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.quanofen.main.adapter.OrderBuyAdapter;

/**
 * Views of one bought-order row, kept in the row's tag.
 */
public final class OrderBuyViewHolder {
    public ImageButton contactButton;
    public ImageView logo;
    public TextView name;
    public TextView time;
    public TextView description;
    public TextView price;
    public Button leftButton;
    public Button rightButton;
    public TextView statusText;

    private final OrderBuyAdapter adapter;

    public OrderBuyViewHolder(OrderBuyAdapter adapter) {
        this.adapter = adapter;
    }
}
