/*
 * Turns a click on a view inside a recent-order row into a click on that row's checkbox.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.adapter.OrderRecentAdapter;

/**
 * A tap on an earlier order's row toggles its checkbox.
 */
public final class OrderItemClickListener implements View.OnClickListener {
    private final OrderRecentAdapter adapter;

    public OrderItemClickListener(OrderRecentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is searched for under the clicked view's parent, so the listener belongs on
        // a view whose parent contains R.id.checkbox; if none is found, nothing happens.
        View checkBox = ((View) v.getParent()).findViewById(R.id.checkbox);
        if (checkBox != null) {
            checkBox.performClick();
        }
    }
}
