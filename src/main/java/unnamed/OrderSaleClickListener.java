/*
 * Handles taps on the buttons of a sold-order row by reading each button's tag: a Long tag starts
 * a chat through the adapter's activity, any other tag opens OrderCommentActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quanofen.main.activity.order.OrderCommentActivity;
import com.quanofen.main.adapter.OrderSaleAdapter;

/**
 * Buttons of a sold order's row: the chat button (buyer id in its tag) talks to the buyer, the
 * others (row position in their tags) open the order.
 */
public final class OrderSaleClickListener implements View.OnClickListener {
    private final OrderSaleAdapter adapter;

    public OrderSaleClickListener(OrderSaleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The tag's type alone decides the action, so each button must carry either a Long or an
        // Integer.
        if (tag instanceof Long) {
            adapter.getBaseActivity().startChatIfValid((Long) tag);
            return;
        }
        Intent intent = new Intent(adapter.getContext(), OrderCommentActivity.class);
        // The Integer tag picks the row item, whose id goes into the KEY_ID extra; a tag of any
        // other type throws ClassCastException.
        intent.putExtra("KEY_ID", adapter.getItem((Integer) tag).getId());
        adapter.getContext().startActivity(intent);
    }
}
