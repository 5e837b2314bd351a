/*
 * Row holder for an activity item that exposes avatar, name, state, price, time, count and
 * distance views. The constructor hands the row view to ButterKnife, which fills the annotated
 * fields through the generated injector.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

public class ActivityViewHolder extends RxRecyclerViewHolder {
    @InjectView(R.id.avatar)
    public GridyDraweeView avatar;

    @InjectView(R.id.name)
    public TextView name;

    @InjectView(R.id.text_state)
    public TextView state;

    @InjectView(R.id.text_price)
    public TextView price;

    @InjectView(R.id.time)
    public TextView time;

    @InjectView(R.id.count_in)
    public TextView count;

    @InjectView(R.id.distance)
    public TextView distance;

    public ActivityViewHolder(View itemView) {
        super(itemView);
        // The fields are null until this call runs, and it needs the row view that super has just
        // stored.
        ButterKnife.inject(this,itemView);
    }


}
