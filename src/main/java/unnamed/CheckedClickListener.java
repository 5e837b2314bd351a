/*
 * Handles a tap on a recent-order checkbox. It resets the adapter's checked map to one entry for
 * the tapped row and passes the order to the sale list fragment when the box is checked. It then
 * redraws the list so every other box shows unchecked.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.main.adapter.OrderRecentAdapter;
import com.quanofen.main.fragment.order.OrderSaleListFragment;

/**
 * Picks one earlier order (only one stays checked; the row position is the checkbox's tag); on
 * the manual order screen its description and amount fill the inputs.
 */
public final class CheckedClickListener implements View.OnClickListener {
    private final OrderRecentAdapter adapter;
    private final UIOrderEntity order;

    public CheckedClickListener(OrderRecentAdapter adapter, UIOrderEntity order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        boolean checked = ((CheckBox) v).isChecked();
        // Clearing first keeps at most one entry: checking row 3 after row 1 leaves only {3:
        // true}.
        adapter.checkedStates.clear();
        // The tag must be an Integer row position, or the cast throws.
        adapter.checkedStates.put((Integer) v.getTag(), checked);
        if (checked && adapter.getFragment() instanceof OrderSaleListFragment) {
            ((OrderSaleListFragment) adapter.getFragment()).fillInput(order.getSellerDescription(), String.valueOf(order.getAmount()));
        }
        adapter.notifyDataSetChanged();
    }
}
