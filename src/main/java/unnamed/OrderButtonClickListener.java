/*
 * One listener serves all of a bought-order row's buttons and tells them apart by view id.
 * btn_chat starts a chat with the Long in its tag; every other view opens OrderCommentActivity
 * with its Long tag as KEY_ID.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.activity.order.OrderCommentActivity;
import com.quanofen.main.adapter.OrderBuyAdapter;

/**
 * Buttons of a bought order's row: the chat button talks to the other side (user id in its tag),
 * the others open the order (order id in their tags) to see it or add an explanation.
 */
public final class OrderButtonClickListener implements View.OnClickListener {
    private final OrderBuyAdapter adapter;

    public OrderButtonClickListener(OrderBuyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_chat) {
            // Returning here keeps the chat button from also opening the order screen.
            adapter.getBaseActivity().startChatIfValid((Long) v.getTag());
            return;
        }
        Intent intent = new Intent(adapter.getContext(), OrderCommentActivity.class);
        // The tag must be a Long; an Integer or any other type throws ClassCastException.
        intent.putExtra("KEY_ID", (Long) v.getTag());
        adapter.getContext().startActivity(intent);
    }
}
