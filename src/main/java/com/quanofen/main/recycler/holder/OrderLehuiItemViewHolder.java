/*
 * Holds the views of an order row showing phone, count, pay way, prices and time, and gives its
 * title a leading icon plus a trailing arrow. The constructor binds the fields through
 * ButterKnife, then picks the leading icon from the type of the row's context. The two getters
 * fetch larger icons from that same context.
 */
package com.quanofen.main.recycler.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.order.MyOrderBuyListActivity;
import com.quanofen.main.view.drawable.DrawableHelper;

public class OrderLehuiItemViewHolder extends RxRecyclerViewHolder {
    @InjectView(R.id.title)
    public TextView title;
    @InjectView(R.id.text_phone)
    public TextView phoneText;

    @InjectView(R.id.text_count)
    public TextView countText;
    @InjectView(R.id.text_pay_way)
    public TextView payWayText;
    @InjectView(R.id.text_order_id)
    public TextView orderId;
    @InjectView(R.id.text_pay_price)
    public TextView payPriceText;
    @InjectView(R.id.text_time)
    public TextView time;
    @InjectView(R.id.text_price)
    public TextView price;


    public OrderLehuiItemViewHolder(View itemView) {
        super(itemView);
        // title stays null until this binding runs, so it must precede the setCompoundDrawables
        // calls.
        ButterKnife.inject(this, itemView);
        // Buyer's order list shows a shop icon, otherwise a customer icon
        if (itemView.getContext() instanceof MyOrderBuyListActivity) {
            // The instanceof check only matches when the row was inflated with the activity itself
            // as its context. A wrapped context falls through to the customer icon.
            title.setCompoundDrawables(getDrawable(itemView.getContext(), R.drawable.ic_shop_20),
                    null,
                    getDrawable(itemView.getContext(), R.drawable.icon_help_arrow),
                    null);
        } else {
            title.setCompoundDrawables(getDrawable(itemView.getContext(), R.drawable.ic_customer_20),
                    null,
                    getDrawable(itemView.getContext(), R.drawable.icon_help_arrow),
                    null);
        }
    }

    /**
     * Package-private, unlike getLehuiDrawable; both resolve their icon through DrawableHelper
     * using the row view's context.
     */
    Drawable getActivityDrawable() {
        return DrawableHelper.getDrawable(itemView.getContext(), R.drawable.ic_activity_48);
    }

    public Drawable getLehuiDrawable() {
        return DrawableHelper.getDrawable(itemView.getContext(), R.drawable.ic_lehui_48);
    }

}
