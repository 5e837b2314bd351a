/*
 * Holds a grid cell's icon and title views, and fills both annotated fields from the item view
 * while the holder is constructed.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

public class GridImageTitleViewHolder extends RxRecyclerViewHolder {

    @InjectView(R.id.text_name)
    public TextView title;
    @InjectView(R.id.icon)
    public GridyDraweeView icon;

    public GridImageTitleViewHolder(View rootView) {
        super(rootView);
        // Both fields stay null until this call, and binding code reads them directly afterwards.
        ButterKnife.inject(this,itemView);
    }
}
