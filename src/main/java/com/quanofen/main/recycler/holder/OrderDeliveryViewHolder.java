/*
 * Holds the text views of an order delivery row, injected from the item view at construction. It
 * also offers one helper that labels the order as either an activity order or a product order.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;

public class OrderDeliveryViewHolder extends RxRecyclerViewHolder {

    @InjectView(R.id.title)
    public TextView title;
    @InjectView(R.id.text_phone)
    public TextView phoneText;
    @InjectView(R.id.text_delivery)
    public TextView deliveryText;
    @InjectView(R.id.text_total)
    public TextView totalText;
    @InjectView(R.id.text_type)
    public TextView typeText;
    @InjectView(R.id.text_pay_way)
    public TextView payWayText;
    @InjectView(R.id.text_time)
    public TextView timeText;
    @InjectView(R.id.text_order_id)
    public TextView orderIdText;
    @InjectView(R.id.text_order_time)
    public TextView orderTimeText;
    @InjectView(R.id.text_address)
    public TextView addressText;

    public OrderDeliveryViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }

    /**
     * Chooses text_order_activity when isActivity is true and text_order_product otherwise.
     * typeText must already be injected, which the constructor ensures.
     */
    public void setTypeText(boolean isActivity) {
        this.typeText.setText(isActivity ? R.string.text_order_activity : R.string.text_order_product);
    }
}
