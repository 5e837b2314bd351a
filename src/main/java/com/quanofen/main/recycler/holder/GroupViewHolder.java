/*
 * Holds a group row's avatar, name, distance, description and member count views. They are filled
 * from the item view when the holder is built, and outside code binds them.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.view.CycleView;

public class GroupViewHolder extends BaseViewHolder{

    @InjectView(R.id.avatar)
    public CycleView avatar;
    @InjectView(R.id.name)
    public TextView name;
    @InjectView(R.id.distance)
    public TextView distance;
    @InjectView(R.id.desc)
    public TextView desc;
    @InjectView(R.id.people_count)
    public TextView count;

    public GroupViewHolder(View view) {
        super(view);
        ButterKnife.inject(this,view);
    }


}
