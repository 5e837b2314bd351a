/*
 * Holds the views of one order list row and decorates its title with a leading icon and a trailing
 * arrow. The constructor first binds the annotated fields through ButterKnife. It then picks the
 * leading icon by the type of activity the row's context is. Two getters fetch larger icons from
 * the same context for callers to use.
 */
package com.quanofen.main.recycler.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.order.MyOrderBuyListActivity;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;

public class OrderItemViewHolder extends RxRecyclerViewHolder {
    @InjectView(R.id.title)
    public TextView title;
    @InjectView(R.id.text_desc)
    public TextView desc;
    @InjectView(R.id.text_order_id)
    public TextView orderId;
    @InjectView(R.id.text_name)
    public TextView name;
    @InjectView(R.id.text_time)
    public TextView time;
    @InjectView(R.id.text_total)
    public TextView total;
    @InjectView(R.id.text_status)
    public TextView statusText;
    @InjectView(R.id.btn_comment)
    public Button commentBtn;
    @InjectView(R.id.avatar)
    public GridyDraweeView avatar;


    public OrderItemViewHolder(View itemView) {
        super(itemView);
        // Binding has to come before the title calls below, because title is null until this runs.
        ButterKnife.inject(this, itemView);
        // Buyer's order list shows a shop icon, otherwise a customer icon
        if (itemView.getContext() instanceof MyOrderBuyListActivity) {
            // setCompoundDrawables puts the first drawable on the left and the arrow on the right.
            // It draws each one with the bounds it already has, unlike the WithIntrinsicBounds
            // variant.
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
     * Resolves the icon through DrawableHelper with the row view's context; unlike
     * getLehuiDrawable, it is visible only within this package.
     */
    Drawable getActivityDrawable() {
        return DrawableHelper.getDrawable(itemView.getContext(), R.drawable.ic_activity_48);
    }

    public Drawable getLehuiDrawable() {
        return DrawableHelper.getDrawable(itemView.getContext(), R.drawable.ic_lehui_48);
    }

}
