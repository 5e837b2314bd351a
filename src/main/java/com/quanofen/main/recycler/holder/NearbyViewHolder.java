/*
 * Holds the views of a nearby-list row and injects all of them from the item view in the
 * constructor. The views are an avatar image, a name, a time, a description, a flag container and
 * an optional extra container.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

public class NearbyViewHolder extends BaseViewHolder{

    @InjectView(R.id.avatar)
    public GridyDraweeView avatar;
    @InjectView(R.id.name)
    public TextView name;
    @InjectView(R.id.time)
    public TextView time;
    @InjectView(R.id.desc)
    public TextView desc;
    @InjectView(R.id.linearlayout)
    public LinearLayout flagLayout;
    @Optional
    @InjectView(R.id.layout)
    public LinearLayout restLayout;

    public NearbyViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }


}
