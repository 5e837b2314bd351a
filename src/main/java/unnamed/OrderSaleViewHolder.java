/*
 * Holds the views of one sold-order row so the adapter can rebind them without repeated lookups;
 * all view fields start null and are assigned from outside.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.quanofen.main.adapter.OrderSaleAdapter;

/**
 * Views of one sale-order row, kept in the row's tag.
 */
public final class OrderSaleViewHolder {
    public ImageView logoView;
    public TextView receiverView;
    public TextView dateView;
    public TextView idView;
    public TextView descriptionView;
    public TextView serviceNameView;
    public TextView priceView;
    public Button firstButton;
    public Button secondButton;
    public TextView statusView;
    public ImageButton contactButton;
    public View divider;

    /**
     * Fixed at construction, while the view fields are public and can be reassigned.
     */
    private final OrderSaleAdapter adapter;

    public OrderSaleViewHolder(OrderSaleAdapter adapter) {
        this.adapter = adapter;
    }
}
